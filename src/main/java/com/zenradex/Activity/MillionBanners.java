/*
 * Lists, in a vertical RecyclerView, the image entries held in the static model on
 * MillionHomeDetail, so that model must already be filled when this screen opens. init only finds
 * the list and creates its layout manager, and onCreate wires both together and sets the adapter.
 */
package com.zenradex.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenradex.Adapter.ShowGalleryAdapter;
import com.zenradex.R;

public class MillionBanners extends AppCompatActivity {

    RecyclerView rv_millionBanners1;
    LinearLayoutManager linearLayoutManager;
    Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_million_banners);
        init();
        rv_millionBanners1.setLayoutManager(linearLayoutManager);
        // The static model is dereferenced directly, so a null millionImageModel throws here.
        rv_millionBanners1.setAdapter(new ShowGalleryAdapter(context,MillionHomeDetail.millionImageModel.result));
    }

    public void init() {
        rv_millionBanners1=(RecyclerView)findViewById(R.id.rv_millionBanners1);
        linearLayoutManager = new LinearLayoutManager(context);
    }
}

/*
 * Shows an image list in a horizontal, non-reversed RecyclerView. The images come from one of two
 * static models, chosen by the value of CommonApp.from.
 */
package com.zenradex.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenradex.Adapter.ShowMillionGalleryAdpter;
import com.zenradex.Common.CommonApp;
import com.zenradex.R;

public class MillionGalleryBanner extends AppCompatActivity {

    Context context=this;
    RecyclerView rv_millionBanners2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_million_gallery_banner);
        init();
        rv_millionBanners2.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL,false));
        // Only the exact value "Brochure" selects BrochureActivity's model, and any other value
        // falls back to MillionHomeDetail's. CommonApp.from must be non-null here, and the chosen
        // model must already be loaded.
        if(CommonApp.from.equals("Brochure"))
        {
            rv_millionBanners2.setAdapter(new ShowMillionGalleryAdpter(context,BrochureActivity.brochuremillionModel.result));
        }
        else
        {
            rv_millionBanners2.setAdapter(new ShowMillionGalleryAdpter(context,MillionHomeDetail.millionImageModel.result));
        }
    }

    public void init()
    {
        rv_millionBanners2=(RecyclerView)findViewById(R.id.rv_millionBanners2);
    }
}

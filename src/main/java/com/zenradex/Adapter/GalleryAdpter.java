/*
 * Shows the images of a list of MillionModel results in a RecyclerView, one gallery_adapter row
 * per result, with Glide loading each result's image_path into the row's ImageView. getItemCount
 * caps how many rows appear.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdpter extends RecyclerView.Adapter<GalleryAdpter.MyViewHolder> {

    private ArrayList<Integer> IMAGES;
    Context ctx;
    List<MillionModel.Result> al;

    public GalleryAdpter() {

    }

    /**
     * Keeps the caller's list by reference, and ctx is passed to Glide on every bind. The
     * no-argument constructor leaves both unset.
     */
    public GalleryAdpter(Context ctx, List<MillionModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.gallery_adapter, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Glide loads the image asynchronously and fills img when it is ready. Calling into on a
        // reused holder replaces the request left over from its previous row.
        Glide.with(ctx).load(al.get(position).image_path).into(holder.img);


    }

    // Shows at most the first three images
    @Override
    public int getItemCount() {
        // e.g. five results give three rows, two give two, and an empty list gives none.
        return al.size() <= 3 ? al.size() : 3;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        View view_banner1;

        public MyViewHolder(View view) {
            super(view);

            img = view.findViewById(R.id.imgg);
            view_banner1 = view.findViewById(R.id.view_banner1);

        }
    }
}

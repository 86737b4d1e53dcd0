/*
 * Binds a list of MillionModel results to a RecyclerView, one row per result, with Glide loading
 * each result's image_path into that row's ImageView. The list passed to the constructor is kept
 * as is, not copied, so getItemCount and every bind read it at the moment they run.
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

import java.util.List;

/**
 * A horizontal gallery: each result's image_path as one page the width of the list.
 */
public class ShowMillionGalleryAdpter extends RecyclerView.Adapter<ShowMillionGalleryAdpter.MyViewHolder> {

    Context ctx;
    List<MillionModel.Result> al;

    public ShowMillionGalleryAdpter(Context ctx, List<MillionModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated into the parent so the row's match_parent width is the list's width.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.showmilliongallery_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // This runs again whenever a holder is reused for another position, so the path is read
        // from the list at bind time and never cached in the holder.
        Glide.with(ctx).load(al.get(position).image_path).into(holder.img_milliongallery);
    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_milliongallery;

        public MyViewHolder(View view) {
            super(view);
            // The view is looked up once per holder, so binds skip the search.
            img_milliongallery = view.findViewById(R.id.img_milliongallery);
        }
    }
}

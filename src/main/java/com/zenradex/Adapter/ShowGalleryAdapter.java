/*
 * Shows one image per row from a MillionModel result list, loading each image_path with Glide. A
 * tap on any image sets CommonApp.from and opens MillionGalleryBanner, which picks its content
 * from that shared value rather than from intent extras.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenradex.Activity.MillionGalleryBanner;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.List;

/**
 * All of a property's images, one per row. Tapping one opens them in MillionGalleryBanner.
 */
public class ShowGalleryAdapter extends RecyclerView.Adapter<ShowGalleryAdapter.MyViewHolder> {

    Context ctx;
    List<MillionModel.Result> al;

    public ShowGalleryAdapter(Context ctx, List<MillionModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.showgallery_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Glide loads from image_path as given; the adapter does no resizing of its own.
        Glide.with(ctx).load(al.get(position).image_path).into(holder.img_gallery);

        // The listener is set again on every bind, so a recycled row always opens the gallery for
        // the current list.
        holder.img_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value but "Brochure" makes MillionGalleryBanner show the property's images.
                CommonApp.from = "Gallery";
                // The tapped position is not passed on, so every row opens the same screen in the
                // same way.
                ctx.startActivity(new Intent(ctx, MillionGalleryBanner.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every entry of the list, so each image path yields exactly one row.
        return al.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_gallery;

        public MyViewHolder(View view) {
            super(view);
            img_gallery = view.findViewById(R.id.img_gallery);
        }
    }
}

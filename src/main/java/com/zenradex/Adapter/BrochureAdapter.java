/*
 * Feeds image rows from one of two sources chosen by constructor: MillionModel results, using
 * their image_path, or a plain list of floor-plan strings. getItemCount and onBindViewHolder pick
 * the source the same way, taking al when it is non-null and floorPlan otherwise, so positions
 * index the same list that was counted. Glide loads each image asynchronously into its row while a
 * progress bar covers the wait. A tap sets the shared CommonApp.from to "Brochure" and then opens
 * MillionGalleryBanner.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenradex.Activity.MillionGalleryBanner;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each result's image_path (or each floor-plan path) as an image with a spinner until it
 * loads; tapping opens the gallery banner screen.
 */
public class BrochureAdapter extends RecyclerView.Adapter<BrochureAdapter.MyViewHolder> {
    /**
     * Set only by the results constructor; when non-null it takes precedence over floorPlan.
     */
    List<MillionModel.Result> al;
    ArrayList<String> floorPlan;

    Context ctx;

    public BrochureAdapter() {
    }

    public BrochureAdapter(Context ctx, List<MillionModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
    }

    public BrochureAdapter(Context ctx, ArrayList<String> floorPlan) {
        this.ctx = ctx;
        this.floorPlan = floorPlan;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brochure_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Shown on every bind because a recycled holder may still have it hidden from an earlier
        // load; the listener below hides it again.
        holder.prgBar.setVisibility(View.VISIBLE);

        // Glide.with(ctx) ties the request to ctx's lifecycle. Calling into() on a reused
        // ImageView replaces any request still pending for it, so a late image from an earlier row
        // does not land here.
        Glide.with(ctx)
                .load(al != null ? al.get(position).image_path : floorPlan.get(position))
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false leaves Glide's default failure handling in place; the bar is
                    // hidden whether the image loads or fails.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.prgBar.setVisibility(View.GONE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.prgBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.img_brochure);

        holder.img_brochure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery is opened with no extras: neither the tapped position nor the image
                // is passed, only this source tag in a static field.
                CommonApp.from = "Brochure";

                ctx.startActivity(new Intent(ctx, MillionGalleryBanner.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        return al != null ? al.size() : floorPlan.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_brochure;
        ProgressBar prgBar;

        public MyViewHolder(View itemView) {
            super(itemView);


            img_brochure = (ImageView) itemView.findViewById(R.id.img_brochure);
            prgBar = (ProgressBar) itemView.findViewById(R.id.prgBar);

        }
    }
}

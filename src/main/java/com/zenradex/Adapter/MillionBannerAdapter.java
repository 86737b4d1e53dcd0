/*
 * Shows at most two banner images from a list of MillionModel results, loading each image_path
 * with Glide. Tapping any image opens MillionBanners. A divider view is hidden on the second row
 * and shown on the others.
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
import com.zenradex.Activity.MillionBanners;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.List;

public class MillionBannerAdapter extends RecyclerView.Adapter<MillionBannerAdapter.MyViewHolder> {

    Context ctx;
    List<MillionModel.Result> al;

    public MillionBannerAdapter() {

    }

    public MillionBannerAdapter(Context ctx, List<MillionModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
    }


    @Override
    public MillionBannerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the layout attributes on the XML root are not applied to
        // the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.million_banner_adapter, null);
        return new MillionBannerAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MillionBannerAdapter.MyViewHolder holder, int position) {
        Glide.with(ctx).load(al.get(position).image_path).into(holder.img_project);

        holder.img_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctx.startActivity(new Intent(ctx, MillionBanners.class));
            }
        });

        // Visibility is set in both branches because a recycled holder may still carry GONE from
        // the other position.
        if (position == 1) {
            holder.view_banner.setVisibility(View.GONE);
        } else {
            holder.view_banner.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Caps the count at two. A list of 5 shows items 0 and 1, a list of 1 shows one row, and
        // an empty list shows none.
        return (al.size() <= 2 ? al.size() : 2);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_project;
        ProgressBar prgBar;
        View view_banner;

        public MyViewHolder(View view) {
            super(view);
            img_project = view.findViewById(R.id.img_project);
            view_banner = view.findViewById(R.id.view_banner);
            prgBar = view.findViewById(R.id.prgBar);

        }
    }
}

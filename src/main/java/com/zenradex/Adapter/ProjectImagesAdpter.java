/*
 * Feeds a row of images to a RecyclerView from one of two sources, result objects or plain path
 * strings. Which source is used depends on which constructor ran. Every bind passes the chosen
 * path to Glide, and the count follows the same source. One of al and floorPlan must be non-null
 * before the list binds, since the empty constructor sets neither.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one image per item, loading image_path (or the floor-plan path) with Glide.
 */
public class ProjectImagesAdpter extends RecyclerView.Adapter<ProjectImagesAdpter.MyViewHolder> {

    Context ctx;
    ArrayList<String> floorPlan;
    List<MillionModel.Result> al;

    public ProjectImagesAdpter() {

    }

    /**
     * This constructor fills al, which onBindViewHolder and getItemCount read; the one below fills
     * floorPlan, which they read when al is null.
     */
    public ProjectImagesAdpter(Context ctx, List<MillionModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
    }

    public ProjectImagesAdpter(Context ctx, ArrayList<String> floorPlan) {
        this.ctx = ctx;
        this.floorPlan = floorPlan;
    }

    @Override
    public ProjectImagesAdpter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against parent to get its layout params, but not attached, because
        // RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.projectimages_adapter, parent, false);
        return new ProjectImagesAdpter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProjectImagesAdpter.MyViewHolder holder, int position) {

        // The same al != null test decides getItemCount, so positions always range over the list
        // being read. For example, with an al of 4 items, positions 0 to 3 read image_path.
        Glide.with(ctx).load(al != null ? al.get(position).image_path : floorPlan.get(position)).into(holder.img);
    }

    @Override
    public int getItemCount() {
        // With al null, the count is floorPlan's size, e.g. 3 paths give 3 rows.
        return al != null ? al.size() : floorPlan.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        LinearLayout IMAGE;

        public MyViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            IMAGE = view.findViewById(R.id.IMAGE);
        }
    }
}

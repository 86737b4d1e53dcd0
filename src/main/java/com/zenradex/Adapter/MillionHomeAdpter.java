/*
 * Lists products as cards, each with an image, name, location, starting price and a product count.
 * Tapping a card copies that row's id, description and location into CommonApp statics, sets
 * projectType to "home", and then opens MillionSubProjects, so these values are set before that
 * screen starts. The list is held by reference, so the count follows whatever the caller puts in
 * it.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenradex.Activity.MillionSubProjects;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.List;

public class MillionHomeAdpter extends RecyclerView.Adapter<MillionHomeAdpter.MyViewHolder> {

    Context ctx;
    List<MillionModel.Result> al;

    public MillionHomeAdpter() {

    }

    public MillionHomeAdpter(Context ctx, List<MillionModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
    }


    @Override
    public MillionHomeAdpter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the layout attributes on the XML root are not applied to
        // the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.millionhome_adapter, null);
        return new MillionHomeAdpter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MillionHomeAdpter.MyViewHolder holder, final int position) {

        holder.ll_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four statics are written before the intent starts. position is the value
                // captured when the row was bound.
                CommonApp.productId = al.get(position).id;
                CommonApp.productDescription = al.get(position).product_description;
                CommonApp.projectType = "home";
                CommonApp.projectLocation = al.get(position).product_location;

                Intent intent = new Intent(ctx, MillionSubProjects.class);
                ctx.startActivity(intent);
            }
        });

        // Glide loads the image asynchronously, so the texts below are set without waiting for it.
        Glide.with(ctx).load(al.get(position).product_image).into(holder.img_project);


        // A null field skips its setText, so the view keeps whatever text it already holds.
        if (al.get(position).product_name != null)
            holder.txt_BHK.setText(al.get(position).product_name);

        if (al.get(position).product_location != null)
            holder.txt_location.setText(al.get(position).product_location);

        // The price gets a rupee sign and a space in front, e.g. "2500000" shows as "₹ 2500000".
        if (al.get(position).starting_from != null)
            holder.txt_prjectPrice.setText("₹ " + al.get(position).starting_from);

        // project_count is concatenated as it is, e.g. 3 gives "3 Products", and it is set without
        // a null check.
        holder.txt_projectCount.setText(al.get(position).project_count + " Products");
    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_project;
        TextView txt_prjectPrice, txt_BHK, txt_location, txt_projectCount;
        LinearLayout ll_project;

        public MyViewHolder(View view) {
            super(view);
            img_project = view.findViewById(R.id.img_project);
            txt_prjectPrice = view.findViewById(R.id.txt_prjectPrice);
            txt_BHK = view.findViewById(R.id.txt_BHK);
            txt_location = view.findViewById(R.id.txt_location);
            txt_projectCount = view.findViewById(R.id.txt_projectCount);
            ll_project = view.findViewById(R.id.ll_project);

        }
    }
}

/*
 * Binds MillionModel results to sub-project cards, each showing an image, an area with its unit,
 * an expected price and a project name. The list is held by reference, so the count follows the
 * caller's list. The click listener writes the CommonApp statics before calling startActivity. The
 * Intent extras use key names that differ from the field names, so the receiving screen must use
 * the keys, not the fields.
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
import com.zenradex.Activity.MillionHomeDetail;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.List;

/**
 * Lists sub-projects. Tapping one opens MillionHomeDetail with the row's fields passed as Intent
 * extras, and its project's location and description in CommonApp.
 */
public class MillionSubAdapter extends RecyclerView.Adapter<MillionSubAdapter.MyViewHolder> {

    Context ctx;
    List<MillionModel.Result> al;

    public MillionSubAdapter() {

    }

    public MillionSubAdapter(Context ctx, List<MillionModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
    }


    @Override
    public MillionSubAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the layout attributes on the XML root are not applied to
        // the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.millionsub_adapter, null);
        return new MillionSubAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MillionSubAdapter.MyViewHolder holder, final int position) {

        // Each bind replaces the listener on a recycled holder, so a tap reads the row at the
        // position from the latest bind.
        holder.ll_subproject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonApp.projectLocation = al.get(position).product_location;
                CommonApp.productDescription = al.get(position).product_description;
                Intent intent = new Intent(ctx, MillionHomeDetail.class);
                // Extra keys are case-sensitive strings, so the reading screen must use exactly
                // these keys, e.g. "BookingAmount", "latitue" and "longitue".
                intent.putExtra("productId", al.get(position).id);
                // Key names do not follow field names: carpet_area goes under "coveredArea" and
                // builtup_area_type under "superAreaType".
                intent.putExtra("coveredArea", al.get(position).carpet_area);
                intent.putExtra("coveredAreaType", al.get(position).carpet_area_type);
                intent.putExtra("bedroom", al.get(position).bedrooms);
                intent.putExtra("superArea", al.get(position).super_builtup_area);
                intent.putExtra("superAreaType", al.get(position).builtup_area_type);
                intent.putExtra("otherCharges", al.get(position).other_charges);
                intent.putExtra("BookingAmount", al.get(position).booking_amount);
                intent.putExtra("Price", al.get(position).expected_price);
                intent.putExtra("ProjectName", al.get(position).project_name);
                intent.putExtra("latitue", al.get(position).latitue);
                intent.putExtra("longitue", al.get(position).longitue );
                ctx.startActivity(intent);
            }
        });

        // Glide loads property_image asynchronously, so the texts below are set without waiting
        // for the image.
        Glide.with(ctx).load(al.get(position).property_image).into(holder.img_subproject);


        // Area and unit are joined with a space, e.g. "1200" and "sq.ft" give "1200 sq.ft". Only
        // the area is null-checked, so a null unit prints as "null".
        if (al.get(position).super_builtup_area != null)
            holder.txt_subprojectArea.setText(al.get(position).super_builtup_area + " " + al.get(position).builtup_area_type);

        // The price gets a rupee sign and a space in front. When it is null the view keeps its
        // earlier text.
        if (al.get(position).expected_price != null)
            holder.txt_subprojectEcpectedPrice.setText("₹ " + al.get(position).expected_price);

        if (al.get(position).project_name != null)
            holder.txt_subprojectTilte.setText(al.get(position).project_name);
    }


    @Override
    public int getItemCount() {
        return al.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_subproject;
        ImageView img_subproject;
        TextView txt_subprojectEcpectedPrice, txt_subprojectArea, txt_subprojectTilte;

        public MyViewHolder(View view) {
            super(view);
            img_subproject = view.findViewById(R.id.img_subproject);
            txt_subprojectTilte = view.findViewById(R.id.txt_subprojectTilte);
            txt_subprojectArea = view.findViewById(R.id.txt_subprojectArea);
            txt_subprojectEcpectedPrice = view.findViewById(R.id.txt_subprojectEcpectedPrice);
            ll_subproject = view.findViewById(R.id.ll_subproject);

        }
    }
}

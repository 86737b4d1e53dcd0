/*
 * Binds a list of MillionModel results into rows of the amenities layout, each showing
 * Amenity_Name beside a drawable picked at run time by its resource name. RecyclerView creates
 * holders through onCreateViewHolder, and each holder looks up its views once. onBindViewHolder
 * then fills a holder for each position from al, and the row count is al's size.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.List;

public class AmenityAdapter extends RecyclerView.Adapter<AmenityAdapter.MyViewHolder> {
    public List<MillionModel.Result> al;
    Context ctx;
    String[] amenityName, amenityId;
    Integer[] amenityImage;

    public AmenityAdapter() {
    }

    public AmenityAdapter(Context ctx, List<MillionModel.Result> al)
    {
        this.ctx = ctx;
        this.al = al;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.amenities, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txt_amenity.setText(al.get(position).Amenity_Name);

        // getIdentifier looks for a drawable in this app's package whose resource name equals
        // image_name, so "pool" would resolve to R.drawable.pool. It returns 0 when no drawable
        // has that name.
        int id = ctx.getResources()
                .getIdentifier(al.get(position).image_name, "drawable", ctx.getPackageName());
        holder.img_amenity.setImageResource(id);
    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_amenity;
        LinearLayout ll_amenity;
        ImageView img_amenity;


        public MyViewHolder(View view) {
            super(view);
            txt_amenity = (TextView) view.findViewById(R.id.txt_amenity);
            ll_amenity = (LinearLayout) view.findViewById(R.id.ll_amenity);
            img_amenity = (ImageView) view.findViewById(R.id.img_amenity);

        }
    }
}

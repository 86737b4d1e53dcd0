/*
 * Feeds a RecyclerView with one image cell per ProductInfoModel.Result. onCreateViewHolder
 * inflates the uploadedimage_adaptre layout, and onBindViewHolder has Glide load that row's image
 * value into the cell's ImageView. The list given to the constructor is kept by reference and
 * measured on every getItemCount call, so the caller must notify the adapter after changing it.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenradex.Model.ProductInfoModel;
import com.zenradex.R;

import java.util.List;

public class UploadedImageAdadpter  extends RecyclerView.Adapter<UploadedImageAdadpter.MyViewHolder> {

    Context ctx;
    public List<ProductInfoModel.Result> al;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgage;

        public MyViewHolder(View view) {
            super(view);
            imgage = (ImageView) view.findViewById(R.id.imgage);

        }
    }

    public UploadedImageAdadpter() {
    }

    /**
     * Both arguments must be set before any binding: Glide.with needs ctx, and getItemCount reads
     * al.
     */
    public UploadedImageAdadpter(Context ctx, List<ProductInfoModel.Result> al) {

        this.ctx = ctx;
        this.al = al;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.uploadedimage_adaptre, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Glide.with(ctx).load(al.get(position).image).into(holder.imgage);
    }

    @Override
    public int getItemCount() {
        return al.size();
    }
}

/*
 * Fills the dashboard grid from two parallel arrays supplied by the caller: position i shows
 * icons[i] and labels[i]. The tile count comes from labels, so icons must hold at least as many
 * entries as labels.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenradex.R;

/**
 * Dashboard tiles: tile i shows icons[i] above labels[i]. Taps are handled by the screen's
 * RecyclerTouchListener.
 */
public class MillionAdapter extends RecyclerView.Adapter<MillionAdapter.MyViewHolder> {

    Context ctx;
    String[] labels;
    int[] icons;

    public MillionAdapter(Context ctx, String[] labels, int[] icons) {
        this.ctx = ctx;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.million_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Entries in icons are drawable resource ids, not image data.
        holder.img_category.setImageResource(icons[position]);
        holder.txt_category.setText(labels[position]);
    }

    @Override
    public int getItemCount() {
        // Counts labels only; an icons array shorter than labels would fail in onBindViewHolder at
        // the first missing index.
        return labels.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_category;
        TextView txt_category;

        public MyViewHolder(View view) {
            super(view);
            img_category = view.findViewById(R.id.img_category);
            txt_category = view.findViewById(R.id.txt_category);
        }
    }
}

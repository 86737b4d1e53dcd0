/*
 * Shows one bank_adapter row per MillionModel result, with only its Bank_Name. Each holder finds
 * its TextView once, and onBindViewHolder fills it for each position from al, whose size gives the
 * row count.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.List;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.MyViewHolder> {
    public List<MillionModel.Result> al;
    Context ctx;

    public BankAdapter() {
    }

    public BankAdapter(Context ctx, List<MillionModel.Result> al)
    {
        this.ctx = ctx;
        this.al =al;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Bank_Name goes straight onto the view; TextView treats a null text as empty, so a result
        // without a name shows a blank row.
        holder.txt_bank_name.setText(al.get(position).Bank_Name);

    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_bank_name;

        public MyViewHolder(View view) {
            super(view);
            txt_bank_name = (TextView) view.findViewById(R.id.txt_bank_name);


        }
    }
}

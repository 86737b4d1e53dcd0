/*
 * Lists MillionModel results by product name in rows of the commisionadapter layout. Tapping a row
 * opens CommisionDetail with that row's id passed as the "id" extra. Each holder looks up its row
 * container and text once, and onBindViewHolder fills it for each position from al.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenradex.Activity.CommisionDetail;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.List;

public class Commision_Adpter extends RecyclerView.Adapter<Commision_Adpter.MyViewHolder> {
    public List<MillionModel.Result> al;
    Context ctx;

    public Commision_Adpter() {
    }

    public Commision_Adpter(Context ctx, List<MillionModel.Result> al)
    {
        this.ctx = ctx;
        this.al = al;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.commisionadapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final  int position) {

        // The listener is replaced on every bind. al.get(position).id is read at tap time, using
        // the position this holder was last bound at.
        holder.ll_commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, CommisionDetail.class);
                intent.putExtra("id",al.get(position).id);
                ctx.startActivity(intent);
            }
        });

        // The name is written only when present; a null product_name leaves the view's current
        // text unchanged.
        if (al.get(position).product_name!=null)
        holder.txt_projectName.setText(al.get(position).product_name);

    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_commission;

        public TextView txt_projectName;

        public MyViewHolder(View view) {
            super(view);

            txt_projectName = (TextView) view.findViewById(R.id.txt_projectName);
            ll_commission = (LinearLayout) view.findViewById(R.id.ll_commission);


        }
    }
}

/*
 * Fills two-column rows, a title and a value, from MillionModel results, choosing which pair of
 * fields to show from the shared static CommonApp.type. With "charges" a row shows Head_Name and
 * Amount. With "specification" it shows Specification_Name and Remarks. With any other value
 * neither text is set. The static is read at every bind, so it must be set before the list shows
 * and must stay unchanged while the list scrolls.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenradex.Common.CommonApp;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.List;

public class OtherChaargesAdapter extends RecyclerView.Adapter<OtherChaargesAdapter.MyViewHolder>{
    Context ctx;
    /**
     * Public, so callers can read or replace the list. Binding and counting read it at each call.
     */
    public List<MillionModel.Result> al;

    public OtherChaargesAdapter() {

    }

    public OtherChaargesAdapter(Context ctx, List<MillionModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
    }


    @Override
    public OtherChaargesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.othercahrges, parent, false);
        return new OtherChaargesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OtherChaargesAdapter.MyViewHolder holder, int position) {


        // equals is called on CommonApp.type, so that static must be non-null whenever a row
        // binds.
        if (CommonApp.type.equals("charges")){
            if (al.get(position).Head_Name != null)
                holder.txt_chargetitle.setText(al.get(position).Head_Name);

            // Amount is shown as stored, with no currency sign or formatting added.
            if (al.get(position).Amount != null)
                holder.txt_chargeamount.setText(al.get(position).Amount);

        }
        else if (CommonApp.type.equals("specification")){
            if (al.get(position).Specification_Name != null)
                holder.txt_chargetitle.setText(al.get(position).Specification_Name);

            // Remarks fill the value column in specification mode, so the same layout serves both
            // kinds of list.
            if (al.get(position).Remarks != null)
                holder.txt_chargeamount.setText(al.get(position).Remarks);

        }


    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_chargetitle, txt_chargeamount;

        public MyViewHolder(View view) {
            super(view);
            txt_chargetitle = view.findViewById(R.id.txt_chargetitle);
            txt_chargeamount = view.findViewById(R.id.txt_chargeamount);
        }
    }
}

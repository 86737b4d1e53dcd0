/*
 * Feeds a RecyclerView with one row per sale record from a list of MillionModel.Result, showing
 * the product names, sale date and customer name. onCreateViewHolder inflates the
 * inventory_adapter layout, MyViewHolder caches its views, and onBindViewHolder fills them for a
 * position. Tapping a row opens InventoryDetail with that record's id as an extra. The list is
 * kept by reference, so the caller's later changes appear once the adapter is notified.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenradex.Activity.InventoryDetail;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InventoryAdapter extends RecyclerView.Adapter<InventoryAdapter.MyViewHolder> {

    List<MillionModel.Result> al;
    Context ctx;
    SharedPreferences pref;

    /**
     * Leaves the list and context unset; binding relies on the two-argument constructor to prepare
     * them.
     */
    public InventoryAdapter() {

    }

    /**
     * Looks up the row's views once per inflated layout so binding does not search the view tree
     * again; an id missing from inventory_adapter leaves its field null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_inventoryProduct,txt_inventoryDate,txt_inventoryName;
        LinearLayout ll_inventory;

        public MyViewHolder(View view) {
            super(view);

            txt_inventoryProduct=(TextView)view.findViewById(R.id.txt_inventoryProduct);
            txt_inventoryDate=(TextView)view.findViewById(R.id.txt_inventoryDate);
            txt_inventoryName=(TextView)view.findViewById(R.id.txt_inventoryName);
            ll_inventory=(LinearLayout) view.findViewById(R.id.ll_inventory);
        }
    }

    /**
     * Stores the caller's list itself, not a copy, and opens the preferences file named by the
     * string through the application context.
     */
    public InventoryAdapter(Context ctx, List<MillionModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
        pref = ctx.getApplicationContext().getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inventory_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A new listener replaces the old one on each bind and captures this bind's position, so a
        // tap reads the record at that index when tapped and sends its id under the "id" key.
        holder.ll_inventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ctx, InventoryDetail.class);
                intent.putExtra("id",al.get(position).id);
                ctx.startActivity(intent);
            }
        });

        // Sale dates are read year-first (yyyy-MM-dd) and shown day-first (dd-MM-yyyy). A null date,
        // names or customer clear their view, so a recycled row keeps nothing of an earlier entry.
        if (al.get(position).Date_of_Sale != null) {

            String outputPattern = "dd-MM-yyyy";
            String inputPattern = "yyyy-MM-dd";

            // Fresh formatters on each bind; parse(String) reads from the start and ignores
            // trailing text, so a value with a time after the date still parses, and the default
            // lenient mode rolls out-of-range fields over rather than failing.
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            Date date = null;
            String formattedDate = null;
            try {
                // A parse failure is only logged, so formattedDate stays null and that null is
                // passed to setText.
                date = inputFormat.parse(al.get(position).Date_of_Sale);
                formattedDate = outputFormat.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.txt_inventoryDate.setText(formattedDate);
        } else {
            holder.txt_inventoryDate.setText("");
        }

        // Either name being present fills the view; a missing one is concatenated as the word
        // null, so project "A" with no product shows "A, null".
        if (al.get(position).project_name!= null || al.get(position).product_name!=null) {
            holder.txt_inventoryProduct.setText(al.get(position).project_name+", "+al.get(position).product_name);
        } else {
            holder.txt_inventoryProduct.setText("");
        }

        if (al.get(position).Customer_Name!= null) {
            holder.txt_inventoryName.setText(al.get(position).Customer_Name);

        } else {
            holder.txt_inventoryName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so the list must hold the new data before
        // the adapter is notified.
        return al.size();
    }
}

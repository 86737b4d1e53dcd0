/*
 * Lists payment entries from a list of MillionModel.Result, one row each with the payment amount,
 * paid amount and payment date. MyViewHolder caches the three views of the inventorydetail_adapter
 * layout, and onBindViewHolder writes labelled texts into them; rows have no click handling. The
 * list passed in is kept by reference and its size sets the row count.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InventoryDetailAdapter extends RecyclerView.Adapter<InventoryDetailAdapter.MyViewHolder> {

    List<MillionModel.Result> al;
    Context ctx;
    SharedPreferences pref;

    /**
     * Leaves the list and context unset; binding relies on the two-argument constructor.
     */
    public InventoryDetailAdapter() {

    }

    /**
     * Holds the three text views found once per inflated row; an id missing from the layout leaves
     * its field null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_inventoryPayment,txt_inventoryPaid,txt_inventoryDatee;

        public MyViewHolder(View view) {
            super(view);

            txt_inventoryPayment=(TextView)view.findViewById(R.id.txt_inventoryPayment);
            txt_inventoryPaid=(TextView)view.findViewById(R.id.txt_inventoryPaid);
            txt_inventoryDatee=(TextView)view.findViewById(R.id.txt_inventoryDatee);
        }
    }

    /**
     * Keeps the caller's list rather than a copy and opens the preferences file named by the
     * string through the application context.
     */
    public InventoryDetailAdapter(Context ctx, List<MillionModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
        pref = ctx.getApplicationContext().getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inventorydetail_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // payment_date is read as yyyy-MM-dd and shown as dd-MM-yyyy, behind a "Date : " label. A null
        // date, payment or paid clears its view, so a recycled row keeps nothing of an earlier one.
        if (al.get(position).payment_date!= null) {

            String outputPattern = "dd-MM-yyyy";
            String inputPattern = "yyyy-MM-dd";

            // New formatters each bind; the value must begin with a year-month-day date, and any
            // text after it is ignored by parse(String).
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            Date date = null;
            String formattedDate = null;
            try {
                // A parse failure is only logged, and formattedDate stays null when it reaches
                // setText.
                date = inputFormat.parse(al.get(position).payment_date);
                formattedDate = outputFormat.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // When formattedDate is null, string concatenation writes the label followed by the
            // word null.
            holder.txt_inventoryDatee.setText("Date : "+formattedDate);
        } else {
            holder.txt_inventoryDatee.setText("");
        }

        if (al.get(position).payment!= null) {
            // The amount is appended as it is, after the label and a currency symbol escape, with
            // no rounding or digit grouping.
            holder.txt_inventoryPayment.setText("Payment : \u20B9 "+al.get(position).payment);

        } else {
            holder.txt_inventoryPayment.setText("");
        }
        if (al.get(position).paid!= null) {
            holder.txt_inventoryPaid.setText("Paid : \u20B9 "+al.get(position).paid);

        } else {
            holder.txt_inventoryPaid.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the shared list at the time it is asked.
        return al.size();
    }
}

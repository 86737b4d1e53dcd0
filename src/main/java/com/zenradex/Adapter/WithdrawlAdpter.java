/*
 * Shows one row per withdrawal record with its commission amount, a date rewritten from year-first
 * to day-first order, and its remarks. The total commission is computed once, in the constructor,
 * from the list as it stands then. Later changes to that list do not update the total, and binding
 * only reads it for logging.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenradex.Common.CommonApp;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists withdrawal rows. The static CommonApp.totalCommission is set to the sum of the rows'
 * commissions when the list is handed in.
 */
public class WithdrawlAdpter extends RecyclerView.Adapter<WithdrawlAdpter.MyViewHolder> {

    Context ctx;
    List<MillionModel.Result> al;
    SharedPreferences pref;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_withdrwalAmount,txt_withdrwalDate,txt_withdrwalRemarks;

        public MyViewHolder(View view) {
            super(view);
            txt_withdrwalAmount = (TextView) view.findViewById(R.id.txt_withdrwalAmount);
            txt_withdrwalDate = (TextView)view.findViewById(R.id.txt_withdrwalDate);
            txt_withdrwalRemarks = (TextView) view.findViewById(R.id.txt_withdrwalRemarks);
        }
    }

    public WithdrawlAdpter() {
    }

    public WithdrawlAdpter(Context ctx, List<MillionModel.Result> al) {

        this.ctx = ctx;
        this.al = al;
        pref = ctx.getApplicationContext().
                getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        // The total is reset before summing so that a new adapter does not add onto an earlier
        // sum; for example, commissions "150" and "250" give 400. Integer.valueOf throws
        // NumberFormatException on a null or non-integer commission such as "12.5", and
        // construction then fails.
        CommonApp.totalCommission = 0;
        for (MillionModel.Result row : al) {
            CommonApp.totalCommission = CommonApp.totalCommission + Integer.valueOf(row.commission);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.withdrawal_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.e("tag","totalCommisiion----"+ CommonApp.totalCommission);

        // Each field is set only when its value is present, so for a missing value a recycled
        // holder keeps the text of the row it showed before.
        if (al.get(position).commission != null) {
            holder.txt_withdrwalAmount.setText("\u20b9 " + al.get(position).commission);

        }
        if (al.get(position).date_of_generated != null) {
            // Parses yyyy-MM-dd text into a Date and formats it back as dd-MM-yyyy. Both
            // formatters are created on every bind with the default locale.
            String inputPattern = "yyyy-MM-dd";
            String outputPattern = "dd-MM-yyyy";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            Date date = null;
            String formattedDate = null;

            // If parsing fails, formattedDate stays null, and setText(null) leaves the date text
            // empty.
            try {
                date = inputFormat.parse(al.get(position).date_of_generated);
                formattedDate = outputFormat.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.txt_withdrwalDate.setText(formattedDate);

        }
        if (al.get(position).remarks != null) {
            holder.txt_withdrwalRemarks.setText(al.get(position).remarks);

        }


    }

    @Override
    public int getItemCount()
    {
        return al.size();
    }
}

/*
 * Lists client site visits, each row showing a name, a number, the visit time and date, and the
 * project and product, plus a follow-up link. The constructor keeps the caller's list as al and
 * copies its entries into mData once. filter rebuilds al from mData and refreshes the list.
 * Tapping follow-up copies the row's name, product, project, id and number into CommonApp statics
 * before starting AddFollowUp, so these are set when that screen opens.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenradex.Activity.AddFollowUp;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.ClientModel;
import com.zenradex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SiteVisitAdpter extends RecyclerView.Adapter<SiteVisitAdpter.MyViewHolder> {


    Context ctx;
    SharedPreferences pref;

    /**
     * Snapshot of the original entries that filter draws from. Later changes to the caller's list
     * do not reach it.
     */
    List<ClientModel.Result> mData = new ArrayList<>();

    /**
     * This is the caller's list itself, so filter's clear and add change it in place.
     */
    List<ClientModel.Result> al;

    public SiteVisitAdpter() {

    }

    public SiteVisitAdpter(Context ctx, List<ClientModel.Result> all) {
        this.ctx = ctx;
        al = all;
        mData.addAll(al);
        pref = ctx.getApplicationContext().getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
    }

    @Override
    public SiteVisitAdpter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against parent to get its layout params, but not attached, because
        // RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sitevisit_adapter, parent, false);
        return new SiteVisitAdpter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SiteVisitAdpter.MyViewHolder holder, int position) {

        if (al.get(position).first_name != null)
            holder.txt_siteName.setText(al.get(position).first_name);

        if (al.get(position).contact_number != null)
            holder.txt_siteNumber.setText(al.get(position).contact_number);

        // The line is built when either value exists. A missing time prints as "null" in front of
        // the comma.
        if (al.get(position).time_of_visit != null || al.get(position).date_of_visit != null) {


            String inputPattern = "yyyy-MM-dd";
            String outputPattern = "dd-MM-yyyy";

            // Both formats use the default locale and time zone. The date is parsed only to
            // reorder year-month-day into day-month-year, and since both sides use the same zone
            // the day cannot shift. SimpleDateFormat is lenient by default, so an out-of-range
            // month rolls into the next year instead of failing.
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            // shownDate stays null if the date is absent or fails to parse, and the text then ends in
            // "null".
            Date date = null;
            String shownDate = null;

            // a visit may come with a time but no date
            if (al.get(position).date_of_visit != null) {
                try {
                    // parse reads from the start of the text and ignores anything after the match,
                    // so a date followed by a time still parses. Text that does not start in the
                    // yyyy-MM-dd form throws ParseException.
                    date = inputFormat.parse(al.get(position).date_of_visit);
                    shownDate = outputFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The time is shown as stored, before the reformatted date, e.g. "10:30, " followed by
            // the day-month-year date.
            holder.txt_siteTime.setText(al.get(position).time_of_visit + ", " + shownDate);
        }

        // Either name triggers the line, and a null one prints as "null", e.g. only project_name
        // "P" gives "P, null".
        if (al.get(position).project_name != null || al.get(position).product_name != null)
            holder.txt_siteProject.setText(al.get(position).project_name + ", " + al.get(position).product_name);

        // position is the value captured at bind time, so all five statics come from the same row.
        holder.txt_followUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonApp.clientName = al.get(position).first_name;
                CommonApp.clientProject = al.get(position).product_name;
                CommonApp.clientProjectType = al.get(position).project_name;
                CommonApp.clientProjectId = al.get(position).id;
                CommonApp.clientNumber = al.get(position).contact_number;
                ctx.startActivity(new Intent(ctx, AddFollowUp.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_siteName, txt_siteNumber, txt_siteTime, txt_siteProject, txt_followUp, txt_followType, txt_followStatus;

        public MyViewHolder(View view) {
            super(view);
            txt_siteName = (TextView) view.findViewById(R.id.txt_siteName);
            txt_siteNumber = (TextView) view.findViewById(R.id.txt_siteNumber);
            txt_siteTime = (TextView) view.findViewById(R.id.txt_siteTime);
            txt_siteProject = (TextView) view.findViewById(R.id.txt_siteProject);
            txt_followUp = (TextView) view.findViewById(R.id.txt_followUp);
            txt_followType = (TextView) view.findViewById(R.id.txt_followType);
            txt_followStatus = (TextView) view.findViewById(R.id.txt_followStatus);
        }
    }

    /**
     * Matches on first_name only, case-insensitively in the default locale; a row without one
     * matches no query. An empty query restores every item from mData.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());

        // al is emptied before it is refilled, so repeated calls never stack results. Matches keep
        // mData's order.
        al.clear();

        if (charText.length() == 0) {

            al.addAll(mData);

        } else {

            for (ClientModel.Result item : mData) {

                if (item.first_name != null && item.first_name.toLowerCase(Locale.getDefault()).contains(charText)) {

                    al.add(item);
                }
            }
        }
        // A full refresh is used because rows may have been both removed and added.
        notifyDataSetChanged();
    }
}

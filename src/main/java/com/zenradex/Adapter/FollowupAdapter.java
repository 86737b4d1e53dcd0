/*
 * Binds a list of client follow-up records to RecyclerView rows inflated from followup_adapter,
 * showing name, contact number, next follow-up time and date, status and type. Tapping a row's
 * follow-up text copies that client's name, project name, id and number into CommonApp's static
 * fields and then opens AddFollowUp with an intent that carries no extras, so those static fields
 * are what hold the selection. The list passed to the constructor is kept by reference in al and
 * read on every bind, while mData holds a copy made once at construction.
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

public class FollowupAdapter extends RecyclerView.Adapter<FollowupAdapter.MyViewHolder> {

    /**
     * Snapshot of the rows taken in the constructor; later changes to al do not reach this copy.
     */
    List<ClientModel.Result> mData = new ArrayList<>();
    SharedPreferences pref;
    Context ctx;
    List<ClientModel.Result> al;

    public FollowupAdapter() {

    }

    /**
     * Needs a real context and list. The no-argument constructor leaves ctx and al unset, so only
     * this constructor gives the adapter rows it can count and bind.
     */
    public FollowupAdapter(Context ctx, List<ClientModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
        this.mData.addAll(this.al);

        pref = ctx.getApplicationContext().getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
    }

    @Override
    public FollowupAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.followup_adapter, parent, false);
        FollowupAdapter.MyViewHolder viewHolder = new FollowupAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FollowupAdapter.MyViewHolder holder, final int position) {
        // Each field is written only when the record has it, so a missing value leaves whatever
        // text the view already holds.
        if(al.get(position).first_name != null) {
            holder.txt_siteName.setText(al.get(position).first_name);
        }
        if(al.get(position).contact_number != null) {
            holder.txt_siteNumber.setText(al.get(position).contact_number);
        }
        // Time and date are shown only together. Both must be present, and the date is reparsed
        // from year-month-day and written back as day-month-year before being joined to the time.
        if(al.get(position).Follow_Up_Time !=null && al.get(position).Next_Follow_Up_Date!=null) {
            String inputPattern = "yyyy-MM-dd";
            String outputPattern = "dd-MM-yyyy";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            Date date = null;
            String shownDate = null;

            try {
                date = inputFormat.parse(al.get(position).Next_Follow_Up_Date);
                shownDate = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                // shown as the server sent it
                shownDate = al.get(position).Next_Follow_Up_Date;
            }
            // Every "+" in the time becomes a space, and the shown text is time, comma, space,
            // date; e.g. time "x+y" and shown date D give "x y, D".
            holder.txt_siteTime.setText(al.get(position).Follow_Up_Time.replace("+", " ") + ", " + shownDate );
        }
        holder.txt_followUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First and last name are joined with one space. These static values, not intent
                // extras, are how the tapped client is handed on when AddFollowUp starts.
                CommonApp.clientName = al.get(position).first_name + " " + al.get(position).last_name;
                CommonApp.clientProjectType = al.get(position).project_name;

                CommonApp.clientProjectId = al.get(position).id;

                CommonApp.clientNumber = al.get(position).contact_number;

                // ctx is the context given to the constructor, and the activity is started from
                // it.
                Intent followUpIntent = new Intent(ctx, AddFollowUp.class);
                ctx.startActivity(followUpIntent);
            }
        });

        if(al.get(position).Follow_Up_Status != null) {
            holder.txt_followStatus.setText(al.get(position).Follow_Up_Status);
        }

        if(al.get(position).Type_Name != null) {
            holder.txt_followType.setText(al.get(position).Type_Name);
        }
    }
    @Override
    public int getItemCount() {
        // al is the caller's list, so the row count follows whatever that list holds when the
        // RecyclerView asks.
        return al.size();
    }
    /**
     * Holds the six text views of one followup_adapter row, looked up once per inflated view so
     * that each bind skips repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView txt_siteName, txt_siteTime, txt_siteNumber, txt_followUp,txt_followType,txt_followStatus;


        public MyViewHolder(View view) {
            super(view);

            txt_siteName = view.findViewById(R.id.txt_siteName);
            txt_siteNumber = view.findViewById(R.id.txt_siteNumber);
            txt_siteTime = view.findViewById(R.id.txt_siteTime);
            txt_followUp = view.findViewById(R.id.txt_followUp);
            txt_followType = view.findViewById(R.id.txt_followType);
            txt_followStatus = view.findViewById(R.id.txt_followStatus);
        }
    }
}

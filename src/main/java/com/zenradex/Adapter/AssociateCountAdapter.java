/*
 * Lists user records as rows with name, email, number, city, a colour-coded active status and a
 * reward button, and can narrow them by first name. al is the list the caller passed in and the
 * one RecyclerView shows, so filter rewrites the caller's list in place. mData is a copy taken at
 * construction and serves as the full set that filter rebuilds from. A reward tap stores the row's
 * id in CommonApp.RewardId and then opens ListActivity. A row slides in from the left the first
 * time a position past every earlier animated one is bound.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenradex.Activity.ListActivity;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AssociateCountAdapter extends RecyclerView.Adapter<AssociateCountAdapter.MyViewHolder> {

    List<UserDataModel.Result> al;

    /**
     * Holds a snapshot of every record from construction. filter always refills al from here, so
     * records dropped by one query come back on the next.
     */
    List<UserDataModel.Result> mData = new ArrayList<>();
    Context ctx;
    SharedPreferences pref;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates on the first
     * bind.
     */
    private int lastPosition = -1;

    public AssociateCountAdapter(Context ctx, List<UserDataModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
        mData.addAll(al);
        pref = ctx.getApplicationContext().getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
    }

    public AssociateCountAdapter() {
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.userlist_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        setAnimation(holder.ll_list, position);
        // A recycled holder still shows its last row's texts; a row without them shows none.
        holder.txt_fUsername.setText("");
        holder.txt_fEmail.setText("");
        holder.txt_fNmuber.setText("");
        holder.txt_fCity.setText("");
        holder.txt_fCity.setVisibility(View.VISIBLE);
        holder.btn_addReward.setVisibility(View.VISIBLE);

        holder.ll_activeStatus.setVisibility(View.VISIBLE);

        if (al.get(position).active_status.equals("P")) {
            holder.ll_activeStatus.setBackgroundResource(R.drawable.round_greeen);
        } else if (al.get(position).active_status.equals("A")) {
            holder.ll_activeStatus.setBackgroundResource(R.drawable.round_yellow);
        } else if (al.get(position).active_status.equals("I")) {
            holder.ll_activeStatus.setBackgroundResource(R.drawable.round_red);
        } else if (al.get(position).active_status.equals("N")) {
            holder.ll_activeStatus.setBackgroundResource(R.drawable.round_white);
        }

        holder.txt_activestatus.setText(al.get(position).active_status);

        // The name is shown when either part is present, joined by one space, so "Ravi" and "Shah"
        // give "Ravi Shah".
        if (al.get(position).first_name != null || al.get(position).last_name != null) {
            holder.txt_fUsername.setText(al.get(position).first_name + " " + al.get(position).last_name);
        }

        if (al.get(position).email != null) {
            holder.txt_fEmail.setText(al.get(position).email);
        }

        if (al.get(position).contact_number != null) {
            holder.txt_fNmuber.setText(al.get(position).contact_number);
        }

        if (al.get(position).city != null) {
            holder.txt_fCity.setText(al.get(position).city);
        }
        // position is fixed at bind time, and al.get(position) is read when the tap happens. The
        // id travels through the static CommonApp.RewardId, because ListActivity is started
        // without extras.
        holder.btn_addReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonApp.RewardId = al.get(position).id;
                ctx.startActivity(new Intent(ctx, ListActivity.class));
            }
        });

    }


    /**
     * Only positions greater than lastPosition animate. Scrolling down slides new rows in, while
     * rows revisited on the way back up appear without animation.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(ctx, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        return al.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_fUsername, txt_fEmail, txt_fNmuber, txt_fCity, txt_activestatus;

        LinearLayout ll_list, ll_activeStatus;
        Button btn_addReward;

        public MyViewHolder(View view) {
            super(view);
            txt_fUsername = (TextView) view.findViewById(R.id.txt_fUsername);
            txt_fEmail = (TextView) view.findViewById(R.id.txt_fEmail);
            txt_fNmuber = (TextView) view.findViewById(R.id.txt_fNmuber);
            txt_fCity = (TextView) view.findViewById(R.id.txt_fCity);
            txt_activestatus = (TextView) view.findViewById(R.id.txt_activestatus);

            ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
            ll_activeStatus = (LinearLayout) view.findViewById(R.id.ll_activeStatus);

            btn_addReward = (Button) view.findViewById(R.id.btn_addReward);
        }
    }

    /**
     * Matching is a case-insensitive substring test on first_name in the default locale. With
     * mData holding Rahul, Kiran and Meena, "RA" becomes "ra" and keeps Rahul and Kiran. An empty
     * query restores every record, and a record with a null first_name never matches a non-empty
     * query. notifyDataSetChanged then redraws all rows.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        al.clear();
        if (charText.length() == 0) {
            al.addAll(mData);

        } else {
            for (UserDataModel.Result member : mData) {
                if (member.first_name != null && member.first_name.toLowerCase(Locale.getDefault()).contains(charText)) {
                    al.add(member);

                }
            }
        }
        notifyDataSetChanged();
    }
}

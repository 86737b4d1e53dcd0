/*
 * Lists users in a RecyclerView, each row showing a name with f_code, an email and a contact
 * number, and only rows whose active_status is "N" stay visible. The constructor keeps the given
 * list as al, which binding and counting read, and copies its entries into mData once. filter
 * rebuilds al from mData by first_name and refreshes the whole list. Tapping a row stores that
 * row's id in CommonApp.Id and then starts MentorAccount, so the static is set before the new
 * screen starts.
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

import com.zenradex.Activity.MentorAccount;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MentorCountNothingAdapter extends RecyclerView.Adapter<MentorCountNothingAdapter.MyViewHolder> {

    Context ctx;
    SharedPreferences pref;
    /**
     * Snapshot of the entries passed to the constructor. filter draws from it, so it must keep
     * every original entry, and later changes to al do not reach it.
     */
    List<UserDataModel.Result> mData = new ArrayList<>();
    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;

    /**
     * This is the caller's list itself, not a copy, so filter's clear and add change the caller's
     * list as well.
     */
    List<UserDataModel.Result> al;

    public MentorCountNothingAdapter() {

    }

    public MentorCountNothingAdapter(Context ctx, List<UserDataModel.Result> all) {
        this.ctx = ctx;
        al = all;
        mData.addAll(al);
        pref = ctx.getApplicationContext().getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
    }

    @Override
    public MentorCountNothingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against parent to get its layout params, but not attached, because
        // RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.userlist_adapter, parent, false);
        return new MentorCountNothingAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MentorCountNothingAdapter.MyViewHolder holder, final int position) {

        setAnimation(holder.ll_list, position);
        // A recycled holder still shows its last row's texts; a row without them shows none.
        holder.txt_fUsername.setText("");
        holder.txt_fEmail.setText("");
        holder.txt_fNmuber.setText("");

        holder.txt_fCity.setVisibility(View.GONE);

        // The status box is reset to visible because a recycled holder may still carry an earlier
        // state.
        holder.ll_activeStatus.setVisibility(View.VISIBLE);
        // Rows with any other status are set to GONE but still count in getItemCount, so they take
        // no space yet keep their position.
        if (al.get(position).active_status.equals("N")) {
            holder.ll_list.setVisibility(View.VISIBLE);
            holder.ll_activeStatus.setBackgroundResource(R.drawable.round_white);
        } else {
            holder.ll_list.setVisibility(View.GONE);
        }
        holder.txt_activestatus.setText(al.get(position).active_status);

        // The name line is written unless all three fields are null. If only some are null they
        // print as "null", e.g. first_name "A", last_name null and f_code "F1" give "A null (F1)".
        if (!(al.get(position).first_name == null && al.get(position).last_name == null && al.get(position).f_code == null)) {
            holder.txt_fUsername.setText(al.get(position).first_name + " " + al.get(position).last_name + " (" + al.get(position).f_code + ")");
        }


        if (al.get(position).email_id != null)
            holder.txt_fEmail.setText(al.get(position).email_id);

        if (al.get(position).contact_number != null)
            holder.txt_fNmuber.setText(al.get(position).contact_number);

        holder.ll_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id is written before startActivity so it is in place when the screen opens.
                // position is the value captured when this row was bound.
                CommonApp.Id = al.get(position).id;
                ctx.startActivity(new Intent(ctx, MentorAccount.class));

            }
        });

    }

    private void setAnimation(View viewToAnimate, int position) {
        // A row animates only when its position is past every position seen so far, so scrolling
        // back up does not replay the slide. lastPosition is never reset, not even by filter.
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

    public void filter(String charText) {

        // The query is lower-cased here, and each name below, with the same default locale, so the
        // match ignores case.
        charText = charText.toLowerCase(Locale.getDefault());

        // al is emptied before it is refilled from mData, so results never pile up across calls.
        // An empty query restores every entry in its original order.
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
        // A full refresh is used because rows may have been both removed and added.
        notifyDataSetChanged();
    }
}

/*
 * Shows a searchable list of UserDataModel.Result users in which only entries whose active_status
 * is "I" are laid out; other entries still count as items but bind with their main layout hidden.
 * Each row slides in the first time its position is reached, and a tap stores the user's id in
 * CommonApp.Id before opening MentorAccount. filter rebuilds the caller's list from a copy made at
 * construction, keeping entries whose first name contains the query, and then redraws.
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

public class MentorCountInactiveAdapter extends RecyclerView.Adapter<MentorCountInactiveAdapter.MyViewHolder> {

    /**
     * The caller's own list backs the rows; filter clears and refills it in place, so the caller
     * sees the filtered contents too.
     */
    List<UserDataModel.Result> al;

    Context ctx;
    SharedPreferences pref;

    /**
     * Snapshot of every entry given to the constructor; filter always rebuilds from it, so entries
     * dropped by one search return on the next.
     */
    List<UserDataModel.Result> mData = new ArrayList<>();

    public MentorCountInactiveAdapter() {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_fUsername,txt_fEmail,txt_fNmuber,txt_fCity,txt_activestatus;
        LinearLayout ll_list,ll_activeStatus;
        Button btn_addReward;

        public MyViewHolder(View view) {
            super(view);
            txt_fUsername=(TextView)view.findViewById(R.id.txt_fUsername);
            txt_fEmail=(TextView)view.findViewById(R.id.txt_fEmail);
            txt_fNmuber=(TextView)view.findViewById(R.id.txt_fNmuber);
            txt_fCity=(TextView) view.findViewById(R.id.txt_fCity);
            txt_activestatus=(TextView) view.findViewById(R.id.txt_activestatus);
            ll_list=(LinearLayout) view.findViewById(R.id.ll_list);
            ll_activeStatus=(LinearLayout) view.findViewById(R.id.ll_activeStatus);
            btn_addReward=(Button) view.findViewById(R.id.btn_addReward);
        }
    }

    /**
     * The copy into mData has to exist before any filter call, because filter empties al before
     * refilling it.
     */
    public MentorCountInactiveAdapter(Context ctx, List<UserDataModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
        this.mData.addAll(al);
        pref = ctx.getApplicationContext().getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.userlist_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        setAnimation(holder.ll_list, position);
        // A recycled holder still shows its last row's texts; a row without them shows none.
        holder.txt_fUsername.setText("");
        holder.txt_fEmail.setText("");
        holder.txt_fNmuber.setText("");

        // The city line is always hidden, and the status badge is made visible on every bind
        // before the status check.
        holder.txt_fCity.setVisibility(View.GONE);
        holder.ll_activeStatus.setVisibility(View.VISIBLE);

        if (al.get(position).active_status.equals("I")) {
            holder.ll_list.setVisibility(View.VISIBLE);
            holder.ll_activeStatus.setBackgroundResource(R.drawable.round_red);

        }
        else {
            holder.ll_list.setVisibility(View.GONE);

        }
        holder.txt_activestatus.setText(al.get(position).active_status);

        // Any one of the three fields being set fills the name line; a missing part shows as the
        // word null, so a last name with code F1 and no first name reads "null <last> (F1)".
        if (al.get(position).first_name!= null || al.get(position).last_name!=null || al.get(position).f_code!=null) {
            holder.txt_fUsername.setText(al.get(position).first_name+" "+ al.get(position).last_name+" ("+al.get(position).f_code+")");
        }

        if (al.get(position).email_id != null) {
            holder.txt_fEmail.setText(al.get(position).email_id);
        }

        if (al.get(position).contact_number!= null) {
            holder.txt_fNmuber.setText(al.get(position).contact_number);
        }

        // The id goes through the static CommonApp.Id rather than the Intent, so it holds
        // whichever row was tapped last; the captured position is read from al at tap time.
        holder.ll_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonApp.Id=al.get(position).id;
                ctx.startActivity(new Intent(ctx, MentorAccount.class));
            }
        });

    }

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on the first bind.
     */
    private int lastPosition = -1;

    /**
     * Only positions above the highest seen slide in, so scrolling back up does not replay it;
     * filter does not reset lastPosition, so after a search rows up to that index appear without
     * the animation.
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

    public void filter(String charText) {
        // Lowercasing the query and each first name with the default locale makes the match
        // case-insensitive, so "an" matches "Dana".
        charText = charText.toLowerCase(Locale.getDefault());
        al.clear();
        // An empty query restores every entry from mData; otherwise only entries with a non-null
        // first name containing the query are kept, and other fields are not searched.
        if (charText.length() == 0) {
            al.addAll(mData);
        } else {
            for (UserDataModel.Result member : mData) {
                if (member.first_name != null && member.first_name.toLowerCase(Locale.getDefault()).contains(charText)) {
                    al.add(member);
                }
            }
        }
        // A full refresh, because any number of rows may have been removed or restored.
        notifyDataSetChanged();
    }

}

/*
 * Lists UserDataModel.Result rows in one shared row layout whose fields and buttons change with
 * the static CommonApp.list value. The "User" branch and the fallback branch show plain contact
 * details. The "franchise", "mentor" and "assosoaite" branches add a coloured active-status badge,
 * and some of them add click handlers that store the row id in CommonApp and open another
 * activity. The constructor keeps the caller's list as al, which is displayed, and copies its
 * entries into mData, which filter uses as the full set when it rebuilds al. A row slides in the
 * first time a position beyond any earlier one is bound.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenradex.Activity.FranchiseAccount;
import com.zenradex.Activity.ListActivity;
import com.zenradex.Activity.MentorAccount;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.MyViewHolder> {

    Context ctx;
    /**
     * This is the displayed list and the same object the caller passed in, so when filter clears
     * and refills it, the caller's list changes too.
     */
    List<UserDataModel.Result> al;
    SharedPreferences pref;
    /**
     * Snapshot of the entries taken at construction, which filter never changes. Entries added to
     * the caller's list later are dropped on the next filter call.
     */
    List<UserDataModel.Result> mData = new ArrayList<UserDataModel.Result>();
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_fUsername, txt_fEmail, txt_fNmuber, txt_fCity,txt_activestatus;
        LinearLayout ll_list,ll_activeStatus;
        Button btn_addReward;

        public MyViewHolder(View view) {
            super(view);
            txt_fUsername = (TextView) view.findViewById(R.id.txt_fUsername);
            txt_fEmail = (TextView) view.findViewById(R.id.txt_fEmail);
            txt_fNmuber = (TextView) view.findViewById(R.id.txt_fNmuber);
            txt_fCity = (TextView) view.findViewById(R.id.txt_fCity);
            txt_activestatus = (TextView)view.findViewById(R.id.txt_activestatus);
            ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
            ll_activeStatus = (LinearLayout)view.findViewById(R.id.ll_activeStatus);
            btn_addReward = (Button) view.findViewById(R.id.btn_addReward);
        }
    }

    public UserListAdapter() {
    }

    /**
     * ctx must be non-null because it is used at once to open the preferences file, and al is
     * copied into mData here.
     */
    public UserListAdapter(Context ctx, List<UserDataModel.Result> al) {

        this.ctx = ctx;
        this.al = al;
        mData.addAll(al);
        pref = ctx.getApplicationContext().
                getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.userlist_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are recycled, so each branch sets visibility itself.
        setAnimation(holder.ll_list, position);
        // A recycled holder still shows its last row's texts; a row without them shows none.
        holder.txt_fUsername.setText("");
        holder.txt_fEmail.setText("");
        holder.txt_fNmuber.setText("");
        holder.txt_fCity.setText("");
        // CommonApp.list is read on every bind, so changing it and then notifying the adapter
        // switches all rebound rows to the new mode. A value that matches none of the four strings
        // falls through to the last branch.
        if (CommonApp.list.equals("User")) {
            holder.txt_fCity.setVisibility(View.GONE);
            holder.btn_addReward.setVisibility(View.GONE);
            holder.ll_activeStatus.setVisibility(View.GONE);
            // The name line is shown if any one of the three parts exists, and Java prints a
            // missing part as "null". For example, first_name "ab", last_name null and f_code "7"
            // give "ab null (7)".
            if (al.get(position).first_name != null ||
                    al.get(position).last_name != null ||
                    al.get(position).f_code != null) {
                holder.txt_fUsername.setText(al.get(position).first_name + " "
                        + al.get(position).last_name + " ("
                        + al.get(position).f_code + ")");
            }

            if (al.get(position).email_id != null) {
                holder.txt_fEmail.setText(al.get(position).email_id);

            }


            if (al.get(position).contact_number != null) {
                holder.txt_fNmuber.setText(al.get(position).contact_number);
            }


        } else if (CommonApp.list.equals("franchise")) {
            holder.txt_fCity.setVisibility(View.GONE);
            holder.btn_addReward.setVisibility(View.VISIBLE);
            holder.ll_activeStatus.setVisibility(View.VISIBLE);
            if (al.get(position).active_status.equals("P"))
            {
                holder.ll_activeStatus.setBackgroundResource(R.drawable.round_greeen);
            }
            else if (al.get(position).active_status.equals("A"))
            {
                holder.ll_activeStatus.setBackgroundResource(R.drawable.round_yellow);
            }

            else if (al.get(position).active_status.equals("I"))
            {
                holder.ll_activeStatus.setBackgroundResource(R.drawable.round_red);
            }
            else if (al.get(position).active_status.equals("N"))
            {
                holder.ll_activeStatus.setBackgroundResource(R.drawable.round_white);
            }
            holder.txt_activestatus.setText(al.get(position).active_status);
            if (al.get(position).first_name != null ||
                    al.get(position).last_name != null ||
                    al.get(position).f_code != null) {
                holder.txt_fUsername.setText(al.get(position).first_name + " "
                        + al.get(position).last_name + " ("
                        + al.get(position).f_code + ")");
            }

            if (al.get(position).email_id != null) {
                holder.txt_fEmail.setText(al.get(position).email_id);

            }


            if (al.get(position).contact_number != null) {
                holder.txt_fNmuber.setText(al.get(position).contact_number);
            }

            // The listener captures this bind's position. It stores that row's id in CommonApp.Id
            // before startActivity, so the value is set when FranchiseAccount is launched.
            holder.ll_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonApp.Id = al.get(position).id;
                    ctx.startActivity(new Intent(ctx, FranchiseAccount.class));

                }
            });

            // The reward button writes CommonApp.RewardId, a different static field from the one
            // the row click uses, and then opens ListActivity.
            holder.btn_addReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonApp.RewardId = al.get(position).id;
                    ctx.startActivity(new Intent(ctx, ListActivity.class));
                }
            });
        } else if (CommonApp.list.equals("mentor")) {
            // Mentor rows differ from franchise rows only in opening MentorAccount on a row click
            // and in attaching no reward handler.
            holder.txt_fCity.setVisibility(View.GONE);
            holder.ll_activeStatus.setVisibility(View.VISIBLE);
            if (al.get(position).active_status.equals("P"))
            {
                holder.ll_activeStatus.setBackgroundResource(R.drawable.round_greeen);
            }
            else if (al.get(position).active_status.equals("A"))
            {
                holder.ll_activeStatus.setBackgroundResource(R.drawable.round_yellow);
            }

            else if (al.get(position).active_status.equals("I"))
            {
                holder.ll_activeStatus.setBackgroundResource(R.drawable.round_red);
            }
            else if (al.get(position).active_status.equals("N"))
            {
                holder.ll_activeStatus.setBackgroundResource(R.drawable.round_white);
            }
            holder.txt_activestatus.setText(al.get(position).active_status);
            if (al.get(position).first_name != null ||
                    al.get(position).last_name != null ||
                    al.get(position).f_code != null) {
                holder.txt_fUsername.setText(al.get(position).first_name + " "
                        + al.get(position).last_name + " ("
                        + al.get(position).f_code + ")");
            }

            if (al.get(position).email_id != null) {
                holder.txt_fEmail.setText(al.get(position).email_id);

            }


            if (al.get(position).contact_number != null) {
                holder.txt_fNmuber.setText(al.get(position).contact_number);
            }

            holder.ll_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonApp.Id = al.get(position).id;
                    ctx.startActivity(new Intent(ctx, MentorAccount.class));

                }
            });

        }

       else if (CommonApp.list.equals("assosoaite")) {
            // Associate rows read email rather than email_id, show the city, and build the name
            // from first and last name only, without f_code.
            holder.txt_fCity.setVisibility(View.VISIBLE);
            holder.btn_addReward.setVisibility(View.VISIBLE);
            holder.ll_activeStatus.setVisibility(View.VISIBLE);
            if (al.get(position).active_status.equals("P"))
            {
                holder.ll_activeStatus.setBackgroundResource(R.drawable.round_greeen);
            }
            else if (al.get(position).active_status.equals("A"))
            {
                holder.ll_activeStatus.setBackgroundResource(R.drawable.round_yellow);
            }

            else if (al.get(position).active_status.equals("I"))
            {
                holder.ll_activeStatus.setBackgroundResource(R.drawable.round_red);
            }
            else if (al.get(position).active_status.equals("N"))
            {
                holder.ll_activeStatus.setBackgroundResource(R.drawable.round_white);
            }
            holder.txt_activestatus.setText(al.get(position).active_status);
            if (al.get(position).first_name != null ||
                    al.get(position).last_name != null) {

                holder.txt_fUsername.setText(al.get(position).first_name + " "
                        + al.get(position).last_name);
            }

            if (al.get(position).email != null)
            {
                holder.txt_fEmail.setText(al.get(position).email);
            }

            if (al.get(position).contact_number != null) {
                holder.txt_fNmuber.setText(al.get(position).contact_number);
            }

            if (al.get(position).city != null) {
                holder.txt_fCity.setText(al.get(position).city);
            }


            // Associate rows get no row click; only the reward button sets CommonApp.RewardId and
            // opens ListActivity.
            holder.btn_addReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonApp.RewardId = al.get(position).id;
                    ctx.startActivity(new Intent(ctx, ListActivity.class));
                }
            });

        }



        else {

            // Used for any other CommonApp.list value. It shows the same fields as the associate
            // branch but hides the badge and the reward button.
            holder.txt_fCity.setVisibility(View.VISIBLE);
            holder.btn_addReward.setVisibility(View.GONE);
            holder.ll_activeStatus.setVisibility(View.GONE);
            if (al.get(position).first_name != null ||
                    al.get(position).last_name != null) {

                holder.txt_fUsername.setText(al.get(position).first_name + " "
                        + al.get(position).last_name);
            }

            if (al.get(position).email != null)
            {
                holder.txt_fEmail.setText(al.get(position).email);
            }

            if (al.get(position).contact_number != null) {
                holder.txt_fNmuber.setText(al.get(position).contact_number);
            }

            if (al.get(position).city != null) {
                holder.txt_fCity.setText(al.get(position).city);
            }

        }
        Log.e("tag","CommonApp.list----"+CommonApp.list);
    }

    /**
     * A row slides in only when its position is higher than every position animated before.
     * Scrolling down animates each new row once, and scrolling back up does not; for example,
     * after positions 0 to 5 are bound, rebinding 3 does nothing. filter does not reset
     * lastPosition, so rows at positions already passed appear without the slide after filtering.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(ctx, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // Counts al, so after filter it reports the matches rather than the size of mData.
        return al.size();
    }

    /**
     * Rebuilds al from mData by a case-insensitive substring match on first_name, using the
     * default locale, and then redraws every row. For example, entries "Alpha", "Beta" and "Gamma"
     * with the text "AL" keep only "Alpha", and an empty text restores all entries. charText must
     * not be null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing before the loop keeps results from piling up across calls, and because al is
        // the caller's list, the caller sees the filtered contents.
        al.clear();
        if (charText.length() == 0) {
            al.addAll(mData);
        } else {
            for (UserDataModel.Result member : mData) {
                // An entry without a first_name matches only the empty text.
                if (member.first_name != null && member.first_name.toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    al.add(member);
                }
            }
        }
        notifyDataSetChanged();
    }
}

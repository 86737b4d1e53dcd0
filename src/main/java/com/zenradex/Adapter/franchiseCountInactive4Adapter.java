/*
 * Shows the same franchise rows as UserListAdapter's franchise mode, but marks only entries whose
 * active status is "I" and collapses the ll_list of every other row. The constructor keeps the
 * caller's list as al for display and copies its entries into mData, and filter rebuilds al from
 * mData by first name. A row click stores the id in CommonApp.Id and opens FranchiseAccount; the
 * reward button stores it in CommonApp.RewardId and opens ListActivity.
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

import com.zenradex.Activity.FranchiseAccount;
import com.zenradex.Activity.ListActivity;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class franchiseCountInactive4Adapter extends RecyclerView.Adapter<franchiseCountInactive4Adapter.MyViewHolder> {

    Context ctx;
    List<UserDataModel.Result> al;
    SharedPreferences pref;
    /**
     * Holds every entry present at construction, and filter reads only this list, so al can be
     * cleared and refilled without losing entries.
     */
    List<UserDataModel.Result> mData = new ArrayList<UserDataModel.Result>();
    /**
     * Starts at -1 so position 0 animates on its first bind.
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

    public franchiseCountInactive4Adapter() {
    }

    public franchiseCountInactive4Adapter(Context ctx, List<UserDataModel.Result> al) {

        this.ctx = ctx;
        this.al = al;
        mData.addAll(al);
        pref = ctx.getApplicationContext().
                getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
    }


    @Override
    public franchiseCountInactive4Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.userlist_adapter, parent, false);

        return new franchiseCountInactive4Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final franchiseCountInactive4Adapter.MyViewHolder holder, final int position) {
        setAnimation(holder.ll_list, position);
        // A recycled holder still shows its last row's texts; a row without them shows none.
        holder.txt_fUsername.setText("");
        holder.txt_fEmail.setText("");
        holder.txt_fNmuber.setText("");

        // All three visibilities are set on every bind because holders are reused across rows.
        holder.txt_fCity.setVisibility(View.GONE);
        holder.btn_addReward.setVisibility(View.VISIBLE);
        holder.ll_activeStatus.setVisibility(View.VISIBLE);
        // Only inactive entries are shown
        if (al.get(position).active_status.equals("I"))
       {
           // Setting VISIBLE here restores a holder whose ll_list was collapsed by an earlier
           // non-I row.
           holder.ll_list.setVisibility(View.VISIBLE);
           holder.ll_activeStatus.setBackgroundResource(R.drawable.round_red);
       }
       else
        {
            holder.ll_list.setVisibility(View.GONE);
        }
        // The status code text is set on every row, including collapsed ones.
        holder.txt_activestatus.setText(al.get(position).active_status);
        // A missing name part prints as "null"; for example, last_name null gives "ab null (7)"
        // for first_name "ab" and f_code "7".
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

        // The listener captures this bind's position and sets CommonApp.Id before startActivity
        // runs.
        holder.ll_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonApp.Id = al.get(position).id;
                ctx.startActivity(new Intent(ctx, FranchiseAccount.class));

            }
        });

        holder.btn_addReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonApp.RewardId = al.get(position).id;
                ctx.startActivity(new Intent(ctx, ListActivity.class));
            }
        });

    }

    /**
     * Applies the same rule as UserListAdapter.setAnimation; collapsed rows also advance
     * lastPosition.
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
        // Includes collapsed non-I entries, so this is a count of all entries in al, not of the
        // rows visible on screen.
        return al.size();
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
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

/*
 * Lists user records in userlist_adapter rows and shows full details only for records whose
 * active_status is "N", with a round white status badge. Rows with any other status still count as
 * positions, but their ll_list layout is hidden. Tapping a visible row stores the record id in
 * CommonApp.Id and opens FranchiseAccount, and the reward button stores it in CommonApp.RewardId
 * and opens ListActivity. filter narrows the list by first name by rebuilding al from the mData
 * snapshot and then notifying the RecyclerView.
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

public class FranchiseAccountNothingAdapter extends RecyclerView.Adapter<FranchiseAccountNothingAdapter.MyViewHolder> {

    /**
     * Full copy of the rows taken at construction. filter always rebuilds al from this copy, so a
     * new search can bring back records that an earlier search removed.
     */
    List<UserDataModel.Result> mData = new ArrayList<>();
    /**
     * Highest position animated so far. -1 means none yet, so position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;
    SharedPreferences pref;
    Context ctx;
    List<UserDataModel.Result> al;

    public FranchiseAccountNothingAdapter() {

    }

    /**
     * al is the caller's own list, not a copy, so filter clears and refills that same list object.
     * The no-argument constructor leaves ctx and al unset.
     */
    public FranchiseAccountNothingAdapter(Context ctx, List<UserDataModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
        this.mData.addAll(this.al);

        pref = ctx.getApplicationContext().getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
    }

    @Override
    public FranchiseAccountNothingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.userlist_adapter, parent, false);
        FranchiseAccountNothingAdapter.MyViewHolder viewHolder = new FranchiseAccountNothingAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FranchiseAccountNothingAdapter.MyViewHolder holder, final int position) {

        // Runs before the visibility check, so the slide-in is started even on a row that is about
        // to be hidden.
        setAnimation(holder.ll_list, position);
        // A recycled holder still shows its last row's texts; a row without them shows none.
        holder.txt_fUsername.setText("");
        holder.txt_fEmail.setText("");
        holder.txt_fNmuber.setText("");

        // These are reset on every bind because holders are reused across rows: the city is always
        // hidden, and the reward button and status badge are always shown.
        holder.txt_fCity.setVisibility(View.GONE);
        holder.btn_addReward.setVisibility(View.VISIBLE);
        holder.ll_activeStatus.setVisibility(View.VISIBLE);

        // Only status "N" shows its row. "A", "P" or any other value leaves ll_list GONE, even
        // though that position still exists in al.
        if(al.get(position).active_status.equals("N")) {
            holder.ll_list.setVisibility(View.VISIBLE);
            holder.ll_activeStatus.setBackgroundResource(R.drawable.round_white);
        }
        else {
            holder.ll_list.setVisibility(View.GONE);
        }

        holder.txt_activestatus.setText(al.get(position).active_status);

        // One of the three parts being present is enough to write the line; e.g. first name A,
        // last name B and code C1 give "A B (C1)".
        if(al.get(position).first_name != null || al.get(position).last_name != null || al.get(position).f_code != null) {
            holder.txt_fUsername.setText(al.get(position).first_name + " " + al.get(position).last_name + " (" + al.get(position).f_code + ")");
        }

        if(al.get(position).email_id != null) {
            holder.txt_fEmail.setText(al.get(position).email_id);
        }
        if(al.get(position).contact_number != null) {
            holder.txt_fNmuber.setText(al.get(position).contact_number);
        }

        // Both listeners capture this bind's position and read al when tapped. The id goes to the
        // next screen through CommonApp's static fields, not through the intent.
        holder.ll_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonApp.Id = al.get(position).id;
                Intent accountIntent = new Intent(ctx, FranchiseAccount.class);
                ctx.startActivity(accountIntent);
            }
        });
        holder.btn_addReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonApp.RewardId = al.get(position).id;
                Intent rewardIntent = new Intent(ctx, ListActivity.class);
                ctx.startActivity(rewardIntent);
            }
        });
    }
    /**
     * Animates only when a bind reaches a position beyond every one animated before. Rows scrolled
     * back into view, or rebound after filter, do not slide in again, because lastPosition never
     * goes down.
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
        return al.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_fUsername, txt_fEmail, txt_fNmuber, txt_fCity,txt_activestatus;
        LinearLayout ll_list,ll_activeStatus;
        Button btn_addReward;

        public MyViewHolder(View view) {
            super(view);

            txt_fUsername = view.findViewById(R.id.txt_fUsername);
            txt_fEmail = view.findViewById(R.id.txt_fEmail);
            txt_fNmuber = view.findViewById(R.id.txt_fNmuber);
            txt_fCity = view.findViewById(R.id.txt_fCity);
            txt_activestatus = view.findViewById(R.id.txt_activestatus);
            ll_list = view.findViewById(R.id.ll_list);
            ll_activeStatus = view.findViewById(R.id.ll_activeStatus);
            btn_addReward = view.findViewById(R.id.btn_addReward);
        }
    }
    /**
     * Matches first_name case-insensitively as a substring, using the default locale; e.g. query
     * "AN" becomes "an" and keeps "Anu" and "Jan" but not "Ravi". Records without a first name
     * never match, and an empty query restores every record from mData.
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
        // A full data-set notification is used because rows may have been removed or added
        // anywhere in the list.
        notifyDataSetChanged();
    }
}

/*
 * Binds reward rows from a MillionModel result list into reward_adapter rows. Each row shows the
 * reward, its remarks and its date. Null fields are shown as empty text, and the date is rewritten
 * from the server's year-first form to day-first.
 */
package com.zenradex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Lists a member's rewards for ListActivity: reward, remarks, and the date it was given shown
 * day-first.
 */
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.MyViewHolder> {

    List<MillionModel.Result> al;
    Context ctx;

    public RewardAdapter(Context ctx, List<MillionModel.Result> al) {
        this.ctx = ctx;
        this.al = al;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_reward, txt_rewardRemarks, txt_rewardDate;

        public MyViewHolder(View view) {
            super(view);
            txt_reward = (TextView) view.findViewById(R.id.txt_reward);
            txt_rewardRemarks = (TextView) view.findViewById(R.id.txt_rewardRemarks);
            txt_rewardDate = (TextView) view.findViewById(R.id.txt_rewardDate);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MillionModel.Result row = al.get(position);
        // Null text fields become empty strings, so a recycled row never keeps the previous row's
        // values.
        holder.txt_reward.setText(row.Rewards != null ? row.Rewards : "");
        holder.txt_rewardRemarks.setText(row.Remarks != null ? row.Remarks : "");
        // The date stays empty when date_of_generated is null. For example, "2020-03-07" is shown
        // as "07-03-2020".
        String date = "";
        if (row.date_of_generated != null) {
            // yyyy-MM-dd from the server, shown as dd-MM-yyyy; an unreadable date is shown as sent.
            date = row.date_of_generated;
            try {
                date = new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(row.date_of_generated));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holder.txt_rewardDate.setText(date);
    }

    @Override
    public int getItemCount() {
        // The list must not be null; the caller is expected to pass the parsed result list as it
        // is.
        return al.size();
    }
}

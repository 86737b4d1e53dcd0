/*
 * Shows each project's commission terms (brokerage, reimbursement, reward and trade commission) as
 * received, plus their sum as a percentage. onBindViewHolder parses each value that is present
 * into fields shared by all rows and sums them into total. It then writes the texts into six views
 * that each holder finds once in its constructor.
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

import java.util.List;

public class CommisionDetialAdapter extends RecyclerView.Adapter<CommisionDetialAdapter.MyViewHolder> {
    public List<MillionModel.Result> al;
    /**
     * Scratch values for the row being bound; they belong to no single row and hold only the
     * numbers of the last bind.
     */
    Double total=0.0,brokerage=0.0, reimburement=0.0, reward=0.0, tradecommision=0.0;
    Context ctx;

    public CommisionDetialAdapter() {
    }

    public CommisionDetialAdapter(Context ctx, List<MillionModel.Result> al)
    {
        this.ctx = ctx;
        this.al = al;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.commision_detial, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,  int position) {

        // Start each row from zero so missing values don't carry over from another row
        brokerage=0.0;
        reimburement=0.0;
        reward=0.0;
        tradecommision=0.0;

        // A value may carry a percent sign, which is stripped before parsing. A string that still
        // isn't a number makes Double.valueOf throw NumberFormatException out of the bind.
        if (al.get(position).Brokerage!=null){
            brokerage=Double.valueOf(al.get(position).Brokerage.replace("%",""));
        }

        if (al.get(position).Rebursement!=null){
            reimburement=Double.valueOf(al.get(position).Rebursement.replace("%",""));
        }

        if (al.get(position).Rewards!=null){
            reward=Double.valueOf(al.get(position).Rewards.replace("%",""));
        }

        if (al.get(position).Trade_Commision!=null){
            tradecommision=Double.valueOf(al.get(position).Trade_Commision.replace("%",""));
        }

        // Missing values count as 0.0. For example, Brokerage "2%", Rebursement "0.5%", Rewards
        // "1%" and no Trade_Commision give 2.0 + 0.5 + 1.0 + 0.0 = 3.5, shown as "Total : 3.5%". A
        // whole sum keeps its decimal, as in "Total : 3.0%".
        total=brokerage+reimburement+reward+tradecommision;

        holder.txt_total.setText("Total : "+total+"%");

        // A missing value clears its view, so a recycled row shows nothing of the row bound before.
        if (al.get(position).project_name!=null)
            holder.txt_cName.setText(al.get(position).project_name);
        else
            holder.txt_cName.setText("");

        // The four values are displayed as received, percent sign included, not in their parsed
        // form.
        if (al.get(position).Brokerage!=null)
            holder.txt_brokerage.setText(al.get(position).Brokerage);
        else
            holder.txt_brokerage.setText("");

        if (al.get(position).Rebursement!=null)
            holder.txt_cReimbursement.setText(al.get(position).Rebursement);
        else
            holder.txt_cReimbursement.setText("");

        if (al.get(position).Rewards!=null)
            holder.txt_cReward.setText(al.get(position).Rewards);
        else
            holder.txt_cReward.setText("");

        if (al.get(position).Trade_Commision!=null)
            holder.txt_TC.setText(al.get(position).Trade_Commision);
        else
            holder.txt_TC.setText("");

    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
       public TextView  txt_cName, txt_brokerage, txt_cReimbursement, txt_cReward, txt_TC, txt_total;

        public MyViewHolder(View view) {
            super(view);

            txt_cName = (TextView) view.findViewById(R.id.txt_cName);
            txt_brokerage = (TextView) view.findViewById(R.id.txt_brokerage);
            txt_cReimbursement = (TextView) view.findViewById(R.id.txt_cReimbursement);
            txt_cReward = (TextView) view.findViewById(R.id.txt_cReward);
            txt_TC = (TextView) view.findViewById(R.id.txt_TC);
            txt_total = (TextView) view.findViewById(R.id.txt_total);



        }
    }

}

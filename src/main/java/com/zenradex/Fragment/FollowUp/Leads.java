package com.zenradex.Fragment.FollowUp;

import android.support.v7.widget.RecyclerView;

import com.zenradex.Adapter.SiteVisitAdpter;
import com.zenradex.Model.ClientModel;

import java.util.List;

/**
 * The member's leads: name, number and "project, product" through SiteVisitAdpter, whose follow-up
 * tap hands the lead (name, number, project, product, id) to AddFollowUp.
 */
public class Leads extends FollowUpList {

    @Override
    String action(String memberId) {
        return "getMyLeads&userid=" + memberId;
    }

    @Override
    RecyclerView.Adapter adapterFor(List<ClientModel.Result> rows) {
        return new SiteVisitAdpter(context, rows);
    }

    @Override
    String errorText() {
        return "No leads found.";
    }
}

package com.zenradex.Fragment.MillionUsers;

import android.support.v7.widget.RecyclerView;

import com.zenradex.Adapter.FranchiseAccountNothingAdapter;
import com.zenradex.Adapter.FranchiseCountActiveAdapter;
import com.zenradex.Adapter.FranchiseCountAdapter;
import com.zenradex.Adapter.franchiseCountInactive4Adapter;
import com.zenradex.Model.UserDataModel;

import java.util.List;

/**
 * Team page of the franchises (role 3); a row opens that franchise's associates, and its button
 * the franchise's rewards.
 */
public class FranchiseCount extends TeamFragment {

    @Override
    String role() {
        // This value is sent as the role query parameter of getTeamMembers.
        return "3";
    }

    @Override
    String listName() {
        return "franchise";
    }

    @Override
    RecyclerView.Adapter statusAdapter(String status, List<UserDataModel.Result> rows) {
        // For example, status "N" fails all three tests and gets FranchiseAccountNothingAdapter.
        if (status.equals("P")) {
            return new FranchiseCountAdapter(context, rows);
        } else if (status.equals("A")) {
            return new FranchiseCountActiveAdapter(context, rows);
        } else if (status.equals("I")) {
            return new franchiseCountInactive4Adapter(context, rows);
        } else {
            return new FranchiseAccountNothingAdapter(context, rows);
        }
    }

    @Override
    void filterStatus(RecyclerView.Adapter adapter, String text) {
        // An adapter of any other class is left unfiltered, and no error is raised.
        if (adapter instanceof FranchiseCountAdapter) {
            ((FranchiseCountAdapter) adapter).filter(text);
        } else if (adapter instanceof FranchiseCountActiveAdapter) {
            ((FranchiseCountActiveAdapter) adapter).filter(text);
        } else if (adapter instanceof franchiseCountInactive4Adapter) {
            ((franchiseCountInactive4Adapter) adapter).filter(text);
        } else if (adapter instanceof FranchiseAccountNothingAdapter) {
            ((FranchiseAccountNothingAdapter) adapter).filter(text);
        }
    }
}

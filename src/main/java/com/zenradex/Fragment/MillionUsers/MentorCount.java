/*
 * Gives TeamFragment the mentor role and list name, and maps each status letter to its own mentor
 * adapter, with the last branch taking anything that is not P, A or I. Search text on a status
 * page reaches the adapter through filterStatus, whose instanceof chain covers the same four
 * classes.
 */
package com.zenradex.Fragment.MillionUsers;

import android.support.v7.widget.RecyclerView;

import com.zenradex.Adapter.MentorCountActiveAdapter;
import com.zenradex.Adapter.MentorCountAdapter;
import com.zenradex.Adapter.MentorCountInactiveAdapter;
import com.zenradex.Adapter.MentorCountNothingAdapter;
import com.zenradex.Model.UserDataModel;

import java.util.List;

/**
 * Team page of the mentors (role 2); a row opens that mentor's own team.
 */
public class MentorCount extends TeamFragment {

    @Override
    String role() {
        return "2";
    }

    @Override
    String listName() {
        return "mentor";
    }

    @Override
    RecyclerView.Adapter statusAdapter(String status, List<UserDataModel.Result> rows) {
        if (status.equals("P")) {
            return new MentorCountAdapter(context, rows);
        } else if (status.equals("A")) {
            return new MentorCountActiveAdapter(context, rows);
        } else if (status.equals("I")) {
            return new MentorCountInactiveAdapter(context, rows);
        } else {
            return new MentorCountNothingAdapter(context, rows);
        }
    }

    @Override
    void filterStatus(RecyclerView.Adapter adapter, String text) {
        // The check goes by the adapter's class rather than the current status, so the adapter's
        // own type decides which filter runs.
        if (adapter instanceof MentorCountAdapter) {
            ((MentorCountAdapter) adapter).filter(text);
        } else if (adapter instanceof MentorCountActiveAdapter) {
            ((MentorCountActiveAdapter) adapter).filter(text);
        } else if (adapter instanceof MentorCountInactiveAdapter) {
            ((MentorCountInactiveAdapter) adapter).filter(text);
        } else if (adapter instanceof MentorCountNothingAdapter) {
            ((MentorCountNothingAdapter) adapter).filter(text);
        }
    }
}

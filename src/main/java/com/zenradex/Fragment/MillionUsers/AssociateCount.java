package com.zenradex.Fragment.MillionUsers;

import android.support.v7.widget.RecyclerView;

import com.zenradex.Adapter.AssociateCountAdapter;
import com.zenradex.Model.UserDataModel;

import java.util.List;

/**
 * Team page of the associates (role 4). AssociateCountAdapter shows whatever rows it gets, so one
 * status is shown by handing it only that status's rows.
 */
public class AssociateCount extends TeamFragment {

    @Override
    String role() {
        return "4";
    }

    @Override
    String listName() {
        return "assosoaite";
    }

    @Override
    RecyclerView.Adapter statusAdapter(String status, List<UserDataModel.Result> rows) {
        return new AssociateCountAdapter(context, rows);
    }

    @Override
    void filterStatus(RecyclerView.Adapter adapter, String text) {
        ((AssociateCountAdapter) adapter).filter(text);
    }
}

/*
 * Inflates the bank page and, once the activity exists, stores its six EditTexts in static fields
 * of FranchiseProfile. Other code reads and writes these boxes through those fields rather than
 * through this fragment. The fields point at this page's current views and are replaced each time
 * init runs on a newly built view.
 */
package com.zenradex.Fragment.FRanchiseProfile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenradex.Activity.FranchiseProfile;
import com.zenradex.R;

/**
 * The franchise profile's bank page: puts its bank, branch, account, IFSC, PAN and GST boxes into
 * FranchiseProfile's static fields, which PersonalEtail fills from the server and Documents checks
 * and sends.
 */
public class BankDetail extends Fragment {
    Context context;
    @Nullable
    View view;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_bank_detail, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs the view from onCreateView, which has always run by this point, so the static
        // fields get refreshed whenever the view is rebuilt.
        init(view);
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onActivityCreated opens prefs with this context, which relies on onAttach running first
        // in the fragment lifecycle.
        this.context = context;
    }

    public void init(View view) {
        FranchiseProfile.edt_mBankName = (EditText) view.findViewById(R.id.edt_mBankName);
        FranchiseProfile.edt_mBranchName = (EditText) view.findViewById(R.id.edt_mBranchName);
        FranchiseProfile.edt_mAccountNo = (EditText) view.findViewById(R.id.edt_mAccountNo);
        FranchiseProfile.edt_mIFSC = (EditText) view.findViewById(R.id.edt_mIFSC);
        FranchiseProfile.edt_mPanNo = (EditText) view.findViewById(R.id.edt_mPanNo);
        FranchiseProfile.edt_mGST = (EditText) view.findViewById(R.id.edt_mGST);
    }
}

package com.zenradex.Fragment.MillionUsers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zenradex.Adapter.UserListAdapter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of a team screen: the members of one role below the team's owner (CommonApp.Id, or the
 * logged-in member when that is ""), all of them through UserListAdapter or one status at a time
 * through the role's status adapter, with a search box on first name. MentorCount, FranchiseCount
 * and AssociateCount supply the role, the list mode and the adapters.
 */
public abstract class TeamFragment extends Fragment implements View.OnClickListener {
    /**
     * Intent extra of the hosting screen that keeps the team's owner. CommonApp.Id changes as soon
     * as a row opens a deeper team screen, so the first page of a screen records it here and every
     * page made later (the pager creates pages lazily) reads the same owner.
     */
    static final String OWNER = "teamOwner";

    @Nullable
    View view;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    EditText edt_search;
    Button btn_all, btn_statusP, btn_statusA, btn_statusI, btn_statusN;
    RecyclerView rv_team;
    LinearLayoutManager linearLayoutManager;
    LinearLayout lnrError;
    ProgressBar prgBar;
    UserDataModel userDataModel;
    /** Every member the server sent; null until the first answer. */
    List<UserDataModel.Result> members;
    RecyclerView.Adapter adapter;
    /** "" shows every member, otherwise only the members of this active_status (P, A, I or N). */
    String status = "";

    /** The role asked for: "2" mentors, "3" franchises, "4" associates. */
    abstract String role();

    /** The CommonApp.list value with which UserListAdapter shows this role's rows. */
    abstract String listName();

    /** The adapter that shows the given rows, all of the given status ("P", "A", "I" or "N"). */
    abstract RecyclerView.Adapter statusAdapter(String status, List<UserDataModel.Result> rows);

    /** Calls filter(text) on an adapter that statusAdapter made. */
    abstract void filterStatus(RecyclerView.Adapter adapter, String text);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_team_count, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        init(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen may have changed CommonApp.list while this page was covered.
        if (getUserVisibleHint()) {
            useListMode();
        }
        // Reloaded on every return, so a member added meanwhile shows up.
        TeamService();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // UserListAdapter reads the static CommonApp.list on every bind, and the pager keeps the
        // neighbouring pages alive, so the page the user is looking at sets it and rebinds.
        if (isVisibleToUser) {
            useListMode();
        }
    }

    public void init(View view) {
        edt_search = (EditText) view.findViewById(R.id.edt_search);
        btn_all = (Button) view.findViewById(R.id.btn_all);
        btn_statusP = (Button) view.findViewById(R.id.btn_statusP);
        btn_statusA = (Button) view.findViewById(R.id.btn_statusA);
        btn_statusI = (Button) view.findViewById(R.id.btn_statusI);
        btn_statusN = (Button) view.findViewById(R.id.btn_statusN);
        lnrError = (LinearLayout) view.findViewById(R.id.lnrError);
        prgBar = (ProgressBar) view.findViewById(R.id.prgBar);
        rv_team = (RecyclerView) view.findViewById(R.id.rv_team);
        linearLayoutManager = new LinearLayoutManager(context);
        rv_team.setLayoutManager(linearLayoutManager);
        markStatus();
        addOnClickListener();
    }

    public void addOnClickListener() {
        btn_all.setOnClickListener(this);
        btn_statusP.setOnClickListener(this);
        btn_statusA.setOnClickListener(this);
        btn_statusI.setOnClickListener(this);
        btn_statusN.setOnClickListener(this);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_all:
                showStatus("");
                break;
            case R.id.btn_statusP:
                showStatus("P");
                break;
            case R.id.btn_statusA:
                showStatus("A");
                break;
            case R.id.btn_statusI:
                showStatus("I");
                break;
            case R.id.btn_statusN:
                showStatus("N");
                break;
        }
    }

    /** The owner whose team this screen shows (see OWNER). */
    String ownerId() {
        Intent intent = getActivity().getIntent();
        if (!intent.hasExtra(OWNER)) {
            intent.putExtra(OWNER, CommonApp.Id.equals("") ? pref.getString("FID", "") : CommonApp.Id);
        }
        return intent.getStringExtra(OWNER);
    }

    /**
     * Rebinds the rows in this page's mode with a new adapter: a row bound earlier in another
     * page's mode keeps what that bind set on it (its click listener, the Add Reward button).
     */
    void useListMode() {
        if (adapter instanceof UserListAdapter) {
            showStatus(status);
        }
    }

    /** Shows the loaded members of the given status ("" for all), narrowed by the search text. */
    void showStatus(String status) {
        this.status = status;
        markStatus();
        if (members == null) {
            return;
        }
        // Each adapter gets its own list, because filter clears and refills the list it was given.
        List<UserDataModel.Result> rows = new ArrayList<>();
        for (UserDataModel.Result member : members) {
            if (status.equals("") || status.equals(member.active_status)) {
                rows.add(member);
            }
        }
        if (status.equals("")) {
            adapter = new UserListAdapter(context, rows);
            if (getUserVisibleHint()) {
                CommonApp.list = listName();
            }
        } else {
            adapter = statusAdapter(status, rows);
        }
        rv_team.setAdapter(adapter);
        filter(edt_search.getText().toString());
    }

    /** The chosen status's button is the one that cannot be pressed. */
    void markStatus() {
        btn_all.setEnabled(!status.equals(""));
        btn_statusP.setEnabled(!status.equals("P"));
        btn_statusA.setEnabled(!status.equals("A"));
        btn_statusI.setEnabled(!status.equals("I"));
        btn_statusN.setEnabled(!status.equals("N"));
    }

    /** Narrows the current list to first names containing the text; "" shows it whole. */
    void filter(String text) {
        if (adapter == null) {
            return;
        }
        if (adapter instanceof UserListAdapter) {
            ((UserListAdapter) adapter).filter(text);
        } else {
            filterStatus(adapter, text);
        }
        if (adapter.getItemCount() > 0) {
            lnrError.setVisibility(View.GONE);
            rv_team.setVisibility(View.VISIBLE);
        } else {
            lnrError.setVisibility(View.VISIBLE);
            rv_team.setVisibility(View.GONE);
        }
    }

    public void TeamService() {
        prgBar.setVisibility(View.VISIBLE);
        final String url = getResources().getString(R.string.millionhomeurl) + "getTeamMembers&user_id="
                + ownerId() + "&role=" + role();
        StringRequest volleyRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String meResponse) {
                Log.e("tag", "TeamUrl----" + url);
                prgBar.setVisibility(View.GONE);
                if (!isAdded()) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    userDataModel = gson.fromJson(meResponse, UserDataModel.class);
                    members = userDataModel.result != null ? userDataModel.result : new ArrayList<UserDataModel.Result>();
                } catch (Exception e) {
                    e.printStackTrace();
                    members = new ArrayList<>();
                }
                showStatus(status);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                prgBar.setVisibility(View.GONE);
                if (!isAdded()) {
                    return;
                }
                if (members == null) {
                    lnrError.setVisibility(View.VISIBLE);
                    rv_team.setVisibility(View.GONE);
                }
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

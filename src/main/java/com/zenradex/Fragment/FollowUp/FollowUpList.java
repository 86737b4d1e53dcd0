/*
 * Base of the follow-up list pages. A subclass supplies the server action and may swap the adapter
 * and the empty-list text. On each onResume it posts a Volley request to the millionhomeurl string
 * plus that action, with the member id taken from prefs. It parses the reply into ClientModel and
 * then shows either the rows through adapterFor or the error panel. init must have run from
 * onActivityCreated before GetListService, because the request touches the progress bar, list and
 * panel that init finds.
 */
package com.zenradex.Fragment.FollowUp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zenradex.Adapter.FollowupAdapter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.ClientModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list page of the logged-in member's (pref "FID") clients to follow up: SiteVisit, Call and
 * Meeting give the server action of their follow-up type, Leads its own action and adapter. A row
 * opens AddFollowUp, which sends a follow-up of these lists as a lead follow-up.
 */
public abstract class FollowUpList extends Fragment {
    @Nullable
    View view;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    RecyclerView rv_followupList;
    LinearLayoutManager linearLayoutManager;
    LinearLayout lnrError;
    TextView txt_error;
    ProgressBar prgBar;
    /**
     * Holds the last parsed reply and is replaced on each successful load.
     */
    ClientModel clientModel;

    /** The server action with its parameters for the member's rows, e.g. "getMyLeads&userid=7". */
    abstract String action(String memberId);

    /** The adapter that shows the rows; follow-ups go through FollowupAdapter. */
    RecyclerView.Adapter adapterFor(List<ClientModel.Result> rows) {
        // This uses the context set in onAttach, so it is only valid after attach.
        return new FollowupAdapter(context, rows);
    }

    /** What the error panel says when there is nothing to show. */
    String errorText() {
        return "No follow-ups found.";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_follow_up_list, container, false);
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
        // Prefs must be open before the first onResume, which reads FID from them to build the
        // URL.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        init(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a follow-up just added from AddFollowUp shows up.
        GetListService();
    }

    public void init(View view) {
        prgBar = (ProgressBar) view.findViewById(R.id.prgBar);
        lnrError = (LinearLayout) view.findViewById(R.id.lnrError);
        txt_error = (TextView) view.findViewById(R.id.txt_error);
        // The text is set once here, and a subclass override of errorText decides it for every
        // empty or failed load.
        txt_error.setText(errorText());
        rv_followupList = (RecyclerView) view.findViewById(R.id.rv_followupList);
        linearLayoutManager = new LinearLayoutManager(context);
        rv_followupList.setLayoutManager(linearLayoutManager);
    }

    public void GetListService() {
        prgBar.setVisibility(View.VISIBLE);
        // For example, with FID "5" on SiteVisit the URL ends in
        // getNewMyFollowups&userid=5&followtype=3.
        final String url = getResources().getString(R.string.millionhomeurl) + action(pref.getString("FID", ""));
        StringRequest volleyRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String meResponse) {
                Log.e("tag", "FollowUpListurl--" + url);
                prgBar.setVisibility(View.GONE);
                // A reply that arrives after the fragment has left its activity is dropped,
                // because its views and context are no longer on screen.
                if (!isAdded()) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // If the body parses to null, the next line throws and lands in the catch
                    // below, which shows the error panel.
                    clientModel = gson.fromJson(meResponse, ClientModel.class);
                    if (clientModel.result != null && clientModel.result.size() > 0) {
                        // As in Followups: a row's follow-up goes to the lead follow-up form.
                        CommonApp.list = "leadfollowup";
                        CommonApp.method = "lead";
                        lnrError.setVisibility(View.GONE);
                        rv_followupList.setVisibility(View.VISIBLE);
                        // A new adapter is made on each load, so the fresh rows show without any
                        // notify calls.
                        rv_followupList.setAdapter(adapterFor(clientModel.result));
                    } else {
                        lnrError.setVisibility(View.VISIBLE);
                        rv_followupList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lnrError.setVisibility(View.VISIBLE);
                    rv_followupList.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                prgBar.setVisibility(View.GONE);
                if (!isAdded()) {
                    return;
                }
                // A network failure also hides any rows left over from an earlier load.
                lnrError.setVisibility(View.VISIBLE);
                rv_followupList.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // No form fields are sent, because everything the server needs is in the URL's
                // query.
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
        // Each try waits 20 seconds, with Volley's default retry count and backoff.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // TeamFragment queues its requests under the same "Profile" tag, so cancelling by that tag
        // would stop both.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

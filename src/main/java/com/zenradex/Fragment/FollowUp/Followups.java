/*
 * Shows follow-ups in one of two modes, chosen by CommonApp.from when the fragment's activity is
 * created. For "LTSPage", it shows a three-tab pager, and the tab strip and pager each move the
 * other. For "SiteVisitPage", it fetches follow-ups for the user saved under "FID" and shows them
 * in a RecyclerView, or shows an error panel when nothing usable comes back. init must run before
 * either branch, because both branches use the views it binds. The preferences must be opened
 * before the request, because the request reads them.
 */
package com.zenradex.Fragment.FollowUp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenradex.Adapter.FollowUpPagerAdapter;
import com.zenradex.Adapter.FollowupAdapter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.ClientModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

public class Followups extends Fragment {
    @Nullable
    View view;
    /**
     * Stored in onAttach; init uses it for the layout manager, so it must be set before
     * onActivityCreated.
     */
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    TabLayout tab_followup;
    ViewPager followupcpager;
    LinearLayout ll_pager,lnrError;
    /**
     * Holds the last parsed follow-up response, or null when parsing gave nothing.
     */
    ClientModel clientModel;
    FollowupAdapter followupAdapter;
    RecyclerView rv_todayFollowup;
    LinearLayoutManager linearLayoutManager;
    ProgressBar prgBar;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_followups,null);
        return  view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding comes first because both branches below toggle views that init looks up.
        init(view);

        // Preferences are opened before GetFollowUpService, which reads "FID" from them.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);

        editor = pref.edit();
        // Any value other than the two checked here loads nothing and leaves both containers as
        // the layout defines them.
        if(CommonApp.from.equals("LTSPage")){
            ll_pager.setVisibility(View.VISIBLE);
            rv_todayFollowup.setVisibility(View.GONE);

            // The page count equals the tab count, which is 3 after init. The pages are this
            // fragment's own, so they live in its child manager.
            final FollowUpPagerAdapter adapter = new FollowUpPagerAdapter(getChildFragmentManager(), tab_followup.getTabCount());
            followupcpager.setAdapter(adapter);
            // Swiping the pager moves the tab indicator; the tab listener below moves the pager,
            // so the two stay in step.
            followupcpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_followup));
            tab_followup.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.select();
                    followupcpager.setCurrentItem(tab.getPosition());

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        else if(CommonApp.from.equals("SiteVisitPage")){
            ll_pager.setVisibility(View.GONE);
            rv_todayFollowup.setVisibility(View.VISIBLE);

             // The list loads once, when the activity is created; onResume does not reload it.
             GetFollowUpService();
        }




    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    public void init(View view) {

        tab_followup    = (TabLayout)view.findViewById(R.id.tab_followup);
        // The tabs are added on each init, which runs once per freshly inflated view, so the strip
        // holds exactly these three.
        tab_followup.addTab(tab_followup.newTab().setText("Site Visit"));
        tab_followup.addTab(tab_followup.newTab().setText("Call"));
        tab_followup.addTab(tab_followup.newTab().setText("Meeting"));

        followupcpager  = (ViewPager)view.findViewById(R.id.followupcpager);
        ll_pager        = (LinearLayout)view.findViewById(R.id.ll_pager);
        lnrError        = (LinearLayout)view.findViewById(R.id.lnrError);
        prgBar        = (ProgressBar)view.findViewById(R.id.prgBar);
        rv_todayFollowup        = (RecyclerView)view.findViewById(R.id.rv_todayFollowup);
        linearLayoutManager = new LinearLayoutManager(context);
        rv_todayFollowup.setLayoutManager(linearLayoutManager);
    }

    public void GetFollowUpService() {
        prgBar.setVisibility(View.VISIBLE);
        // The user id comes from "FID", empty if missing, and followtype is always sent as 3.
        final String url = getResources().getString(R.string.millionhomeurl) + "getNewMyFollowups&userid="+pref.getString("FID","")+"&followtype="+3;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String meResponse) {
Log.e("meResponse",meResponse);
                Log.e("tag", "GetFollowUpurl--" + url);

                // The spinner is hidden before parsing, whatever the outcome.
                prgBar.setVisibility(View.GONE);
                Gson gson   = new Gson();
                // A body that is not JSON, or has no result list, shows the error panel below.
                clientModel = Functions.fromJson(gson, meResponse, ClientModel.class);
                if(clientModel != null && clientModel.result != null && clientModel.result.size()>0){
                // The adapter is attached only when the first row is non-null.
                followupAdapter = new FollowupAdapter(context,clientModel.result);
                if(clientModel.result.get(0)!=null){
                    // These shared static values on CommonApp are set only when the list is
                    // actually shown.
                    CommonApp.list = "leadfollowup";
                    CommonApp.method = "lead";
                    lnrError.setVisibility(View.GONE);
                    rv_todayFollowup.setVisibility(View.VISIBLE);
                    rv_todayFollowup.setAdapter(followupAdapter);
                }
                    else{
                    // When the first row is null, the adapter is built but never attached, and the
                    // error panel appears instead.
                    lnrError.setVisibility(View.VISIBLE);
                    rv_todayFollowup.setVisibility(View.GONE);
                }
            } else{
                    lnrError.setVisibility(View.VISIBLE);
                    rv_todayFollowup.setVisibility(View.GONE);}
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                prgBar.setVisibility(View.GONE);
                // A failed request hides the list and shows the error panel as well as the toast.
                lnrError.setVisibility(View.VISIBLE);
                rv_todayFollowup.setVisibility(View.GONE);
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
        // Each attempt times out after 20000 ms; the retry count and backoff use Volley's
        // defaults.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued with the tag "Profile", shared with PersonalEtail.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

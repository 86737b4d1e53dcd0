/*
 * Shows follow-up entries in one of two modes, chosen once in onCreate from CommonApp.from. Coming
 * from "SiteVisitPage", it hides the pager and calls GetFollowUpService, which fills
 * rv_todayFollowup from the server; any other origin shows a two-tab pager of "Follow Ups" and
 * "Leads" fed by FolloowPagerAdapter. A side drawer shows the user's name and mobile from the
 * shared preferences and routes its rows, plus the add-lead link, through onClick. onResume turns
 * the pager back to its first page each time the screen returns.
 */
package com.zenradex.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.zenradex.Adapter.FolloowPagerAdapter;
import com.zenradex.Adapter.FollowupAdapter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.ClientModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

public class TodaysFollowUp extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rv_todayFollowup;
    UserDataModel userDataModel;
    ProgressBar prgBar;
    /**
     * Replaced by each successful GetFollowUpService response.
     */
    ClientModel clientModel;
    TextView txt_addLead,lblUserName,lblphone;
    /**
     * Built whenever the response has a non-empty result, but attached to the list only when its
     * first entry is not null.
     */
    FollowupAdapter followupAdapter;
    ViewPager followcpager;
    TabLayout tab_follow;
    LinearLayout ll_pager,ll_service,lnrError;
    LinearLayout ll_editprofile,franchiseLogin,share,contactus,about;
    Toolbar toolbar_todayFollowup;
    ImageView img_menu,img_millionback;
    Context context=this;
    DrawerLayout drawerLayout_todayFollowup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_follow_up);
        // init adds the two tabs that the pager adapter below counts, so it must run before the
        // mode branch.
        init();
        pref= context.getSharedPreferences("BhumiPref",MODE_PRIVATE);
        editor=pref.edit();
        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout_todayFollowup.openDrawer(Gravity.END);
            }
        });
        lblUserName.setText(pref.getString("UserName",""));
        lblphone.setText(pref.getString("UserMobile",""));
        // The mode is fixed for the life of this activity; only the service mode fetches from the
        // server here.
        if (CommonApp.from.equals("SiteVisitPage")){
            ll_pager.setVisibility(View.GONE);
            ll_service.setVisibility(View.VISIBLE);
            GetFollowUpService();
        }else{
            ll_pager.setVisibility(View.VISIBLE);
            ll_service.setVisibility(View.GONE);
            // The tab count, 2 once init has added its tabs, is passed to the adapter.
            FolloowPagerAdapter adapter = new FolloowPagerAdapter(getSupportFragmentManager(), tab_follow.getTabCount());
            followcpager.setAdapter(adapter);
            // Keeps the tab strip in step when the user swipes pages; the tab listener below does
            // the reverse for taps.
            followcpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_follow));
            tab_follow.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.select();
                    followcpager.setCurrentItem(tab.getPosition());
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }
    public void init(){
        ll_editprofile=findViewById(R.id.ll_editprofile);
        franchiseLogin=findViewById(R.id.franchiseLogin);
        share=findViewById(R.id.share);
        contactus=findViewById(R.id.contactus);
        about=findViewById(R.id.about);
        lblUserName=findViewById(R.id.lblUserName);
        lblphone=findViewById(R.id.lblphone);
        rv_todayFollowup=findViewById(R.id.rv_todayFollowup);
        linearLayoutManager = new LinearLayoutManager(context);
        rv_todayFollowup.setLayoutManager(linearLayoutManager);
        followcpager=findViewById(R.id.followcpager);
        tab_follow=findViewById(R.id.tab_follow);
        // Tab order matters: index 0 is "Follow Ups" and index 1 is "Leads", and tab positions are
        // used directly as pager positions.
        tab_follow.addTab(tab_follow.newTab().setText("Follow Ups"));
        tab_follow.addTab(tab_follow.newTab().setText("Leads"));
        txt_addLead=findViewById(R.id.txt_addLead);
        ll_pager=findViewById(R.id.ll_pager);
        ll_service=findViewById(R.id.ll_service);
        lnrError=findViewById(R.id.lnrError);
        prgBar=findViewById(R.id.prgBar);
        toolbar_todayFollowup=findViewById(R.id.toolbar_todayFollowup);
        img_millionback=toolbar_todayFollowup.findViewById(R.id.img_millionback);
        img_menu=toolbar_todayFollowup.findViewById(R.id.img_menu);
        drawerLayout_todayFollowup=findViewById(R.id.drawerLayout_todayFollowup);
        addOnClickListener();
    }
    public void addOnClickListener(){
        txt_addLead.setOnClickListener(this);
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning here always shows the first page; in the service mode
        // the pager is hidden and has no adapter.
        followcpager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        System.gc();
        switch (v.getId()) {
            // Opens the lead form; registered in addOnClickListener together with the drawer rows.
            case R.id.txt_addLead:
                startActivity(new Intent(context,AddLead.class));
                break;
            case R.id.ll_editprofile:
                startActivity(new Intent(context,MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // Only the stored value "1" opens the dashboard; a missing key yields "" and opens
                // the login screen.
                if (pref.getString("isFranchiseLogin", "").equals("1"))
                {
                    startActivity(new Intent(context,FranchiseDahboard.class));

                }else {

                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.millionuser.millionuser&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.contactus:
                startActivity(new Intent(context, ContactUs.class));
                break;
            case R.id.about:
                Intent about_intent = new Intent(context, WebViewActivity.class);
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;
        }
    }
    /**
     * Fetches follow-ups for the id stored under FID; when that key is missing, the userid
     * parameter is sent empty.
     */
    public void GetFollowUpService(){
        prgBar.setVisibility(View.VISIBLE);

        // The split literal joins to "&followtype=3"; both values go in the query string and the
        // POST body is empty.
        final String url=getResources().getString(R.string.millionhomeurl) +"getNewMyFollowups&userid="+pref.getString("FID","")+"&followtype"+"=3";
        StringRequest volleyRequest=new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse",response);
                Log.e("tag", "GetFollowUpurl--"+url);
                prgBar.setVisibility(View.GONE);
                Gson gson=new Gson();
                clientModel = Functions.fromJson(gson, response, ClientModel.class);
                // A body that is not JSON, no result array, an empty one, or a first entry parsing
                // to null, shows the error panel instead of the list.
                if (clientModel!=null && clientModel.result!=null && clientModel.result.size()>0){
                    followupAdapter=new FollowupAdapter(context,clientModel.result);
                    // A null first entry shows the error panel even if later entries exist.
                    if (clientModel.result.get(0)!=null){
                        // These shared fields are set only when the list is shown; on every
                        // error-panel path they keep their earlier values.
                        CommonApp.list="leadfollowup";
                        CommonApp.method="lead";
                        lnrError.setVisibility(View.GONE);
                        rv_todayFollowup.setVisibility(View.VISIBLE);
                        rv_todayFollowup.setAdapter(followupAdapter);
                    }else{
                        lnrError.setVisibility(View.VISIBLE);
                        rv_todayFollowup.setVisibility(View.GONE);
                    }
                }else{
                    lnrError.setVisibility(View.VISIBLE);
                    rv_todayFollowup.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley runs this on the main thread, so the views change directly.
                prgBar.setVisibility(View.GONE);
                lnrError.setVisibility(View.VISIBLE);
                rv_todayFollowup.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params=new HashMap<>();
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params=new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // 20 seconds per attempt; retries and backoff use Volley's defaults.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued through CommonApp under the same "Profile" tag as the other screens' requests.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

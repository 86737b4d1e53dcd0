/*
 * Shows the commission entries for one product in a list fetched from the server when the screen
 * opens, with a right-hand navigation drawer. onCreate binds the views through init, which also
 * registers this activity as the click handler for the five drawer items. It then loads the stored
 * profile and the "id" extra before calling CommisionService. CommisionService queues a Volley
 * POST, and its callbacks switch between the progress bar, the list and the error panel. onClick
 * routes drawer taps to other screens.
 */
package com.zenradex.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.zenradex.Adapter.CommisionDetialAdapter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.MillionModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

public class CommisionDetail extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar_commisionDetail;
    Context context = this;
    /**
     * Holds the last parsed commission response; CommisionService overwrites it on each successful
     * reply.
     */
    MillionModel millionModel;
    UserDataModel userDataModel;

    RecyclerView rv_commissionDetial;
    LinearLayoutManager linearLayoutManager;
    /**
     * Error panel that replaces the list whenever there is no data to show or the request fails.
     */
    LinearLayout lnrError;
    ProgressBar prgBar;
    /**
     * Product id taken from the starting Intent in onCreate. It stays "" until then and is sent as
     * productid in the request URL.
     */
    String id = "";

    //For Left Drawer
    ImageView img_millionback, img_menu;
    DrawerLayout drawerLayout_commisionDetail;
    LinearLayout ll_editprofile, franchiseLogin, share, contactus, about;
    TextView lblUserName, lblphone;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commision_detail);
        init();
        // Opened after init but before the labels are filled and CommisionService runs, since both
        // read their values from it.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout_commisionDetail.openDrawer(Gravity.END);
            }
        });
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));
        // The starting Intent must carry an extra under "id". Its toString() form is used, so an
        // Integer 7 arrives as "7".
        id = getIntent().getExtras().get("id").toString();
        // Called last so that pref and id are already set when the URL is built.
        CommisionService();
    }

    /**
     * Every view is looked up here, so onCreate must call this before touching any view field. The
     * back and menu icons are found inside the toolbar rather than in the whole layout.
     */
    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);
        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);
        rv_commissionDetial = (RecyclerView) findViewById(R.id.rv_commissionDetial);
        linearLayoutManager = new LinearLayoutManager(context);
        // The layout manager is attached here, before any adapter is set; without one the
        // RecyclerView lays out no rows.
        rv_commissionDetial.setLayoutManager(linearLayoutManager);
        lnrError = (LinearLayout) findViewById(R.id.lnrError);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_commisionDetail = (Toolbar) findViewById(R.id.toolbar_commisionDetail);
        img_millionback = (ImageView) toolbar_commisionDetail.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_commisionDetail.findViewById(R.id.img_menu);
        drawerLayout_commisionDetail = (DrawerLayout) findViewById(R.id.drawerLayout_commisionDetail);

        // Runs after the lookups above, because it dereferences the drawer item fields.
        addOnClickListener();
    }

    public void addOnClickListener() {
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);
    }

    /**
     * Only the five drawer items registered in addOnClickListener reach this method; the back and
     * menu icons use their own listeners from onCreate.
     */
    @Override
    public void onClick(View v) {
        System.gc();
        switch (v.getId()) {
            case R.id.ll_editprofile:
                Intent myacc_intent = new Intent(context, MyAccount.class);
                startActivity(myacc_intent);
                break;
            case R.id.franchiseLogin:
                // Only the exact stored value "1" opens the franchise dashboard. A missing key
                // reads as "" and leads to the franchise login screen.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    Intent dashboardIntent = new Intent(context, FranchiseDahboard.class);
                    startActivity(dashboardIntent);
                } else {
                    Intent frlogin_intent = new Intent(context, FranchiseLogin.class);
                    startActivity(frlogin_intent);
                }
                break;
            // Sends fixed plain text to any app that accepts ACTION_SEND.
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.realtyapp&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.contactus:
                Intent contact_intent = new Intent(context, ContactUs.class);
                startActivity(contact_intent);
                break;
            case R.id.about:
                Intent about_intent = new Intent(context, WebViewActivity.class);
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;
        }
    }

    public void CommisionService() {
        // Stays visible until one of the callbacks below hides it.
        prgBar.setVisibility(View.VISIBLE);
        // Example: id "7" and stored FID "12" give the resource base followed by
        // getCommission&productid=7&userid=12. A missing FID leaves userid empty.
        final String url = getResources().getString(R.string.millionhomeurl) + "getCommission&productid=" + id + "&userid=" + pref.getString("FID", "");
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("meResponse", response);
                        Log.e("tag", "Commisionurl--" + url);
                        prgBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // A null model is handled below in the same way as an empty result list.
                        millionModel = Functions.fromJson(gson, response, MillionModel.class);
                        // The list is shown only when the model and its result list are non-null,
                        // the list is non-empty and its first entry is non-null. Every other case
                        // shows the error panel. The adapter receives the whole list, and entries
                        // after the first are not checked here.
                        if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0) {
                            if (millionModel.result.get(0) != null) {
                                lnrError.setVisibility(View.GONE);
                                rv_commissionDetial.setVisibility(View.VISIBLE);
                                rv_commissionDetial.setAdapter(new CommisionDetialAdapter(context, millionModel.result));
                            } else {
                                lnrError.setVisibility(View.VISIBLE);
                                rv_commissionDetial.setVisibility(View.GONE);
                            }
                        } else {
                            lnrError.setVisibility(View.VISIBLE);
                            rv_commissionDetial.setVisibility(View.GONE);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the spinner is hidden and the error panel and a
                // long toast are shown. Beyond Volley's retry policy, nothing reissues the
                // request.
                prgBar.setVisibility(View.GONE);
                lnrError.setVisibility(View.VISIBLE);
                rv_commissionDetial.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            // No form fields are sent; all data travels in the URL query string, so the body stays
            // empty.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Allows 20 seconds for the first attempt, with Volley's default retry count and backoff
        // multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //add request to queue
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

}

/*
 * Lists the signed-in user's commission entries and offers a withdrawal button, inside a screen
 * with an end-side navigation drawer. onCreate binds the views through init, which also routes the
 * drawer rows to this activity's onClick, then fills the drawer header from shared preferences.
 * onResume posts a request keyed by the stored "FID", so the list reloads each time the screen
 * returns to the front, including after AddWithdrawal closes. The response picks one of two
 * states: a list in the RecyclerView with a button that opens AddWithdrawal, or the error view
 * with a button that only shows a toast.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zenradex.Adapter.WithdrawlAdpter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.MillionModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing the listener lets all five drawer rows share one switch in onClick.
 */
public class WithdrawlMillion extends AppCompatActivity implements View.OnClickListener {

    LinearLayout about, contactus, share;
    LinearLayout ll_editprofile, franchiseLogin;
    LinearLayout lnrError;

    /**
     * Holds the most recent parsed response; each load replaces it.
     */
    MillionModel millionModel;


    Context context = this;
    WithdrawlAdpter withdrawlAdpter;
    LinearLayoutManager linearLayoutManager;

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    UserDataModel userDataModel;
    TextView lblUserName, lblphone;
    DrawerLayout drawerLayout_millionWithdrawal;
    Toolbar toolbar_millionWithdrawal;
    ImageView img_millionback, img_menu;
    ProgressBar prgBar;
    RecyclerView rv_withdrawl;
    Button btn_withdrawal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawl_million);

        init();
        // pref is assigned before onResume can run, and both onClick and WithdrawalListService
        // read from it.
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
                // Gravity.END opens the drawer from the trailing edge, which is the right side in
                // left-to-right layouts.
                drawerLayout_millionWithdrawal.openDrawer(Gravity.END);
            }
        });

        // A missing key leaves the label empty, because "" is the default.
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));
    }

    public void init() {


        ll_editprofile = findViewById(R.id.ll_editprofile);

        franchiseLogin = findViewById(R.id.franchiseLogin);

        share = findViewById(R.id.share);

        contactus = findViewById(R.id.contactus);

        about = findViewById(R.id.about);

        lblUserName = findViewById(R.id.lblUserName);
        lblphone = findViewById(R.id.lblphone);

        btn_withdrawal = findViewById(R.id.btn_withdrawal);
        rv_withdrawl = findViewById(R.id.rv_withdrawl);

        linearLayoutManager = new LinearLayoutManager(context);
        // The layout manager is set here, before any adapter is attached in the response handler.
        rv_withdrawl.setLayoutManager(linearLayoutManager);

        lnrError = findViewById(R.id.lnrError);

        prgBar = findViewById(R.id.prgBar);

        toolbar_millionWithdrawal = findViewById(R.id.toolbar_millionWithdrawal);
        img_millionback = (ImageView) toolbar_millionWithdrawal.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_millionWithdrawal.findViewById(R.id.img_menu);

        drawerLayout_millionWithdrawal = findViewById(R.id.drawerLayout_millionWithdrawal);


        // This call runs last in init because it needs every drawer row already found.
        addOnClickListener();


    }


    public void addOnClickListener() {
        franchiseLogin.setOnClickListener(this);

        share.setOnClickListener(this);

        contactus.setOnClickListener(this);

        about.setOnClickListener(this);

        ll_editprofile.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume instead of onCreate refreshes the list each time the screen becomes
        // visible again.
        WithdrawalListService();
    }


    @Override
    public void onClick(View v) {
        // This only hints to the VM to collect garbage; the runtime may ignore it.
        System.gc();
        switch (v.getId()) {
            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;

            case R.id.franchiseLogin:
                // Only the stored value "1" opens the dashboard; a missing key yields "", so the
                // login screen opens.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                } else {
                    startActivity(new Intent(context, FranchiseLogin.class));
                }

                break;
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares a plain-text store link through the system chooser for ACTION_SEND.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.millionuser.millionuser&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

            case R.id.contactus:
                startActivity(new Intent(context, ContactUs.class));
                break;

            case R.id.about:
                // These extras are exactly the two keys WebViewActivity's onCreate reads.
                Intent about_intent = new Intent(context, WebViewActivity.class);
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;


        }

    }


    public void WithdrawalListService() {
        prgBar.setVisibility(View.VISIBLE);
        // The module name and user id are appended to a base URL from string resources; for a
        // stored FID of "42" the URL ends in "getCommisionDetail&userid=42", and a missing FID
        // leaves userid empty.
        final String url = getResources().getString(R.string.millionhomeurl) + "getCommisionDetail&userid=" + pref.getString("FID", "");
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse", response);
                Log.e("tag", "WithdrawalServiceurl--" + url);
                // The progress bar is hidden before parsing, so every branch below leaves it
                // hidden.
                prgBar.setVisibility(View.GONE);


                Gson gson = new Gson();
                // The checks below treat a null model or a null result list as no data.
                millionModel = Functions.fromJson(gson, response, MillionModel.class);

                // The adapter is built whenever a list exists, even an empty one, but it is
                // attached only when the first entry is non-null.
                if (millionModel != null && millionModel.result != null) {
                    withdrawlAdpter = new WithdrawlAdpter(context, millionModel.result);
                }

                // A missing or empty result shows the error view, and the button only toasts.
                if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0) {

                    // A non-empty list whose first entry is null shows the error view, yet the
                    // withdrawal button below still opens AddWithdrawal.
                    if (millionModel.result.get(0) != null) {

                        lnrError.setVisibility(View.GONE);
                        rv_withdrawl.setVisibility(View.VISIBLE);

                        rv_withdrawl.setAdapter(withdrawlAdpter);
                    } else {
                        lnrError.setVisibility(View.VISIBLE);
                        rv_withdrawl.setVisibility(View.GONE);

                    }


                    // The button's listener is replaced on every successful response, so it
                    // follows the latest load; until the first response, this class gives the
                    // button no listener.
                    btn_withdrawal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            startActivity(new Intent(context, AddWithdrawal.class));


                        }
                    });

                } else {

                    btn_withdrawal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Toast.makeText(context, "No commision to Withdraw.", Toast.LENGTH_SHORT).show();

                        }
                    });

                    lnrError.setVisibility(View.VISIBLE);
                    rv_withdrawl.setVisibility(View.GONE);

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prgBar.setVisibility(View.GONE);
                // A failed request shows the error view but keeps whatever button listener an
                // earlier response set.
                lnrError.setVisibility(View.VISIBLE);
                rv_withdrawl.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }
        ) {


            @Override
            protected Map<String, String> getParams() {

                // No form fields are sent; the user id travels in the URL.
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


        // The request uses the same 20-second timeout and default retry settings as
        // WebViewActivity.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        volleyRequest.setRetryPolicy(policy);

        // The request goes on the shared queue under the tag "Profile", the same tag
        // WebViewActivity uses.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");

    }
}

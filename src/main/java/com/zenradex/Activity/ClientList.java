/*
 * Shows the signed-in user's client list with a live search box and a side drawer of account
 * links. Each time the screen resumes, ClientListService posts to the "getclientlist" endpoint
 * with the "FID" preference as user id and parses the reply into UserDataModel. It then either
 * fills the RecyclerView through a UserListAdapter or shows the error panel. The search box
 * filters that adapter in place through a single TextWatcher held in searchWatcher, which is
 * replaced on each successful load. onClick routes the drawer rows and the add-client link to
 * other screens.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.zenradex.Adapter.UserListAdapter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

public class ClientList extends AppCompatActivity implements View.OnClickListener {
    Context context = this;
    EditText edt_searchClient;
    LinearLayout lnrError;
    RecyclerView rv_ClientList;
    /**
     * Replaced on every successful load; the search watcher reads this field, so typing filters
     * the latest adapter.
     */
    UserListAdapter userListAdapter;
    ProgressBar prgBar;
    Toolbar toolbar_millionClientList;
    ImageView img_menu, img_millionback;
    TextView txt_addnewClient, lblUserName, lblphone;
    UserDataModel userDataModel;
    LinearLayoutManager linearLayoutManager;
    DrawerLayout drawerLayout_millionClientList;
    LinearLayout ll_editprofile,franchiseLogin,share,contactus,about;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Holds the watcher currently attached to edt_searchClient so the next load can detach it
     * before attaching a fresh one.
     */
    TextWatcher searchWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_list);
        init();
        // Opened after init but before onResume, whose call to ClientListService is the first to
        // read the "FID" value.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the drawer from the end edge.
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout_millionClientList.openDrawer(Gravity.END);
            }
        });
        // Header labels come from cached profile values; a missing key shows an empty label.
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));
    }

    public void init() {
        ll_editprofile=(LinearLayout)findViewById(R.id.ll_editprofile);
        franchiseLogin=(LinearLayout)findViewById(R.id.franchiseLogin);
        share=(LinearLayout)findViewById(R.id.share);
        contactus=(LinearLayout)findViewById(R.id.contactus);
        about=(LinearLayout)findViewById(R.id.about);
        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);
        lnrError = (LinearLayout) findViewById(R.id.lnrError);
        edt_searchClient = (EditText) findViewById(R.id.edt_searchClient);
        txt_addnewClient = (TextView) findViewById(R.id.txt_addnewClient);
        rv_ClientList = (RecyclerView) findViewById(R.id.rv_ClientList);
        // Vertical list layout set up front; rows appear only once an adapter is attached after
        // data arrives.
        linearLayoutManager = new LinearLayoutManager(context);
        rv_ClientList.setLayoutManager(linearLayoutManager);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_millionClientList = (Toolbar) findViewById(R.id.toolbar_millionClientList);
        img_millionback = (ImageView) toolbar_millionClientList.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_millionClientList.findViewById(R.id.img_menu);
        drawerLayout_millionClientList = (DrawerLayout) findViewById(R.id.drawerLayout_millionClientList);
        addOnClickListener();
    }

    public void addOnClickListener(){
        txt_addnewClient.setOnClickListener(this);
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        System.gc();
        switch (v.getId()) {
            case R.id.txt_addnewClient: {
                startActivity(new Intent(context,AddClient.class));
                break;
            }
            case R.id.ll_editprofile: {
                startActivity(new Intent(context,MyAccount.class));
                break;
            }
            case R.id.franchiseLogin: {
                // Only the exact string "1" counts as an active franchise session; a missing key
                // defaults to "" and opens the login screen.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                } else {
                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            }
            case R.id.share: {
                // Implicit plain-text send intent, so the system chooses the receiving app; the
                // text is a fixed store link.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.millionuser.millionuser&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            }
            case R.id.contactus: {
                Intent contact_intent = new Intent(context, ContactUs.class);
                startActivity(contact_intent);
                break;
            }
            case R.id.about: {
                Intent about_intent = new Intent(context, WebViewActivity.class);
                // The web screen receives a page slug and a title through extras.
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate fetches the list on first show and again whenever
        // the user returns, for example after adding a client.
        ClientListService();
    }

    public void ClientListService() {
        // Stays visible until one of the callbacks hides it.
        prgBar.setVisibility(View.VISIBLE);
        // The user id rides in the url, which is why getParams below sends an empty body.
        final String url = getResources().getString(R.string.millionhomeurl) + "getclientlist" + "&user_id=" + pref.getString("FID", "");
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("meResponse", response);
                        Log.e("tag", "ClientListurl--" + url);
                        prgBar.setVisibility(View.GONE);

                        Gson gson = new Gson();
                        // The checks below treat a null return from Functions.fromJson, a null
                        // result list and an empty list alike, all ending in the error panel.
                        userDataModel = Functions.fromJson(gson, response, UserDataModel.class);

                        if (userDataModel != null && userDataModel.result != null && userDataModel.result.size() > 0) {
                            // Built before the first element is checked, but attached only when
                            // that element is non-null.
                            userListAdapter = new UserListAdapter(context, userDataModel.result);
                            if (userDataModel.result.get(0) != null) {
                                // Sets the shared static CommonApp.list to "Client" right before
                                // the adapter is attached.
                                CommonApp.list = "Client";
                                lnrError.setVisibility(View.GONE);
                                rv_ClientList.setVisibility(View.VISIBLE);
                                rv_ClientList.setAdapter(userListAdapter);
                                // one watcher for the box, however often the list reloads
                                edt_searchClient.removeTextChangedListener(searchWatcher);
                                // On each keystroke the adapter's filter receives the whole
                                // current text, and notifyDataSetChanged then redraws the rows it
                                // kept.
                                edt_searchClient.addTextChangedListener(searchWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (userListAdapter != null) {
                                            userListAdapter.filter(s.toString());
                                            userListAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                            } else {
                                // A null first element counts as no data, the same as an empty
                                // list.
                                lnrError.setVisibility(View.VISIBLE);
                                rv_ClientList.setVisibility(View.GONE);
                            }
                        } else {
                            lnrError.setVisibility(View.VISIBLE);
                            rv_ClientList.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list is hidden as well, so rows from an earlier load never show beside the
                // error panel.
                prgBar.setVisibility(View.GONE);
                lnrError.setVisibility(View.VISIBLE);
                rv_ClientList.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Empty form body; the request still goes out as POST with the form Content-Type
                // header.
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

        // 20000 ms timeout with the default retries and backoff, queued under "Profile" like the
        // other screens here.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

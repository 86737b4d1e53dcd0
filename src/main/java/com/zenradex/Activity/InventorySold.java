/*
 * Loads and lists the sold inventory of the member whose id is stored in the pref "FID". onCreate
 * sets the layout, binds every view through init, opens the prefs, fills the drawer header and
 * then calls InventorySoldService. That method queues one Volley POST. Its success callback parses
 * the JSON with Gson into MillionModel and either hands the result list to a new InventoryAdapter
 * or shows lnrError. Its error callback shows lnrError and a network toast. The five drawer
 * entries share the activity's onClick, which only starts other screens or a share chooser.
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
import com.zenradex.Adapter.InventoryAdapter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in member's sold inventory; a row opens InventoryDetail. An empty answer shows the
 * error panel.
 */
public class InventorySold extends AppCompatActivity implements View.OnClickListener {
    /**
     * The activity itself, kept so the anonymous listeners and Volley callbacks below can pass it
     * as their Context.
     */
    Context context = this;
    /**
     * Drawer menu entries; addOnClickListener routes all five to this class's onClick.
     */
    LinearLayout ll_editprofile, franchiseLogin, share, contactus, about;
    LinearLayout lnrError;
    DrawerLayout drawerLayout_inventorySold;
    Toolbar toolbar_inventorySold;
    ImageView img_millionback, img_menu;
    TextView lblUserName, lblphone;
    RecyclerView rv_inventorySold;
    ProgressBar prgBar;
    InventoryAdapter inventoryAdapter;
    MillionModel millionModel;
    /**
     * Assigned in onCreate after init. It supplies the drawer header, the franchise flag and the
     * "FID" member id used in the request URL.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because findViewById only searches the current
        // content view.
        setContentView(R.layout.activity_inventory_sold);
        init();
        // Opened after init. Neither init nor addOnClickListener reads pref, and the clicks that
        // do can only come once onCreate has returned.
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
                // The drawer is attached at the end edge, so it must be opened with Gravity.END.
                drawerLayout_inventorySold.openDrawer(Gravity.END);
            }
        });
        // With nothing saved, the empty default leaves the header blank rather than showing null.
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));

        // Started last, so the progress bar, list and error panel are bound and pref is ready for
        // the "FID" lookup.
        InventorySoldService();
    }

    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);
        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);
        lnrError = (LinearLayout) findViewById(R.id.lnrError);
        rv_inventorySold = (RecyclerView) findViewById(R.id.rv_inventorySold);
        // A RecyclerView draws no rows without a layout manager; this one gives a vertical list.
        rv_inventorySold.setLayoutManager(new LinearLayoutManager(context));
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_inventorySold = (Toolbar) findViewById(R.id.toolbar_inventorySold);
        // The back and menu icons are looked up inside the toolbar view, not the whole layout.
        img_millionback = (ImageView) toolbar_inventorySold.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_inventorySold.findViewById(R.id.img_menu);
        drawerLayout_inventorySold = (DrawerLayout) findViewById(R.id.drawerLayout_inventorySold);
        // Called last, so all five drawer views are already bound when their listeners are set.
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
    public void onClick(View v) {
        System.gc();
        switch (v.getId()) {
            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // Only the exact value "1" opens the dashboard. A missing pref (empty default) or
                // any other value opens the login screen.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                } else {
                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
                // An implicit ACTION_SEND with type text/plain lets the user pick any app that
                // accepts shared text; the text is the store listing link.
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
                // WebViewActivity gets the page slug and the toolbar title as extras.
                Intent about_intent = new Intent(context, WebViewActivity.class);
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;
            default:
                break;
        }
    }

    public void InventorySoldService() {
        // Shown here and hidden first thing in both callbacks, so it stays visible only while the
        // request is in flight.
        prgBar.setVisibility(View.VISIBLE);
        // The action name and the member id travel in the query string. With no "FID" saved, the
        // userid parameter is sent empty.
        final String url = getResources().getString(R.string.millionhomeurl) + "getSoldInventory" + "&userid=" + pref.getString("FID", "");
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "InventorySoldurl--" + url);
                        prgBar.setVisibility(View.GONE);
                        try {
                            Gson gson = new Gson();
                            // Gson returns null for an empty body, and the field access below then
                            // throws. A body that does not match MillionModel throws here. Either
                            // way the catch shows the error panel.
                            millionModel = gson.fromJson(response, MillionModel.class);
                            // Rows are shown only when result exists, has at least one entry and
                            // that first entry is not null. For example, result = [] or result =
                            // [null] both fall to the error panel.
                            if (millionModel.result != null && millionModel.result.size() > 0 && millionModel.result.get(0) != null) {
                                // A fresh adapter is built for each response; no earlier adapter
                                // is reused.
                                inventoryAdapter = new InventoryAdapter(context, millionModel.result);
                                lnrError.setVisibility(View.GONE);
                                rv_inventorySold.setVisibility(View.VISIBLE);
                                rv_inventorySold.setAdapter(inventoryAdapter);
                            } else {
                                lnrError.setVisibility(View.VISIBLE);
                                rv_inventorySold.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            lnrError.setVisibility(View.VISIBLE);
                            rv_inventorySold.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this after its retries run out, for example on a timeout or an HTTP
                // error status. The list is hidden so that no rows stay on screen.
                prgBar.setVisibility(View.GONE);
                lnrError.setVisibility(View.VISIBLE);
                rv_inventorySold.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // No form body is sent; the action and member id are already in the URL.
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
        // Each attempt waits up to 20000 ms, with Volley's default retry count and backoff
        // multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the tag "Profile" on the request queue reached through
        // CommonApp.getInstance().
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

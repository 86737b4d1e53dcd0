/*
 * Franchise dashboard screen that shows the signed-in franchise member's name, ID and profile
 * picture, four server counters, a six-tile grid of sections and a side drawer of account actions.
 * onCreate binds the views through init, fixes today's date, reads the stored session from the
 * app's private preferences and wires the grid. Each onResume then queues six Volley POST
 * requests, all built from the same resource base URL plus the stored FID, and each success
 * callback writes into its own views. The requests share the millionModel field and the progress
 * bar, and all carry requestTag so onDestroy can drop any still pending. Taps on tiles, counter
 * panels and drawer rows start other screens, with role-based routing read from the stored
 * FUserRole and a confirmed logout that clears the franchise session keys.
 */
package com.zenradex.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.zenradex.Adapter.MillionAdapter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Common.RecyclerTouchListener;
import com.zenradex.Model.MillionModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own View.OnClickListener, so addOnClickListener can register one shared
 * handler for twelve drawer and panel views; the toolbar buttons and the grid use separate
 * anonymous listeners instead.
 */
public class FranchiseDahboard extends AppCompatActivity implements View.OnClickListener {
    /**
     * Drawer rows bound in init; each is routed by view ID in onClick.
     */
    LinearLayout ll_editprofile,about,contactus,share,franchiseLogin;
    /**
     * lblUserName, lblphone and txt_UserName_fDashboard are filled from preferences in onCreate,
     * while the four counter views are filled only by the network callbacks in onResume.
     */
    TextView lblUserName,lblphone, txt_profile_eDashboard, txt_changePass, txt_todaysCounter, txt_LTSCounter,txt_teamCount,txt_customerCount;
    ImageView img_profile_eDashboard;
    /**
     * Rounded view that shows the loaded profile image; after any successful picture response
     * exactly one of it and img_profile_eDashboard is visible.
     */
    SelectableRoundedImageView img_profileShow;

    LinearLayout ll_todaysSiteVisit, ll_todaysFollowup,
            ll_teamStrenght, ll_customerBase;
    ImageView img_menu;
    TextView txt_flogout, txt_fMID;
    DrawerLayout drawerLayout_millionUserDashboard;

    Toolbar toolbar_millionUserDashboard;
    ImageView img_millionback;

    TextView txt_UserName_fDashboard;
    /**
     * pref is read on every click and on every onResume; editor is written only by the logout
     * confirmation.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    RecyclerView rv_franchise;
    Context context = this;
    LinearLayoutManager linearLayoutManager;
    /**
     * Shared by all six response callbacks, each of which overwrites it, so its contents are only
     * meaningful inside the callback that has just assigned it.
     */
    MillionModel millionModel;
    UserDataModel userDataModel;
    ProgressBar prgBar;
    /**
     * Set by getCurrentDate; month comes from Calendar.MONTH and is zero-based, unlike the
     * one-based month inside date.
     */
    int year, month, day;
    /**
     * Formatted day string sent by the two date-based counter requests; stays empty until
     * getCurrentDate runs in onCreate.
     */
    String date = "";
    // This dashboard's own tag (Volley matches tags by identity), so onDestroy cancels only its requests.
    final String requestTag = toString();

    /**
     * Tile order defines the grid positions handled in the RecyclerTouchListener, so reordering
     * these labels means changing the position checks in onCreate to match.
     */
    String category_list[] =
            {
                    "User List",
                    "Customer List",
                    "Site Visit",
                    "Inventory Sold",
                    "Product & Commission",
                    "Withdrawal"
            };

    /**
     * Parallel to category_list and handed to the same adapter, so both arrays must keep six
     * entries in the same order.
     */
    int category_icons[] =
            {
                    R.drawable.user_list,
                    R.drawable.add_client_million,
                    R.drawable.visit_site_million,
                    R.drawable.inventory_sold_million,
                    R.drawable.commission_million,
                    R.drawable.withdrawal_million

            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, because every findViewById in init looks up
        // views in it.
        setContentView(R.layout.activity_franchise_dahboard);
        // init runs first so the toolbar buttons and labels used below are non-null.
        init();
        // Computed once here, before the first onResume, so the date-based requests never go out
        // with an empty date.
        getCurrentDate();
        // pref is assigned here in onCreate, which always runs before onResume reads it.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        // A single editor kept for the activity's life; logout writes through it and commits.
        editor = pref.edit();
        // The toolbar back arrow just closes this screen, returning to whatever started it.
        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GravityCompat.END follows layout direction, so the drawer opens from the right
                // in left-to-right layouts and from the left in right-to-left ones.
                drawerLayout_millionUserDashboard.openDrawer(GravityCompat.END);
            }
        });
        // Any key not yet stored shows as empty text rather than failing.
        lblUserName.setText(pref.getString("UserName",""));
        lblphone.setText(pref.getString("UserMobile",""));
        // When neither name key is stored the label shows a single space.
        txt_UserName_fDashboard.setText(pref.getString("FfirstName", "") + " " + pref.getString("FlastName", ""));
        txt_fMID.setText(pref.getString("FID", ""));


        // Six tiles in a three-column grid make two full rows.
        rv_franchise.setAdapter(new MillionAdapter(context, category_list, category_icons));
        // The touch listener reports the adapter position of the tapped tile; the long-press
        // callback below is empty, so a long press does nothing.
        rv_franchise.addOnItemTouchListener(new RecyclerTouchListener(context,
                rv_franchise, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                System.gc();
                // Positions follow category_list: 0 user list by role, 1 customer list, 2 site
                // visit, 3 inventory sold, 4 product and commission, anything else withdrawal.
                if (position == 0) {

                    // Cleared before opening an account list. Role "4" opens the user list; any
                    // unknown or missing role leaves the click with no effect.
                    CommonApp.Id = "";
                    if (pref.getString("FUserRole", "").equals("1")) {
                        startActivity(new Intent(context, UserAccount.class));
                    } else if (pref.getString("FUserRole", "").equals("2")) {
                        startActivity(new Intent(context, MentorAccount.class));
                    } else if (pref.getString("FUserRole", "").equals("3")) {
                        startActivity(new Intent(context, FranchiseAccount.class));
                    } else if (pref.getString("FUserRole", "").equals("4")) {
                        startActivity(new Intent(context, UserList.class));
                    }

                } else if (position == 1) {
                    // Same screen as the customer-base counter panel in onClick.
                    startActivity(new Intent(context, ClientList.class));
                } else if (position == 2) {
                    // Static flag written just before SiteVisit starts, so that screen sees the
                    // list mode at launch.
                    CommonApp.EnquiryFrom = "List";
                    startActivity(new Intent(context, SiteVisit.class));
                } else if (position == 3) {
                    startActivity(new Intent(context, InventorySold.class));
                } else if (position == 4) {
                    startActivity(new Intent(context, Comission.class));
                } else {
                    startActivity(new Intent(context, WithdrawlMillion.class));
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


    }

    /**
     * Binds every view, sets the three-column grid and finally registers the shared click handler;
     * addOnClickListener must stay last because it dereferences each bound view.
     */
    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);
        lblUserName =  findViewById(R.id.lblUserName);
        lblphone =  findViewById(R.id.lblphone);
        img_profileShow = (SelectableRoundedImageView) findViewById(R.id.img_profileShow);

        img_profile_eDashboard = (ImageView) findViewById(R.id.img_profile_eDashboard);
        txt_profile_eDashboard = (TextView) findViewById(R.id.txt_profile_eDashboard);

        txt_todaysCounter = (TextView) findViewById(R.id.txt_todaysCounter);
        txt_LTSCounter = (TextView) findViewById(R.id.txt_LTSCounter);
        ll_todaysSiteVisit = findViewById(R.id.ll_todaysSiteVisit);
        ll_customerBase = findViewById(R.id.ll_customerBase);
        ll_teamStrenght = findViewById(R.id.ll_teamStrenght);
        rv_franchise = findViewById(R.id.rv_franchise);
        // GridLayoutManager extends LinearLayoutManager, so it fits the declared field type; span
        // count 3 sets the tiles per row.
        linearLayoutManager = new GridLayoutManager(context, 3);
        rv_franchise.setLayoutManager(linearLayoutManager);

        txt_UserName_fDashboard = findViewById(R.id.txt_UserName_fDashboard);
        txt_fMID = findViewById(R.id.txt_fMID);
        txt_flogout = findViewById(R.id.txt_flogout);
        ll_todaysFollowup = findViewById(R.id.ll_todaysFollowup);
        txt_teamCount = findViewById(R.id.txt_teamCount);
        txt_customerCount = findViewById(R.id.txt_customerCount);
        txt_changePass = findViewById(R.id.txt_changePass);

        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_millionUserDashboard = findViewById(R.id.toolbar_millionUserDashboard);
        // The back and menu icons are looked up inside the toolbar view rather than the whole
        // layout.
        img_millionback = toolbar_millionUserDashboard.findViewById(R.id.img_millionback);
        img_menu = toolbar_millionUserDashboard.findViewById(R.id.img_menu);
        drawerLayout_millionUserDashboard = (DrawerLayout) findViewById(R.id.drawerLayout_millionUserDashboard);

        addOnClickListener();

    }

    /**
     * Registers this activity as listener for twelve views; any view not listed here never reaches
     * onClick.
     */
    public void addOnClickListener() {

        txt_changePass.setOnClickListener(this);
        txt_profile_eDashboard.setOnClickListener(this);
        ll_todaysFollowup.setOnClickListener(this);
        txt_flogout.setOnClickListener(this);
        ll_teamStrenght.setOnClickListener(this);
        ll_customerBase.setOnClickListener(this);
        ll_todaysSiteVisit.setOnClickListener(this);
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Every return to the screen, including back from any child activity, queues all six
        // requests again, so counters and picture refresh each time.
        super.onResume();
        ShowCustomerCounter();
        ShowTeamCounter();
        ShowProfilePic();
        LTSCounter();
        TodaysFollowupCounter();
        // Requests are queued in this order, but responses arrive in whatever order the server
        // answers, so no callback may rely on another having finished.
        ShowProfileService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued requests on destroy keeps callbacks from touching views of a finished
        // activity.
        CommonApp.getInstance().getRequestQueue().cancelAll(requestTag);
    }

    @Override
    public void onClick(View v) {
        System.gc();
        // Views without a case here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.txt_profile_eDashboard:
                startActivity(new Intent(context, FranchiseProfile.class));
                break;
            case R.id.txt_changePass:
                startActivity(new Intent(context, ChangePassword.class));
                break;

            case R.id.txt_flogout:

                // The dialog is not cancelable, so back presses and outside taps do not close it;
                // only OK or Cancel does.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Alert");
                builder.setMessage("Are You Sure to Logout?");
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Only the franchise keys are reset; UserName, UserMobile and
                                // FUserRole stay in preferences. commit writes synchronously, so
                                // the login screen started next already sees "0".
                                editor.putString("isFranchiseLogin", "0");
                                editor.putString("FfirstName", "");
                                editor.putString("FlastName", "");
                                editor.putString("FID", "");
                                editor.commit();
                                startActivity(new Intent(context, FranchiseLogin.class));
                                // Finishing after starting the login screen removes the dashboard
                                // from the back stack, so back from login does not return here.
                                finish();
                            }
                        });
                builder.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });


                AlertDialog logoutDialog = builder.create();
                logoutDialog.show();

                break;

            case R.id.ll_todaysFollowup:
                // Both counter panels open TodaysFollowUp; the value written to CommonApp.from is
                // the only difference between the two taps.
                CommonApp.from="LTSPage";
                startActivity(new Intent(context, TodaysFollowUp.class));
                break;

            case R.id.ll_todaysSiteVisit:
                CommonApp.from="SiteVisitPage";
                startActivity(new Intent(context, TodaysFollowUp.class));
                break;
            case R.id.ll_teamStrenght:
                CommonApp.Id = "";
                // Same role dispatch as grid tile 0. Roles other than "1" to "4" open nothing.
                if (pref.getString("FUserRole", "").equals("1")) {

                    startActivity(new Intent(context, UserAccount.class));
                } else if (pref.getString("FUserRole", "").equals("2")) {
                    startActivity(new Intent(context, MentorAccount.class));
                } else if (pref.getString("FUserRole", "").equals("3")) {
                    startActivity(new Intent(context, FranchiseAccount.class));
                } else if (pref.getString("FUserRole", "").equals("4")) {
                    startActivity(new Intent(context, UserList.class));
                }

                break;
            case R.id.ll_customerBase:
                startActivity(new Intent(context, ClientList.class));

                break;
            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // When the flag is "1" a fresh instance of this same dashboard is started on top
                // of the current one; any other value, including a missing key, leads to the login
                // screen.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                } else {
                    startActivity(new Intent(context, FranchiseLogin.class));

                }
                break;
            case R.id.share:
                // Shares the store listing as plain text through ACTION_SEND.
                final String storeLink = "https://play.google.com/store/apps/details?id=com.millionuser.millionuser&hl=en";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, storeLink);
                sendIntent.setType("text/plain");
                // Started directly without a chooser, so the system resolves the handler for
                // text/plain.
                startActivity(sendIntent);
                break;
            case R.id.contactus:

                    startActivity(new Intent(context, ContactUs.class));

                break;
            case R.id.about:
                // The web view screen receives the page slug and its toolbar title as extras.
                Intent about_intent = new Intent(context, WebViewActivity.class);
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;


        }
    }

    /**
     * Captures the current day from the device clock in the default time zone and locale.
     */
    public void getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // MM and dd are zero-padded and MM is one-based, so March gives month 2 in the field but
        // 03 inside the string.
        date = sdf.format(calendar.getTime());
        Log.e("tag", "date----" + date);
    }

    /**
     * Fetches the team count and shows tCounter from the first result item in txt_teamCount.
     */
    public void ShowTeamCounter() {
        // Shown at the start of each of the six requests and hidden in each success callback.
        prgBar.setVisibility(View.VISIBLE);
        // The action name is appended straight to the base string from resources, followed by the
        // query; an empty FID sends a bare "&userid=".
        String url = getResources().getString(R.string.millionhomeurl)
                + "getTeamCounter" + "&userid=" + pref.getString("FID", "");

        StringRequest volleyRequest =
                new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "ShowTeamCounterurl--" + url);
                        prgBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // Parsing goes through the helper in Functions; the checks below cover a
                        // null model, a null or empty list and a null first item.
                        millionModel = Functions.fromJson(gson, response, MillionModel.class);


                        // When any check fails the counter keeps whatever text it already had.
                        if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0 && millionModel.result.get(0) != null) {
                            txt_teamCount.setText(millionModel.result.get(0).tCounter);
                        }


                    }
                }, new Response.ErrorListener() {
                    // On failure nothing is updated: the counter keeps its old value and the
                    // progress bar is left as it was.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {

            // No body parameters; every input travels in the URL query string even though the
            // method is POST.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            // Sends a form-encoded Content-Type header alongside the empty body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Twenty-second initial timeout, with Volley's default retry count and backoff multiplier.
        volleyRequest
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All six requests share this dashboard's requestTag.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, requestTag);
    }


    /**
     * Fetches the customer count and shows cCounter from the first result item in
     * txt_customerCount.
     */
    public void ShowCustomerCounter() {
        prgBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.millionhomeurl)
                + "getClientCounter" + "&userid=" + pref.getString("FID", "");

        StringRequest volleyRequest =
                new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "ShowTeamCounterurl--" + url);
                        prgBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        millionModel = Functions.fromJson(gson, response, MillionModel.class);


                        if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0 && millionModel.result.get(0) != null) {
                            txt_customerCount.setText(millionModel.result.get(0).cCounter);
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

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
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }
        };
        volleyRequest
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, requestTag);
    }

    public void TodaysFollowupCounter() {
        prgBar.setVisibility(View.VISIBLE);
        // Calls getTodaySiteVisit for the stored date and user, and writes the Counter field into
        // txt_todaysCounter.
        String url = getResources().getString(R.string.millionhomeurl)
                + "getTodaySiteVisit" + "&date=" + date + "&userid=" + pref.getString("FID", "");

        StringRequest volleyRequest =
                new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "TodaysFollowupCounterurl--" + url);
                        prgBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        millionModel = Functions.fromJson(gson, response, MillionModel.class);


                        if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0 && millionModel.result.get(0) != null) {
                            txt_todaysCounter.setText(millionModel.result.get(0).Counter);
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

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
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }
        };
        volleyRequest
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, requestTag);
    }

    public void LTSCounter() {
        prgBar.setVisibility(View.VISIBLE);
        // Calls getTodayFollowups for the stored date and user, and writes the Counter field into
        // txt_LTSCounter.
        String url = getResources().getString(R.string.millionhomeurl)
                + "getTodayFollowups" + "&date=" + date + "&userid=" + pref.getString("FID", "");

        StringRequest volleyRequest =
                new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "LTSCounterurl--" + url);
                        prgBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        millionModel = Functions.fromJson(gson, response, MillionModel.class);


                        if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0 && millionModel.result.get(0) != null) {
                            txt_LTSCounter.setText(millionModel.result.get(0).Counter);
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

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
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }
        };
        volleyRequest
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, requestTag);
    }

    /**
     * Fetches the profile image and chooses between the rounded image view and the plain
     * placeholder view.
     */
    public void ShowProfilePic() {
        prgBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.millionhomeurl)
                + "getUserProfileMainImage&userid=" + pref.getString("FID", "");
        StringRequest volleyRequest =
                new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "ShowProfilePicurl--" + url);
                        prgBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        millionModel = Functions.fromJson(gson, response, MillionModel.class);


                        // A non-empty list with a non-null first item shows the loaded image; a
                        // null first item, an empty list or a null model shows the placeholder
                        // instead.
                        if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0) {
                            if (millionModel.result.get(0) != null) {
                                img_profileShow.setVisibility(View.VISIBLE);
                                img_profile_eDashboard.setVisibility(View.GONE);
                                // Glide is tied to this activity's context, and the image value
                                // from the first result item is passed as the load source.
                                Glide.with(context).load(millionModel.result.get(0).image).into(img_profileShow);
                            } else {
                                img_profileShow.setVisibility(View.GONE);
                                img_profile_eDashboard.setVisibility(View.VISIBLE);
                            }

                        } else {
                            img_profileShow.setVisibility(View.GONE);
                            img_profile_eDashboard.setVisibility(View.VISIBLE);
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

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
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }
        };
        volleyRequest
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, requestTag);
    }


    /**
     * Checks whether the member's profile exists; this endpoint takes user_id instead of the
     * userid used by the other five requests.
     */
    public void ShowProfileService() {
        prgBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.millionhomeurl)
                + "getUserDetail&user_id=" + pref.getString("FID", "");
        StringRequest volleyRequest =
                new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "meResponse----" + response);
                        Log.e("tag", "ShowProfileurl----" + url);
                        try {

                            prgBar.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // Parsed directly with Gson, so a null model or a null result list
                            // throws inside the try and ends in the catch below.
                            millionModel = gson.fromJson(response, MillionModel.class);
                            // A non-empty result needs no action; an empty one means the profile
                            // has no details yet.
                            if (millionModel.result.size() > 0) {

                            } else {
                                Toast.makeText(context, "Please complete your profile.", Toast.LENGTH_SHORT).show();
                                // Because this request runs on every onResume, returning here
                                // while the result is still empty prompts again and reopens
                                // FranchiseProfile.
                                startActivity(new Intent(context, FranchiseProfile.class));
                            }

                        } catch (Exception e) {
                            // Any parse or null error only hides the progress bar and logs the
                            // stack trace; the user sees no message.
                            prgBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The only request of the six that tells the user about a network failure.
                        prgBar.setVisibility(View.GONE);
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
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }
        };
        volleyRequest
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, requestTag);
    }

}

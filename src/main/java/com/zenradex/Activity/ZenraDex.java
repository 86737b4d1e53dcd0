/*
 * Runs the home screen, which holds an auto-scrolling banner pager, a product list, a side drawer
 * of account links and a floating options overlay for calling or booking a site visit. onCreate
 * looks up views, shows the stored user name and phone, fires two independent POST requests on the
 * shared Volley queue, one for the banners and one for the product list, and then starts
 * LocationService. The category tiles open MillionSubProjects and write the chosen type into the
 * static CommonApp.projectType. The click field records whether the options overlay is open and is
 * shared by onClick and onBackPressed, so back closes the overlay before it offers to exit.
 */
package com.zenradex.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zenradex.Adapter.HomeSlidingAdapter;
import com.zenradex.Adapter.MillionHomeAdpter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.MillionModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.Model.ViewPagerSlideModel;
import com.zenradex.R;
import com.zenradex.Service.LocationService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZenraDex extends AppCompatActivity implements View.OnClickListener {
    AutoScrollViewPager millionhome_pager;
    ProgressBar prgBar;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rv_millionhome;
    LinearLayout ll_residential, ll_commercial, ll_resale, ll_rent, ll_pg, ll_visit, ll_cal, ll_options, franchiseLogin, share, contactus, about, ll_editprofile;
    DrawerLayout drawerLayout_millionhome;
    ImageView img_menu, img_options;
    /**
     * Holds the last parsed product list and is replaced on every successful list response.
     */
    MillionModel millionModel;
    /**
     * Holds the parsed banner slides and is set only when the banner response reports no error.
     */
    ViewPagerSlideModel viewPagerSlideModel;
    UserDataModel userDataModel;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    TextView lblUserName, lblphone;
    Context context = this;
    /**
     * Is 0 while the options overlay is hidden and 1 while it is shown. img_options toggles it,
     * while tapping the overlay or pressing back resets it to 0.
     */
    int click = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_million_homes);
        init();
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout_millionhome.openDrawer(Gravity.END);
            }
        });
        // Must be set before any click reaches onClick, which reads isFranchiseLogin from it.
        // Clicks are only delivered after onCreate returns, so assigning it after init is enough.
        pref = getApplicationContext().getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));
        // These two requests are queued independently, and each one updates only its own view when
        // its answer arrives, in whichever order they come back.
        ViewPagerSlides();
        // Turns off the list's own nested scrolling, so it moves with the enclosing scroll
        // container instead of scrolling separately.
        rv_millionhome.setNestedScrollingEnabled(false);
        ProjectListService();
        startService(new Intent(context, LocationService.class));

    }

    /**
     * Looks up every view, attaches the list's layout manager and then registers the click
     * handlers. onCreate calls this before it touches preferences or starts any request.
     */
    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);
        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);
        img_options = (ImageView) findViewById(R.id.img_options);
        ll_options = (LinearLayout) findViewById(R.id.ll_options);
        ll_cal = (LinearLayout) findViewById(R.id.ll_cal);
        ll_visit = (LinearLayout) findViewById(R.id.ll_visit);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        drawerLayout_millionhome = (DrawerLayout) findViewById(R.id.drawerLayout_millionhome);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        rv_millionhome = (RecyclerView) findViewById(R.id.rv_millionhome);
        linearLayoutManager = new LinearLayoutManager(context);
        rv_millionhome.setLayoutManager(linearLayoutManager);
        millionhome_pager = (AutoScrollViewPager) findViewById(R.id.millionhome_pager);
        ll_commercial = (LinearLayout) findViewById(R.id.ll_commercial);
        ll_residential = (LinearLayout) findViewById(R.id.ll_residential);
        ll_resale = (LinearLayout) findViewById(R.id.ll_resale);
        ll_rent = (LinearLayout) findViewById(R.id.ll_rent);
        ll_pg = (LinearLayout) findViewById(R.id.ll_pg);
        addOnClickListener();
    }

    public void addOnClickListener() {
        ll_commercial.setOnClickListener(this);
        ll_resale.setOnClickListener(this);
        ll_residential.setOnClickListener(this);
        ll_rent.setOnClickListener(this);
        ll_pg.setOnClickListener(this);
        img_options.setOnClickListener(this);
        ll_visit.setOnClickListener(this);
        ll_cal.setOnClickListener(this);
        ll_options.setOnClickListener(this);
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
            case R.id.ll_commercial:
                // The new screen is created only after this click handler returns on the main
                // thread, so it still sees the projectType assigned just after the startActivity
                // call.
                startActivity(new Intent(ZenraDex.this, MillionSubProjects.class));
                CommonApp.projectType = "commercial";
                break;
            case R.id.ll_residential:
                startActivity(new Intent(ZenraDex.this, MillionSubProjects.class));
                CommonApp.projectType = "residence";
                break;
            case R.id.ll_resale:
                startActivity(new Intent(ZenraDex.this, MillionSubProjects.class));
                CommonApp.projectType = "resale";

                break;
            case R.id.ll_rent:
                startActivity(new Intent(ZenraDex.this, MillionSubProjects.class));
                CommonApp.projectType = "rent";
                break;
            case R.id.ll_pg:
                startActivity(new Intent(ZenraDex.this, MillionSubProjects.class));
                CommonApp.projectType = "pg";
                break;
            // Tapping the dimmed overlay itself closes it, which has the same effect as a second
            // tap on img_options.
            case R.id.ll_options:
                ll_options.setVisibility(View.GONE);
                ll_cal.setVisibility(View.GONE);
                ll_visit.setVisibility(View.GONE);
                click = 0;
                break;

            case R.id.ll_cal:
                // ACTION_CALL places the call directly instead of opening the dialer, which is why
                // it sits behind the CALL_PHONE check. When that permission is not granted, this
                // tap starts nothing.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:5550100199"));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
                break;
            case R.id.ll_visit:
                // Records the home screen as the enquiry source in a static field before SiteVisit
                // starts.
                CommonApp.EnquiryFrom = "Home";
                startActivity(new Intent(ZenraDex.this, SiteVisit.class));
                break;
            case R.id.img_options:
                // The first tap (click 0) shows the overlay with a half-transparent black backdrop
                // (alpha 0x80) plus the call and visit buttons, and sets click to 1. The next tap
                // hides all three and sets click back to 0.
                if (click == 0) {
                    ll_options.setVisibility(View.VISIBLE);
                    ll_options.setBackgroundColor(Color.parseColor("#80000000"));
                    ll_cal.setVisibility(View.VISIBLE);
                    ll_visit.setVisibility(View.VISIBLE);
                    click = 1;
                } else {
                    ll_options.setVisibility(View.GONE);
                    ll_cal.setVisibility(View.GONE);
                    ll_visit.setVisibility(View.GONE);
                    click = 0;
                }
                break;

            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // Only the exact string "1" opens the dashboard, and a missing key reads as "" and
                // opens the login screen.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                } else {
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
                Intent about_intent = new Intent(ZenraDex.this, WebViewActivity.class);
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;
        }
    }

    public void ViewPagerSlides() {
        // Builds the endpoint by appending the path to the base address taken from the
        // millionhomeurl string resource.
        final String url = getResources().getString(R.string.millionhomeurl) + "product-images";
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("tag", "productsslideurl-----" + url);
                            Log.e("tag", "response-----" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean throws JSONException when the key is absent, and that
                            // lands in the catch below. In that case, and also when the flag is
                            // true, the pager gets no adapter.
                            boolean error = jsonObject.getBoolean("error");
                            if (error == false) {
                                Gson gson = new Gson();
                                // load animation

                                final Animation millionuserIn = AnimationUtils.loadAnimation(context, R.anim.fadein);

                                // Gson maps the whole response body onto ViewPagerSlideModel, and
                                // its result list feeds HomeSlidingAdapter.
                                viewPagerSlideModel = gson.fromJson(response, ViewPagerSlideModel.class);
                                // The static showName flag is set to "Yes" on the main thread just
                                // before the slide adapter is created.
                                CommonApp.showName = "Yes";
                                millionhome_pager.setAdapter(new HomeSlidingAdapter(context, viewPagerSlideModel.result));
                                // The first automatic slide change comes after 2000 ms, and
                                // setInterval then makes 4000 ms the gap between the later
                                // changes.
                                millionhome_pager.startAutoScroll(2000);
                                millionhome_pager.setInterval(4000);
                                millionhome_pager.setAnimation(millionuserIn);

                                // Every scroll callback restarts the fade-in, so the pager fades
                                // in again during each slide movement, whether manual or
                                // automatic.
                                millionhome_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        millionhome_pager.startAnimation(millionuserIn);
                                    }

                                    @Override
                                    public void onPageSelected(int position) {

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                millionuserIn.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            // No form fields are sent, so the POST body is empty and only the Content-Type header
            // below is added.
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
        // Allows a 20000 ms timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue under the tag "Profile", the same tag that
        // ProjectListService uses.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    public void ProjectListService() {
        // The spinner is shown before the request is queued and hidden in both the success and
        // error listeners, so it clears whichever way the request ends.
        prgBar.setVisibility(View.VISIBLE);
        final String url = getResources().getString(R.string.millionhomeurl) + "getProductListForHome";
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("meResponse", response);
                        Log.e("tag", "ProjectListurl--" + url);
                        prgBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // Parsing goes through Functions.fromJson rather than calling Gson
                        // directly, and a null result leaves the list without an adapter.
                        millionModel = Functions.fromJson(gson, response, MillionModel.class);

                        // The adapter is set only when the body holds a non-empty list whose first
                        // entry is non-null. Otherwise the list stays empty.
                        if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0) {
                            if (millionModel.result.get(0) != null) {
                                rv_millionhome.setAdapter(new MillionHomeAdpter(context, millionModel.result));
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        prgBar.setVisibility(View.GONE);
                        // Every Volley failure, including a timeout after the retries run out,
                        // shows this same toast.
                        Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                    }
                }) {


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

        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    @Override
    public void onBackPressed() {
        // An open options overlay takes priority, so back only closes it and resets click without
        // showing the exit dialog.
        if (click == 1) {
            ll_options.setVisibility(View.GONE);
            ll_cal.setVisibility(View.GONE);
            ll_visit.setVisibility(View.GONE);
            click = 0;
        } else {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Exit")
                    .setMessage("Are you sure?")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // go to the home screen and finish the activity
                            CommonApp.checkedOnFirstRun = false;
                            // Starting the home screen with FLAG_ACTIVITY_NEW_TASK moves the app
                            // to the background, and finish then removes this screen.
                            // checkedOnFirstRun is cleared just before, so it reads false on the
                            // next creation.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }

                    })
                    .setNegativeButton("no", null)
                    .show();
        }
    }
}

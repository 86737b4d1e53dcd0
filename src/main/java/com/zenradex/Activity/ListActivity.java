/*
 * Shows and adds rewards for one team member, whose id comes from the static CommonApp.RewardId,
 * not from the prefs or the intent. onCreate binds the views through init, fills the drawer header
 * from the prefs and loads the list with RewardListService. The submit branch of onClick validates
 * both boxes and the network, stores URL-encoded copies in reward and remarks, then calls
 * AddRewardService, which builds its URL from those fields. When the server reports success,
 * AddRewardService clears the boxes and calls RewardListService again, so the list is fetched
 * afresh. Both requests use the same queue tag, timeout and header setup.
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
import com.zenradex.Adapter.RewardAdapter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The reward screen of the team member in CommonApp.RewardId (set by the team lists' reward
 * button): that member's rewards, and a form (reward, remarks) that adds one and reloads the list.
 */
public class ListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The activity itself, kept so the anonymous listeners and Volley callbacks can pass it as
     * their Context.
     */
    Context context = this;
    LinearLayout ll_editprofile, franchiseLogin, share, contactus, about;
    LinearLayout lnrError;
    DrawerLayout drawerLayout_reward;
    Toolbar toolbar_reward;
    ImageView img_millionback, img_menu;
    TextView lblUserName, lblphone;
    /**
     * The reward and remarks boxes; their text is read only when submit is pressed.
     */
    EditText edt_reward, edt_rewardRemarks;
    Button btn_rewardSubmit;
    RecyclerView rv_rewardList;
    ProgressBar prgBar;
    RewardAdapter rewardAdapter;
    /**
     * Holds the last parsed list response. AddRewardService parses into a local, so this field
     * changes only when the list reloads.
     */
    MillionModel millionModel;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * URL-encoded form values, set only after the checks pass.
     */
    String reward = "", remarks = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because findViewById only searches the current
        // content view.
        setContentView(R.layout.activity_list);
        init();
        // Opened after init; nothing in init or addOnClickListener reads the prefs.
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
                drawerLayout_reward.openDrawer(Gravity.END);
            }
        });
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));

        // The first list load. AddRewardService repeats it after each successful add.
        RewardListService();
    }

    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);
        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);
        edt_reward = (EditText) findViewById(R.id.edt_reward);
        edt_rewardRemarks = (EditText) findViewById(R.id.edt_rewardRemarks);
        btn_rewardSubmit = (Button) findViewById(R.id.btn_rewardSubmit);
        lnrError = (LinearLayout) findViewById(R.id.lnrError);
        rv_rewardList = (RecyclerView) findViewById(R.id.rv_rewardList);
        // A RecyclerView draws no rows without a layout manager; this one gives a vertical list.
        rv_rewardList.setLayoutManager(new LinearLayoutManager(context));
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_reward = (Toolbar) findViewById(R.id.toolbar_reward);
        // The back and menu icons are looked up inside the toolbar view, not the whole layout.
        img_millionback = (ImageView) toolbar_reward.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_reward.findViewById(R.id.img_menu);
        drawerLayout_reward = (DrawerLayout) findViewById(R.id.drawerLayout_reward);
        addOnClickListener();
    }

    public void addOnClickListener() {
        // Submit is wired to the same onClick as the drawer entries and is told apart by its view
        // id.
        btn_rewardSubmit.setOnClickListener(this);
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
            case R.id.btn_rewardSubmit:
                // The checks run in order: reward, then remarks, then network. Only the first
                // failure shows a toast, and no request is made. Because of trim, input made only
                // of spaces counts as empty.
                if (edt_reward.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Please Enter Reward.", Toast.LENGTH_SHORT).show();
                } else if (edt_rewardRemarks.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Please write some remarks.", Toast.LENGTH_SHORT).show();
                } else if (!Functions.isNetworkAvailable(context)) {
                    Functions.showToast(context, "Please check your network connection.");
                } else {
                    try {
                        // URLEncoder turns spaces into + and escapes & and =. For example, "Best
                        // seller & more" becomes "Best+seller+%26+more", so the text cannot split
                        // the query string that AddRewardService builds.
                        reward = URLEncoder.encode(edt_reward.getText().toString().trim(), "UTF-8");
                        remarks = URLEncoder.encode(edt_rewardRemarks.getText().toString().trim(), "UTF-8");
                        // Called only after both fields are assigned, because AddRewardService
                        // reads them when it builds its URL.
                        AddRewardService();
                    } catch (UnsupportedEncodingException e) {
                        // The UTF-8 charset is guaranteed on every Java platform, so this branch
                        // is not expected. If it were taken, no request would be sent.
                        e.printStackTrace();
                    }
                }
                break;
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
                // accepts shared text.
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

    /**
     * The member's rewards; an empty answer shows the error panel.
     */
    public void RewardListService() {
        // Shown here and hidden first thing in both callbacks.
        prgBar.setVisibility(View.VISIBLE);
        // The list is fetched for CommonApp.RewardId, the member chosen on the team list, not for
        // the logged-in user's "FID".
        final String url = getResources().getString(R.string.millionhomeurl) + "getRewards" + "&userid=" + CommonApp.RewardId;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "RewardListurl--" + url);
                        prgBar.setVisibility(View.GONE);
                        try {
                            Gson gson = new Gson();
                            // Gson returns null for an empty body, so the check below throws into
                            // the catch. A body that does not match MillionModel throws here. Both
                            // cases show the error panel.
                            millionModel = gson.fromJson(response, MillionModel.class);
                            // Rows are shown only when result has at least one entry and that
                            // first entry is not null. For example, result = [] or result = [null]
                            // both show the error panel.
                            if (millionModel.result != null && millionModel.result.size() > 0 && millionModel.result.get(0) != null) {
                                rewardAdapter = new RewardAdapter(context, millionModel.result);
                                lnrError.setVisibility(View.GONE);
                                rv_rewardList.setVisibility(View.VISIBLE);
                                rv_rewardList.setAdapter(rewardAdapter);
                            } else {
                                lnrError.setVisibility(View.VISIBLE);
                                rv_rewardList.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            lnrError.setVisibility(View.VISIBLE);
                            rv_rewardList.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prgBar.setVisibility(View.GONE);
                // After a failed reload the list is hidden, so any rows from an earlier load are
                // not left showing.
                lnrError.setVisibility(View.VISIBLE);
                rv_rewardList.setVisibility(View.GONE);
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
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Adds the reward; on success the boxes are cleared and the list reloads.
     */
    public void AddRewardService() {
        prgBar.setVisibility(View.VISIBLE);
        // The fields are appended as they are, so they must hold the encoded values set in
        // onClick, not raw box text. For example, reward "Gold" and remarks "Top seller" end the
        // URL with "&reward=Gold&remarks=Top+seller".
        final String url = getResources().getString(R.string.millionhomeurl) + "addReward&userid=" + CommonApp.RewardId
                + "&reward=" + reward + "&remarks=" + remarks;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "meResponse----" + response);
                        Log.e("tag", "AddRewardurl----" + url);
                        prgBar.setVisibility(View.GONE);
                        try {
                            Gson gson = new Gson();
                            // Parsed into a local, so the list data in millionModel is left for
                            // the reload to replace.
                            MillionModel answer = gson.fromJson(response, MillionModel.class);
                            // Only the exact string "false" counts as success; any other value
                            // shows the generic failure toast. If the body does not parse or has
                            // no error field, the exception is only printed and no toast appears.
                            if (answer.error.equals("false")) {
                                Toast.makeText(context, "Reward Added.", Toast.LENGTH_LONG).show();
                                // The boxes are cleared only on success, so after a failure the
                                // user can resend without retyping.
                                edt_reward.setText("");
                                edt_rewardRemarks.setText("");
                                // Fetches the whole list again, which shows the progress bar a
                                // second time.
                                RewardListService();
                            } else {
                                Toast.makeText(context, "Something went wrong.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike a failed list load, a failed add leaves the list and the error panel as
                // they were.
                prgBar.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Empty body; the values travel in the URL built above.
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
        // Same 20000 ms timeout and default retry settings as the list request.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

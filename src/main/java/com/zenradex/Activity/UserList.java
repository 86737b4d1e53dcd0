/*
 * Fetches the user list for the stored user id from the server, shows it with a live search box,
 * and offers the same side drawer as the account screen. The list is fetched in onResume, not
 * onCreate, so it refreshes every time the screen returns to the foreground, for example after
 * coming back from the add-user screen. A successful response builds a new adapter and swaps in a
 * fresh search watcher. An empty or failed response hides the list and shows the error panel.
 * Drawer rows and the add-user link are dispatched through this activity's onClick.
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

/**
 * Handles the drawer rows and the add-user link itself; the back and menu icons use inline
 * listeners.
 */
public class UserList extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar_millionUserList;
    ImageView img_millionback, img_menu;
    EditText edt_searchUser;
    ProgressBar prgBar;
    RecyclerView rv_fUserList;
    /**
     * Replaced on each successful load; the search watcher filters whichever adapter this field
     * holds when the text changes.
     */
    UserListAdapter userListAdapter;
    /**
     * Kept so the next load can remove this watcher before it adds a new one.
     */
    TextWatcher searchWatcher;
    Context context = this;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    LinearLayout ll_editprofile, franchiseLogin, share, contactus, about, lnrError;
    TextView lblUserName, lblphone;
    DrawerLayout drawerLayout_millionUserList;
    TextView txt_addnewUser;
    UserDataModel userDataModel;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        init();

        // Preferences are loaded here, before onResume sends the request that reads the user id
        // from them.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout_millionUserList.openDrawer(Gravity.END);
            }
        });

        // A missing key yields an empty string, so the header stays blank instead of failing.
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));
    }

    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);

        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);

        edt_searchUser = (EditText) findViewById(R.id.edt_searchUser);

        txt_addnewUser = (TextView) findViewById(R.id.txt_addnewUser);
        rv_fUserList = (RecyclerView) findViewById(R.id.rv_fUserList);
        // The RecyclerView needs a layout manager before it can show an adapter's rows; a vertical
        // linear one is used.
        linearLayoutManager = new LinearLayoutManager(context);
        rv_fUserList.setLayoutManager(linearLayoutManager);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        lnrError = (LinearLayout) findViewById(R.id.lnrError);

        toolbar_millionUserList = (Toolbar) findViewById(R.id.toolbar_millionUserList);
        img_millionback = (ImageView) toolbar_millionUserList.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_millionUserList.findViewById(R.id.img_menu);
        drawerLayout_millionUserList = (DrawerLayout) findViewById(R.id.drawerLayout_millionUserList);

        addOnClickListener();
    }

    public void addOnClickListener() {
        txt_addnewUser.setOnClickListener(this);
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        System.gc();

        switch (view.getId()) {
            case R.id.txt_addnewUser:
                // Users whose stored role is "3" get a message instead of the add-user screen; any
                // other value, including a missing key, opens it.
                if (pref.getString("FUserRole", "").equals("3")) {
                    Toast.makeText(context, "You cannot add new user.", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(context, AddNewUser.class));
                }
                break;
            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // Only the stored value "1" opens the dashboard; otherwise the franchise login
                // screen opens.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                } else {
                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.listingapp&hl=en");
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

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here reloads the list on first show and after every return to this screen;
        // onResume runs after onCreate, so pref is already set.
        UserListService();
    }

    public void UserListService() {
        // The spinner is hidden again in both the success and the error callbacks.
        prgBar.setVisibility(View.VISIBLE);

        // The user id from preferences is appended to the endpoint query; with no stored id the
        // parameter is sent empty.
        final String url = getResources().getString(R.string.millionhomeurl) + "myuserlist&user_id=" + pref.getString("FID", "");
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse", response);
                Log.e("tag", "UserListServiceurl--" + url);
                prgBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                // Parses the body with Gson into UserDataModel; the checks below cover a null
                // model and a null result list.
                userDataModel = Functions.fromJson(gson, response, UserDataModel.class);
                // The list is shown only when the result has at least one row and its first row is
                // not null; in every other case the error panel replaces it.
                if (userDataModel != null && userDataModel.result != null && userDataModel.result.size() > 0) {
                    userListAdapter = new UserListAdapter(context, userDataModel.result);
                    if (userDataModel.result.get(0) != null) {
                        // Set to "User" on each successful load, before the adapter is attached.
                        CommonApp.list="User";
                        lnrError.setVisibility(View.GONE);
                        rv_fUserList.setVisibility(View.VISIBLE);
                        rv_fUserList.setAdapter(userListAdapter);
                        // Each resume loads the list again; the watcher of the last load goes first.
                        edt_searchUser.removeTextChangedListener(searchWatcher);
                        edt_searchUser.addTextChangedListener(searchWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                if (userListAdapter != null) {
                                    // Passes the whole current text, not just the changed part,
                                    // then tells the list to redraw its rows.
                                    userListAdapter.filter(charSequence.toString());
                                    userListAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                    } else {
                        // A result whose first entry is null is treated like an empty list.
                        lnrError.setVisibility(View.VISIBLE);
                        rv_fUserList.setVisibility(View.GONE);
                    }
                } else {
                    lnrError.setVisibility(View.VISIBLE);
                    rv_fUserList.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error hides the spinner and the list, shows the error
                // panel and shows a long toast.
                prgBar.setVisibility(View.GONE);
                lnrError.setVisibility(View.VISIBLE);
                rv_fUserList.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The body is empty; the only input, the user id, travels in the URL.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Declares a form-encoded body even though no fields are sent.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Allows 20000 ms per attempt, with Volley's default retry count and backoff multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue under the tag "Profile".
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

/*
 * Signs a franchise user in against the server and, on success, saves that user's details to
 * shared preferences and opens the franchise dashboard. onCreate binds the views through init,
 * which also routes their clicks to onClick. It then opens the preference store whose editor the
 * login response later writes to. onClick checks both fields, copies them into username and
 * password, and calls LoginService. That request reads the two fields back in getParams when
 * Volley sends it. The same onClick also handles the side drawer's entries and the help and
 * forgot-password links.
 */
package com.zenradex.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

public class FranchiseLogin extends AppCompatActivity implements View.OnClickListener {
    Context context=this;
    Toolbar toolbar_millionFranchise;
    ImageView img_millionback,img_menu;
    /**
     * Assigned in onCreate after init, and the single editor from it is reused by the login
     * response handler.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    EditText edt_franchiseUsername,edt_franchisePassword;
    Button btn_franchiseLogin;
    ProgressBar prgBar;
    TextView txt_NeedHelp,txt_forgetMillion;
    /**
     * Filled from the login response; only the first entry of its result list is read.
     */
    UserDataModel userDataModel;
    /**
     * Snapshot of the form taken on a valid login tap; getParams reads these at send time, so they
     * must be set before LoginService queues the request.
     */
    String username="",password="";
    LinearLayout franchiseLogin,ll_editprofile,share,contactus,about;
    DrawerLayout drawerLayout_millionFranchise;
    TextView lblUserName,lblphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_franchise_login);
        // init must run first because everything below touches views it finds; pref is assigned
        // after it but is ready before any click can fire.
        init();
        pref=context.getSharedPreferences("BhumiPref",Context.MODE_PRIVATE);
        editor=pref.edit();
        img_millionback.setVisibility(View.GONE);
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openDrawer with Gravity.END needs a drawer child laid out at the end edge,
                // otherwise DrawerLayout throws IllegalArgumentException.
                drawerLayout_millionFranchise.openDrawer(Gravity.END);
            }
        });
        // The drawer header shows the general user's name and mobile, blank when absent; these
        // keys differ from the F-prefixed keys this screen writes.
        lblUserName.setText(pref.getString("UserName",""));
        lblphone.setText(pref.getString("UserMobile",""));
    }

    public void init()
    {
        ll_editprofile=(LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin=(LinearLayout) findViewById(R.id.franchiseLogin);
        share=(LinearLayout) findViewById(R.id.share);
        contactus=(LinearLayout) findViewById(R.id.contactus);
        about=(LinearLayout) findViewById(R.id.about);
        lblUserName=(TextView) findViewById(R.id.lblUserName);
        lblphone=(TextView) findViewById(R.id.lblphone);
        txt_forgetMillion=(TextView) findViewById(R.id.txt_forgetMillion);
        txt_NeedHelp=(TextView) findViewById(R.id.txt_NeedHelp);
        edt_franchiseUsername=(EditText) findViewById(R.id.edt_franchiseUsername);
        edt_franchisePassword=(EditText) findViewById(R.id.edt_franchisePassword);
        btn_franchiseLogin=(Button) findViewById(R.id.btn_franchiseLogin);
        prgBar=(ProgressBar) findViewById(R.id.prgBar);
        toolbar_millionFranchise = (Toolbar) findViewById(R.id.toolbar_millionFranchise);
        // The back and menu icons are looked up inside the toolbar rather than the whole layout.
        img_millionback=(ImageView) toolbar_millionFranchise.findViewById(R.id.img_millionback);
        img_menu=(ImageView) toolbar_millionFranchise.findViewById(R.id.img_menu);
        drawerLayout_millionFranchise = (DrawerLayout) findViewById(R.id.drawerLayout_millionFranchise);
        // Listeners are attached only after every view is found, since calling setOnClickListener
        // on a view that was not found would throw.
        addOnClickListener();
    }

    public void addOnClickListener()
    {
        txt_NeedHelp.setOnClickListener(this);
        txt_forgetMillion.setOnClickListener(this);
        btn_franchiseLogin.setOnClickListener(this);
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        System.gc();
        switch (view.getId())
        {
            case R.id.btn_franchiseLogin:
            // The checks run in order, so with both fields blank only the username message shows;
            // text of only spaces passes because nothing is trimmed.
            if(edt_franchiseUsername.getText().toString().equals(""))
            {
                Toast.makeText(context,"Please enter Username.",Toast.LENGTH_SHORT).show();
            }
            else if(edt_franchisePassword.getText().toString().equals(""))
            {
                Toast.makeText(context,"Please enter Password.",Toast.LENGTH_SHORT).show();
            }
            else
            {
                username= edt_franchiseUsername.getText().toString();
                password= edt_franchisePassword.getText().toString();
                LoginService();
            }
            break;
            case R.id.txt_NeedHelp:
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:5550100100"));
                // The call is placed only when CALL_PHONE is already granted; otherwise the tap
                // does nothing, as no permission request is made here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
                break;
            case R.id.txt_forgetMillion:
                startActivity(new Intent(context, ForgetPasswordMillion.class));
                break;
            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // Goes to the dashboard when isFranchiseLogin is "1", the value LoginService
                // stores on success; otherwise it opens another copy of this login screen on top.
                if(pref.getString("isFranchiseLogin","").equals("1"))
                {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                }
                else {
                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.millionuser.millionuser&hl=en");
                sendIntent.setType("text/plain");
                // Sent without a chooser, so the system picks the receiving app for text/plain.
                startActivity(sendIntent);
                break;
            case R.id.contactus:
                startActivity(new Intent(context,ContactUs.class));
                break;
            case R.id.about:
                Intent about_intent=new Intent(context,WebViewActivity.class);
                // WebViewActivity receives a slug and a title as string extras.
                about_intent.putExtra("slug","about-us");
                about_intent.putExtra("title","About Us");
                startActivity(about_intent);
                break;
        }
    }

    /**
     * Shows the progress bar, then POSTs username and password as form fields to the base URL
     * resource plus "loginuser". A reply whose result list is non-empty counts as success; every
     * outcome hides the progress bar again.
     */
    public void LoginService() {
        prgBar.setVisibility(View.VISIBLE);
        // The endpoint name is appended directly, so the base URL resource must already end with
        // its path separator.
        final String url = getResources().getString(R.string.millionhomeurl)+"loginuser";
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    prgBar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // Malformed JSON, an empty reply (Gson then returns null) or a missing result
                    // list raises an exception, which the catch below handles by only hiding the
                    // progress bar.
                    userDataModel = gson.fromJson(response, UserDataModel.class);
                    // Only the first record is stored, even if the server returns several.
                    if (userDataModel.result.size()>0) {
                        Toast.makeText(context, "Login Successful.", Toast.LENGTH_LONG).show();
                        editor.putString("isFranchiseLogin","1");
                        editor.putString("FID",userDataModel.result.get(0).id);
                        editor.putString("FfirstName",userDataModel.result.get(0).first_name);
                        editor.putString("FlastName",userDataModel.result.get(0).last_name);
                        editor.putString("FEmailId",userDataModel.result.get(0).email_id);
                        editor.putString("FUserRole",userDataModel.result.get(0).user_role);
                        editor.putString("FUserRole",userDataModel.result.get(0).user_role);
                        editor.putString("FUserNumber",userDataModel.result.get(0).contact_number);
                        // Stores the value Functions.passwordDigest returns for the typed
                        // password, not the raw text.
                        editor.putString("FUserPassword",Functions.passwordDigest(password));
                        editor.putString("FCode",userDataModel.result.get(0).f_code);
                        // commit writes synchronously, so the keys are saved before the dashboard
                        // starts and reads them.
                        editor.commit();
                        Intent intent=new Intent(context,FranchiseDahboard.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so Back from the
                        // dashboard does not return to the login form.
                        finish();
                    }
                    else
                    {
                        // An empty result list is treated as wrong credentials and leaves the
                        // stored preferences untouched.
                        Toast.makeText(context, "Incorrect Details. Please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    prgBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley failure ends here, such as a timeout, no connection or an error HTTP
                // status.
                prgBar.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // The first attempt gets 20000 ms; with Volley's defaults of one retry and a backoff
        // multiplier of 1, the retry waits 20000 + 20000 × 1 = 40000 ms.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued through the app-wide CommonApp instance under the tag "Profile".
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

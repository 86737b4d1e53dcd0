/*
 * Screen that collects a new client's first name, last name, email, phone number and city, checks
 * them and sends them to the server, with a side drawer of navigation links. onCreate inflates the
 * layout, init binds every view and registers the activity as the shared click handler, and only
 * then are the preferences loaded. Pressing the add button runs the checks in onClick, stores
 * URL-encoded copies of the inputs in fields, and calls AddClientService. That method queues a
 * Volley request and parses the reply with Gson, closing the screen when it succeeds.
 */
package com.zenradex.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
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
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AddClient extends AppCompatActivity implements View.OnClickListener{
    /**
     * Activity reference used for toasts, intents and preferences. All callbacks run on the main
     * thread, so holding it here is enough.
     */
    Context context = AddClient.this;
    LinearLayout ll_editprofile, franchiseLogin, share, contactus, about;
    DrawerLayout drawerLayout_addClient;
    ImageView img_millionback, img_menu;
    TextView lblUserName, lblphone;
    EditText edt_clientFName, edt_clientLName, edt_clientEmail, edt_clientNumber, edt_clientCity;
    Button btn_addClient;
    ProgressBar prgBar;
    Toolbar toolbar_addClient;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    UserDataModel userDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client);

        init();

        // Read for the drawer header below and again in onClick and AddClientService. Listeners
        // that use it are registered earlier in init, which works because clicks arrive only after
        // onCreate has returned.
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
                // Opens the drawer from the end edge, so the layout's drawer must be placed at
                // that edge for this to have any effect.
                drawerLayout_addClient.openDrawer(Gravity.END);
            }
        });
        // A missing key shows an empty label rather than failing.
        lblUserName.setText(pref.getString("UserName",""));
        lblphone.setText(pref.getString("UserMobile",""));
    }

    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);
        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);
        edt_clientFName = (EditText) findViewById(R.id.edt_clientFName);
        edt_clientLName = (EditText) findViewById(R.id.edt_clientLName);
        edt_clientEmail = (EditText) findViewById(R.id.edt_clientEmail);
        edt_clientNumber = (EditText) findViewById(R.id.edt_clientNumber);
        edt_clientCity = (EditText) findViewById(R.id.edt_clientCity);
        btn_addClient = (Button) findViewById(R.id.btn_addClient);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_addClient = (Toolbar) findViewById(R.id.toolbar_addClient);
        // Both icons are looked up inside the toolbar, so they must be children of it in the
        // layout.
        img_millionback = (ImageView) toolbar_addClient.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_addClient.findViewById(R.id.img_menu);
        drawerLayout_addClient = (DrawerLayout) findViewById(R.id.drawerLayout_addClient);

        // Must run after every findViewById above, because it sets listeners on the bound views.
        addOnClickListener();
    }

    public void addOnClickListener() {
        btn_addClient.setOnClickListener(this);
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
            case R.id.btn_addClient:

                // Checks run in a fixed order and stop at the first failure, so only one toast
                // shows and nothing is sent until every check passes.
                if (edt_clientFName.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Enter Your First Name.", Toast.LENGTH_SHORT).show();
                } else if (edt_clientLName.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Enter Your Last Name.", Toast.LENGTH_SHORT).show();
                } else if (edt_clientEmail.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Enter Your Email.", Toast.LENGTH_SHORT).show();
                } else if (!Functions.isValidEmail(edt_clientEmail.getText().toString())) {
                    Toast.makeText(context, "Please Enter Your Valid Email.", Toast.LENGTH_SHORT).show();
                } else if (edt_clientNumber.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Enter Your Number.", Toast.LENGTH_SHORT).show();
                } else if (edt_clientNumber.getText().length() < 10) {
                    Toast.makeText(context, "Please Enter Valid Number.", Toast.LENGTH_SHORT).show();
                } else if (edt_clientCity.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Enter Your City.", Toast.LENGTH_SHORT).show();
                } else {
                    // Encoding keeps each value inside its own query parameter. For example, "New
                    // York" becomes "New+York" and "&" becomes "%26", so input cannot add or split
                    // parameters. UTF-8 is always available, so the catch only satisfies the
                    // checked exception.
                    try {
                        fname= URLEncoder.encode(edt_clientFName.getText()
                                .toString(), "UTF-8");
                        lname = URLEncoder.encode(edt_clientLName.getText()
                                .toString(), "UTF-8");
                        email = URLEncoder.encode(edt_clientEmail.getText().toString(), "UTF-8");
                        number = URLEncoder.encode(edt_clientNumber.getText().toString(), "UTF-8");
                        city = URLEncoder.encode(edt_clientCity.getText().toString(), "UTF-8");
                        AddClientService();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }

                break;

            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // Only the exact string "1" counts as logged in. A missing key returns "" and
                // leads to the login screen.
                if(pref.getString("isFranchiseLogin","").equals("1"))
                {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                }
                else
                {
                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
                // Hands the store listing link to any app that accepts plain-text shares, chosen
                // by the system.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.millionuser.millionuser&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

            case R.id.contactus:
                startActivity(new Intent(context, ContactUs.class));
                break;
            case R.id.about:
                // WebViewActivity receives a slug naming the page and a title to display.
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
     * Set by onClick just before AddClientService runs. The request reads these fields, so calling
     * it without filling them first sends empty values.
     */
    String fname="",lname="",number="",email="",city="";
    public void AddClientService() {
        // Each outcome below hides the bar again: a parsed reply, a thrown exception and a network
        // error.
        prgBar.setVisibility(View.VISIBLE);
        // Client data travels in the query string; the form body stays empty
        String url = getResources().getString(R.string.millionhomeurl)+"createclient&first_name="+fname+"&last_name="+lname+"&email="+email+
                "&contact="+number+"&city="+city+"&user_id="+pref.getString("FID","");

        // The user_id parameter comes from the stored "FID" value and is empty when that key is
        // absent. Volley delivers both listeners on the main thread, which lets them touch views
        // directly.
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs the raw reply and the full request URL, including the client's details.
                Log.e("tag", "meResponse----" + response);
                Log.e("tag", "AddUserurl----" + url);
                try {
                    prgBar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    userDataModel = gson.fromJson(response, UserDataModel.class);
                    // Success only when the server's error field is the string "false". A response
                    // that fails to parse, or has no error field, throws into the catch below, which
                    // tells the user as a failure does.
                    if(userDataModel.error.equals("false"))
                    {
                        // The long toast outlives the activity, which finish closes so the user
                        // returns to the previous screen.
                        Toast.makeText(context, "Client Added.", Toast.LENGTH_LONG).show();
                        finish();
                    }
                    else
                    {
                        // Any error value other than "false" lands here, and the form stays filled
                        // so the user can retry.
                        Toast.makeText(context,"Something went wrong.", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    prgBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    Toast.makeText(context,"Something went wrong.", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers timeouts, connection failures and non-success HTTP statuses, none of
                // which reach onResponse.
                prgBar.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // Returns no parameters, so the POST body is empty.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Declares a form body even though the body carries nothing.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Each attempt waits 20000 ms. With Volley's default of one retry and a backoff multiplier
        // of 1, the timeout stays 20 s for the second try, so the error listener can fire after
        // about 40 s.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Added to the app-wide queue under the tag "Profile", which can be used to find or cancel
        // this request among others.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

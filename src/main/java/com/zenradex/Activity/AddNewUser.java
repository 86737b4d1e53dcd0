/*
 * Collects a first name, last name, email and contact number, checks them on the device, and sends
 * them to the server to create a user whose reporting_to is the logged-in account's FID. onCreate
 * inflates the layout, init looks up the views and wires the shared click handler, and the stored
 * name and mobile fill two labels. On submit, onClick validates the form and URL-encodes each
 * field into fname, lname, email and number, and only then calls AddUserService, which builds the
 * request URL from those fields. The JSON reply decides whether the screen closes or a failure
 * toast shows, and the other rows in the same handler open other screens.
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

public class AddNewUser extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set at construction, so it is the activity itself; it is used for toasts, intents and the
     * preferences lookup.
     */
    Context context = AddNewUser.this;
    LinearLayout ll_editprofile, franchiseLogin, share, contactus, about;
    Toolbar toolbar_millionNewUser;
    ImageView img_millionback, img_menu;
    UserDataModel userDataModel;
    DrawerLayout drawerLayout_millionNewUser;
    TextView lblUserName, lblphone;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    EditText edt_franchiseFName, edt_franchiseLName, edt_franchiseEmail, edt_franchiseNumber;
    Button btn_addUser;
    /**
     * Hold the URL-encoded form values: onClick fills all four before AddUserService copies them
     * into the request URL, so they are never raw text when read there.
     */
    String fname = "", lname = "", email = "", number = "";
    ProgressBar prgBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_user);
        init();
        // Assigned after init has registered the click handlers, but a click cannot be delivered
        // before onCreate returns because both run on the main thread; onClick and AddUserService
        // read FID and isFranchiseLogin from it.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewUser.this.finish();
            }
        });
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout_millionNewUser.openDrawer(Gravity.END);
            }
        });

        // A missing key yields an empty label rather than null.
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));

    }

    /**
     * Must run after setContentView, since every lookup returns null until the layout is inflated;
     * the back and menu icons are searched inside the toolbar view.
     */
    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);
        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);

        edt_franchiseFName= (EditText) findViewById(R.id.edt_franchiseFName);
        edt_franchiseLName= (EditText) findViewById(R.id.edt_franchiseLName);
        edt_franchiseEmail= (EditText) findViewById(R.id.edt_franchiseEmail);
        edt_franchiseNumber= (EditText) findViewById(R.id.edt_franchiseNumber);
        btn_addUser = (Button) findViewById(R.id.btn_addUser);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);

        toolbar_millionNewUser = (Toolbar) findViewById(R.id.toolbar_millionNewUser);
        img_millionback = (ImageView) toolbar_millionNewUser.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_millionNewUser.findViewById(R.id.img_menu);
        drawerLayout_millionNewUser = (DrawerLayout) findViewById(R.id.drawerLayout_millionNewUser);
        // Called last so every view it wires has already been looked up.
        addOnClickListener();

    }


    /**
     * One handler, this activity's onClick, serves the submit button and the five drawer rows,
     * telling them apart by view id.
     */
    public void addOnClickListener() {
        btn_addUser.setOnClickListener(this);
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
            // Checks run in order and stop at the first failure, so one tap shows one toast; a
            // blank last name and a blank email report only the last name. isValidEmail runs only
            // once the email is non-empty, and the contact number is checked only for emptiness.
            case R.id.btn_addUser:

                if(edt_franchiseFName.getText().toString().equals(""))
                {
                    Toast.makeText(context, "Please Enter Your First Name.", Toast.LENGTH_SHORT).show();
                }
                else if(edt_franchiseLName.getText().toString().equals(""))
                {
                    Toast.makeText(context, "Please Enter Your Last Name.", Toast.LENGTH_SHORT).show();
                }
                else if(edt_franchiseEmail.getText().toString().equals(""))
                {
                    Toast.makeText(context, "Please Enter Your Email.", Toast.LENGTH_SHORT).show();
                }
                else if(!Functions.isValidEmail(edt_franchiseEmail.getText().toString()))
                {
                    Toast.makeText(context, "Please Enter Your Valid Email.", Toast.LENGTH_SHORT).show();
                }
                else if(edt_franchiseNumber.getText().toString().equals(""))
                {
                    Toast.makeText(context, "Please Enter Your Conatct Number.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    try {
                        // Encoding keeps spaces and reserved characters from breaking the query
                        // string: "a b" becomes "a+b" and "x&y" becomes "x%26y", so an ampersand
                        // in a name cannot start a new parameter.
                        fname = URLEncoder.encode(edt_franchiseFName.getText().toString(), "UTF-8");
                        lname = URLEncoder.encode(edt_franchiseLName.getText().toString(), "UTF-8");
                        email = URLEncoder.encode(edt_franchiseEmail.getText().toString(), "UTF-8");
                        number = URLEncoder.encode(edt_franchiseNumber.getText().toString(), "UTF-8");
                        // Inside the try, so it runs only when all four encodings succeeded; if
                        // one throws, nothing is sent and the progress bar stays hidden.
                        AddUserService();

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }

                break;
            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // Only the exact stored string "1" opens the dashboard; a missing key reads as
                // empty and leads to the login screen.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                } else {
                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
                // Sends plain text to whichever app handles ACTION_SEND for text/plain.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.realtyapp&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.contactus:
                startActivity(new Intent(context, ContactUs.class));
                break;
            case R.id.about:
                // The web view screen takes a slug and a title as extras; here they select the
                // about-us page.
                Intent about_intent = new Intent(context, WebViewActivity.class);
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;
        }
    }

    /**
     * Reads fname, lname, email and number, which onClick must have encoded first. The progress
     * bar shown here is hidden again in both callbacks.
     */
    public void AddUserService() {
        prgBar.setVisibility(View.VISIBLE);
        // All data travels in the query string appended to the base URL resource; with fname "a+b"
        // the URL holds "first_name=a+b". A missing FID gives an empty reporting_to, and user_role
        // is always 3.
        final String url = this.getResources().getString(R.string.millionhomeurl)+"createuser&first_name=" +  fname + "&last_name=" + lname + "&email_id=" + email + "&contact_number=" + number + "&reporting_to=" + pref.getString("FID","") + "&user_role="+"3";
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "meResponse----" + response);
                        Log.e("tag", "AddUserurl----" + url);
                        try {
                            prgBar.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // Volley delivers this callback on the main thread, so views are
                            // touched directly; malformed JSON, an empty reply or a missing error
                            // field throws and lands in the catch below.
                            userDataModel = gson.fromJson(response, UserDataModel.class);

                            // Only the exact string "false" counts as success; any other value
                            // keeps the form open with its input for another try.
                            if(userDataModel.error.equals("false"))
                            {
                                Toast.makeText(context, "User Added.", Toast.LENGTH_LONG).show();
                                AddNewUser.this.finish();
                            }
                            else
                            {
                                Toast.makeText(context, "Something went wrong.", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            prgBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Covers timeouts and connection failures after Volley's retries; the form
                        // stays filled for another attempt.
                        prgBar.setVisibility(View.GONE);
                        Toast.makeText(AddNewUser.this.context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                    }
                }) {

            // Returns no body fields, since every value is already in the URL.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Declares a form-encoded body even though getParams adds no fields.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Each attempt may take up to 20000 ms before timing out, with Volley's default retry
        // count and backoff multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the app-wide request queue with the tag "Profile".
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

}

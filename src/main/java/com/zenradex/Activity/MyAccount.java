/*
 * Edits the visitor's saved details and starts sign-up from them. onCreate binds the views through
 * init, then copies the stored name, mobile, email and city into both the drawer header and the
 * four boxes. Save checks the boxes, writes the prefs and the header first, then sets the static
 * CommonApp sign-up fields. Only when the network is available does it call SignUpService. That
 * request reads those statics when Volley builds its form body. On a usable id it stores the id
 * and replaces this screen with VerifyOTP. The drawer's other entries open their screens from the
 * same onClick.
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
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The visitor's account: name, mobile, email and city kept in the prefs that the drawer, ContactUs
 * and EnquiryForm read. Saving stores them, signs the visitor up through the portal's newsignup
 * (as VerifyOTP's resend does) and opens VerifyOTP for the code.
 */
public class MyAccount extends AppCompatActivity implements View.OnClickListener {
    /**
     * The activity itself, kept so the anonymous listeners and Volley callbacks can pass it as
     * their Context.
     */
    Context context = this;
    LinearLayout ll_editprofile, franchiseLogin, share, contactus, about;
    DrawerLayout drawerLayout_myAccount;
    ImageView img_millionback, img_menu;
    TextView lblUserName, lblphone;
    EditText edt_accountName, edt_accountMobile, edt_accountEmail, edt_accountCity;
    Button btn_accountSave;
    ProgressBar prgBar;
    Toolbar toolbar_myAccount;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because findViewById only searches the current
        // content view.
        setContentView(R.layout.activity_my_account);

        init();

        // Opened after init and before the boxes are filled, which read from it.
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
                drawerLayout_myAccount.openDrawer(Gravity.END);
            }
        });

        // A missing pref gives an empty string, so a first visit shows a blank header and empty
        // boxes.
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));

        // The boxes start with what was saved last time.
        edt_accountName.setText(pref.getString("UserName", ""));
        edt_accountMobile.setText(pref.getString("UserMobile", ""));
        edt_accountEmail.setText(pref.getString("UserEmail", ""));
        edt_accountCity.setText(pref.getString("UserLocation", ""));
    }

    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);
        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);
        edt_accountName = (EditText) findViewById(R.id.edt_accountName);
        edt_accountMobile = (EditText) findViewById(R.id.edt_accountMobile);
        edt_accountEmail = (EditText) findViewById(R.id.edt_accountEmail);
        edt_accountCity = (EditText) findViewById(R.id.edt_accountCity);
        btn_accountSave = (Button) findViewById(R.id.btn_accountSave);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_myAccount = (Toolbar) findViewById(R.id.toolbar_myAccount);
        // The back and menu icons are looked up inside the toolbar view, not the whole layout.
        img_millionback = (ImageView) toolbar_myAccount.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_myAccount.findViewById(R.id.img_menu);
        drawerLayout_myAccount = (DrawerLayout) findViewById(R.id.drawerLayout_myAccount);

        addOnClickListener();
    }

    public void addOnClickListener() {
        // Save is wired to the same onClick as the drawer entries and is told apart by its view
        // id.
        btn_accountSave.setOnClickListener(this);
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
            case R.id.btn_accountSave:
                // Checked in form order; only the first problem is reported.
                String name = edt_accountName.getText().toString().trim();
                String mobile = edt_accountMobile.getText().toString().trim();
                String email = edt_accountEmail.getText().toString().trim();
                String city = edt_accountCity.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(context, "Please Enter Your Name.", Toast.LENGTH_SHORT).show();
                } else if (mobile.equals("")) {
                    Toast.makeText(context, "Please Enter Your Mobile Number.", Toast.LENGTH_SHORT).show();
                } else if (!mobile.matches("[0-9]{10}")) {
                    Toast.makeText(context, "Please Enter Valid 10 Digit Mobile Number.", Toast.LENGTH_SHORT).show();
                } else if (email.equals("")) {
                    Toast.makeText(context, "Please Enter Your Email.", Toast.LENGTH_SHORT).show();
                } else if (!Functions.isValidEmail(email)) {
                    Toast.makeText(context, "Please Enter Your Valid Email.", Toast.LENGTH_SHORT).show();
                } else if (city.equals("")) {
                    Toast.makeText(context, "Please Enter Your City.", Toast.LENGTH_SHORT).show();
                } else {
                    // The prefs are written before any network step, so the new details stay saved
                    // even when there is no connection or the sign-up fails.
                    editor.putString("UserName", name);
                    editor.putString("UserMobile", mobile);
                    editor.putString("UserEmail", email);
                    editor.putString("UserLocation", city);
                    // apply updates the in-memory prefs at once and writes to disk in the
                    // background, so screens opened next already read the new values.
                    editor.apply();
                    // The header is updated directly, since onCreate's copy from the prefs does
                    // not run again.
                    lblUserName.setText(name);
                    lblphone.setText(mobile);

                    // VerifyOTP's resend signs up again with these. The password is this sign-up's
                    // own random one; the visitor confirms the account by OTP, not by password.
                    CommonApp.userName = name;
                    CommonApp.userMobile = mobile;
                    CommonApp.userEmail = email;
                    // A new random value is made on every save, so each save sends a different
                    // password.
                    CommonApp.userPassword = UUID.randomUUID().toString();

                    // Without a connection the details are still saved locally, but no sign-up
                    // request is made.
                    if (Functions.isNetworkAvailable(context)) {
                        SignUpService();
                    } else {
                        Functions.showToast(context, "Please check your network connection.");
                    }
                }
                break;
            case R.id.ll_editprofile:
                // Already on this screen.
                drawerLayout_myAccount.closeDrawer(Gravity.END);
                break;
            case R.id.franchiseLogin:
                // Only the exact value "1" opens the dashboard; any other value, including a
                // missing pref, opens the login screen.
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
     * The same request as VerifyOTP's resend. The portal answers the new user's id ("0" when it
     * fails); the id goes to CommonApp.userId and to the pref "UserId" that VerifyOTP sends back
     * with the code.
     */
    public void SignUpService() {
        // Shown here and hidden first thing in both callbacks.
        prgBar.setVisibility(View.VISIBLE);
        // A fixed endpoint, not built from the millionhomeurl string resource that the other
        // screens use.
        final String url = "https://www.portal.example/WebAPI/serviceSignUp.php?module=newsignup";
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("tag", "signupResponse----" + response);
                prgBar.setVisibility(View.GONE);
                try {
                    // Trimmed so that surrounding whitespace, such as " 42\n", does not end up in
                    // the stored id; that answer becomes "42".
                    String trimmedResponse = response.trim();
                    // An empty answer or "0" is a failed sign-up. The user stays on this screen
                    // with the details already saved and can press save again.
                    if (trimmedResponse.equals("") || trimmedResponse.equals("0")) {
                        Toast.makeText(context, "Something went wrong.", Toast.LENGTH_LONG).show();
                    } else {
                        CommonApp.userId = trimmedResponse;
                        editor.putString("UserId", trimmedResponse);
                        editor.apply();
                        // finish() removes this form, so going back from VerifyOTP does not return
                        // to it.
                        startActivity(new Intent(context, VerifyOTP.class));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the sign-up failed here; the prefs and header written in onClick keep the
                // new details.
                prgBar.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Read when Volley builds the body, from the CommonApp statics. onClick must
                // therefore assign them before calling SignUpService.
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", CommonApp.userName);
                params.put("mobile", CommonApp.userMobile);
                params.put("email", CommonApp.userEmail);
                params.put("password", CommonApp.userPassword);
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
}

/*
 * Lets the logged-in account request a withdrawal of an amount no larger than its total
 * commission. onCreate fills the name, mobile and commission labels and calls getCurrentDate,
 * which stores today's date in date. On submit, onClick copies the typed amount into amount,
 * re-formats date as yyyy-MM-dd into selecrtedDate, compares the amount with
 * CommonApp.totalCommission and calls WithdrawalService only when it fits. WithdrawalService posts
 * those fields with the FID preference as form data, shows whatever text the server returns and
 * closes the screen.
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
import com.zenradex.Model.MillionModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AddWithdrawal extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set at construction, so it is the activity itself; used for toasts, intents and the
     * preferences lookup.
     */
    Context context = AddWithdrawal.this;
    LinearLayout ll_editprofile, franchiseLogin, share, contactus, about;
    Toolbar toolbar_millionaddWithdrawal;
    ImageView img_millionback, img_menu;
    MillionModel millionModel;
    UserDataModel userDataModel;
    DrawerLayout drawerLayout_millionaddWithdrawal;
    TextView lblUserName, lblphone,txt_totalCommission;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Button btn_submitwithdrawal;
    EditText edt_withdrawalAmount;
    LinearLayout lnrError;
    ProgressBar prgBar;
    /**
     * amount holds the raw, unencoded text that goes into the form body; date holds the
     * day-month-year string set by getCurrentDate.
     */
    String amount = "", date="";

    /**
     * Set by getCurrentDate; month is zero-based, as Calendar.MONTH returns it.
     */
    int day, month, year;

    /**
     * The yyyy-MM-dd date sent to the server, derived from date on each submit; it stays empty
     * until a parse succeeds.
     */
    String selecrtedDate = "";
    /**
     * Boxed so amt can be null to mark unparsable input; commision holds the total commission
     * parsed at submit time.
     */
    Integer amt = 0, commision = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_withdrawal);
        init();
        // Assigned after init has registered the click handlers; clicks cannot arrive before
        // onCreate returns, so onClick sees it set.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddWithdrawal.this.finish();
            }
        });
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout_millionaddWithdrawal.openDrawer(Gravity.END);
            }
        });

        lblUserName.setText(pref.getString("UserName", ""));
        // Must run before any submit, since onClick parses the date field it sets.
        getCurrentDate();
        lblphone.setText(pref.getString("UserMobile", ""));
        // Shows the static total held in CommonApp when the screen opens; the same value is read
        // again at submit for the limit check.
        txt_totalCommission.setText("₹ " + CommonApp.totalCommission);
    }

    /**
     * Finds the views, taking the back and menu icons from inside the toolbar, then registers
     * clicks; it must follow setContentView.
     */
    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);
        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);
        btn_submitwithdrawal = (Button) findViewById(R.id.btn_submitwithdrawal);
        edt_withdrawalAmount = (EditText) findViewById(R.id.edt_withdrawalAmount);
        txt_totalCommission = (TextView) findViewById(R.id.txt_totalCommission);
        lnrError = (LinearLayout) findViewById(R.id.lnrError);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_millionaddWithdrawal = (Toolbar) findViewById(R.id.toolbar_millionaddWithdrawal);
        img_millionback = (ImageView) toolbar_millionaddWithdrawal.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_millionaddWithdrawal.findViewById(R.id.img_menu);
        drawerLayout_millionaddWithdrawal = (DrawerLayout) findViewById(R.id.drawerLayout_millionaddWithdrawal);
        addOnClickListener();

    }


    /**
     * Wires the submit button and the five drawer rows to onClick; the back and menu icons get
     * their own listeners in onCreate.
     */
    public void addOnClickListener() {
        btn_submitwithdrawal.setOnClickListener(this);
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);
    }

    /**
     * Captures the date once, at creation; submit uses this stored value rather than reading the
     * clock again.
     */
    public void getCurrentDate()
    {
        // The single-letter day pattern prints days below ten without a leading zero; the dd
        // pattern in onClick still parses them, because the hyphen ends the number.
        SimpleDateFormat sdf = new SimpleDateFormat("d-MM-yyyy");

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Formatted so that the submit handler can parse it as dd-MM-yyyy
        date = sdf.format(c.getTime());
    }

    @Override
    public void onClick(View v) {
        System.gc();
        switch (v.getId()) {
            case R.id.btn_submitwithdrawal:
                {
                    // Only emptiness is checked here; whether the text is a number is decided
                    // further down.
                    if(edt_withdrawalAmount.getText().toString().equals(""))
                    {
                        Toast.makeText(context, "Please Enter Amount to Withdrawal.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Stored before the amount checks; it is sent only if they pass, since
                        // WithdrawalService reads this field when building the body.
                        this.amount = edt_withdrawalAmount.getText().toString();
                        String outputPattern = "yyyy-MM-dd";
                        String inputPattern = "dd-MM-yyyy";

                        // Converts the stored day-month-year string into the year-month-day order
                        // used in the request.
                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                        Date date = null;

                        try {
                            // On a ParseException selecrtedDate keeps its earlier value, empty on
                            // first use, and the flow still goes on to the amount check.
                            date = inputFormat.parse(this.date);
                            this.selecrtedDate = outputFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        try {
                            // Integer.valueOf accepts a leading sign, so "500" gives 500 and "-50"
                            // gives -50.
                            amt = Integer.valueOf(edt_withdrawalAmount.getText().toString());
                        } catch (NumberFormatException e) {
                            // a decimal or an amount past the int range is no valid amount
                            amt = null;
                        }
                        // Read again at each submit from the shared static; its text must parse as
                        // an int for the comparison to run.
                        commision = Integer.valueOf(CommonApp.totalCommission);
                        // With a commission of 1200, entries of 500 or 1200 pass and 1500 is
                        // rejected, because the test is strictly greater-than.
                        if(amt == null || amt > commision)
                        {
                            Toast.makeText(context, "Please Enter Valid Amount.", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // Reached only when amount holds text that parsed as an int no larger
                            // than the commission.
                            WithdrawalService();
                        }
                    }

                }
                break;
            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // Only the exact stored string "1" opens the dashboard; a missing key leads to the
                // login screen.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                } else {
                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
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
                Intent about_intent = new Intent(context, WebViewActivity.class);
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;
        }
    }

    /**
     * Unlike AddNewUser, the data goes as form fields in the POST body rather than in the URL; the
     * progress bar stays visible until either callback hides it.
     */
    public void WithdrawalService() {
        prgBar.setVisibility(View.VISIBLE);
        // The endpoint is fixed rather than built from the base URL resource; every value comes
        // from getParams.
        final String url = "https://api.realty.example/ajaxsubmit.php";
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("meResponse", response);
                        Log.e("tag", "WithdrawalServiceurl--" + url);
                        prgBar.setVisibility(View.GONE);
                        // Any successful response counts as done: its trimmed text is shown as the
                        // message and the screen closes, whatever the content says.
                        Toast.makeText(AddWithdrawal.this.context, response.trim(), Toast.LENGTH_LONG).show();
                        AddWithdrawal.this.finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the screen stays open with the amount still entered for
                        // another try.
                        prgBar.setVisibility(View.GONE);
                        Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                    }
                }) {

            // Volley calls this when building the body, so the fields are read at send time and
            // onClick must already have set amount and selecrtedDate. Status is always "0", and
            // User_Id is empty when FID is missing.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("form_name", "Withdraw_Requests");
                params.put("Widthdraw_Date", AddWithdrawal.this.selecrtedDate);
                params.put("User_Id", AddWithdrawal.this.pref.getString("FID", ""));
                params.put("Amount", AddWithdrawal.this.amount);
                params.put("Status", "0");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Matches the form-encoded body that getParams produces.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Each attempt may take up to 20000 ms, with Volley's default retry count and backoff
        // multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the app-wide request queue with the tag "Profile", as the other screens do.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

}

/*
 * Sends an enquiry about one project from a form prefilled with the stored profile. onCreate binds
 * the views, records today's date, shows the project name from the starting Intent and attaches a
 * submit listener that checks the fields in order. When every check passes, the listener
 * URL-encodes the inputs into fields and reads the product id. If a network is available, it then
 * calls SendEnquiryService, whose Volley callbacks report the result in a toast.
 */
package com.zenradex.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EnquiryForm extends AppCompatActivity {


    EditText edt_enquiryForm_name, edt_enquiryForm_phn, edt_enquiryForm_email, edt_enquiryForm_msg;
    Button btn_submitEnquiryForm;
    Toolbar toolbar_enquiryForm;
    ImageView img_millionback, img_menu;
    Context context = this;
    ProgressBar prgBar;
    /**
     * name, phone, email and message hold URL-encoded copies made on submit. date is set once by
     * getCurrentDate. productId and ProjectName come from the starting Intent.
     */
    String name = "", phone = "", email = "", message = "", date = "", productId = "", ProjectName = "";
    /**
     * Calendar parts of the date. month is zero-based, so March is stored as 2.
     */
    int year, month, day;
    TextView txt_project;
    UserDataModel userDataModel;

    //SharedPreferance
    SharedPreferences pref;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_form);
        init();
        // Opened after init and before the fields below are prefilled from it.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_menu.setVisibility(View.GONE);
        // The date is taken once, when the screen is created, so a form left open past midnight
        // still sends the earlier day.
        getCurrentDate();
        // The starting Intent must carry a "ProjectName" extra here, and a "productId" extra for
        // submit.
        ProjectName = getIntent().getExtras().get("ProjectName").toString();
        txt_project.setText(ProjectName);
        // Prefilled values can still be edited before submit.
        edt_enquiryForm_name.setText(pref.getString("UserName", ""));
        edt_enquiryForm_phn.setText(pref.getString("UserMobile", ""));
        edt_enquiryForm_email.setText(pref.getString("UserEmail", ""));
        btn_submitEnquiryForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and the first failure shows its toast and stops: empty
                // name, then empty or short phone, then empty or invalid email, then empty
                // message.
                if (edt_enquiryForm_name.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else if (edt_enquiryForm_phn.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (edt_enquiryForm_phn.getText().toString().length() < 10) {
                    Toast.makeText(context, "Please Enter Valid 10 Digit Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (edt_enquiryForm_email.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Enter Email", Toast.LENGTH_SHORT).show();
                } else if (!Functions.isValidEmail(edt_enquiryForm_email.getText().toString())) {
                    Toast.makeText(context, "Please Enter Valid Email", Toast.LENGTH_SHORT).show();
                } else if (edt_enquiryForm_msg.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Enter Your Message", Toast.LENGTH_SHORT).show();
                } else {
                    // Encoded here because SendEnquiryService builds its URL by plain
                    // concatenation of these fields. The one-argument encode uses the platform
                    // default charset.
                    name = URLEncoder.encode(edt_enquiryForm_name.getText().toString());
                    phone = URLEncoder.encode(edt_enquiryForm_phn.getText().toString());
                    email = URLEncoder.encode(edt_enquiryForm_email.getText().toString());
                    message = URLEncoder.encode(edt_enquiryForm_msg.getText().toString());

                    // Read on each valid submit, not in onCreate.
                    productId = getIntent().getExtras().get("productId").toString();

                    //if there is internet connection
                    if (Functions.isNetworkAvailable(context)) {
                        SendEnquiryService();
                    } else {
                        Functions.showToast(context, "Please check your network connection.");
                    }
                }
            }
        });
    }

    public void init() {
        btn_submitEnquiryForm = (Button) findViewById(R.id.btn_submitEnquiryForm);
        edt_enquiryForm_name = (EditText) findViewById(R.id.edt_enquiryForm_name);
        edt_enquiryForm_phn = (EditText) findViewById(R.id.edt_enquiryForm_phn);
        edt_enquiryForm_email = (EditText) findViewById(R.id.edt_enquiryForm_email);
        edt_enquiryForm_msg = (EditText) findViewById(R.id.edt_enquiryForm_msg);
        txt_project = (TextView) findViewById(R.id.txt_project);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_enquiryForm = (Toolbar) findViewById(R.id.toolbar_enquiryForm);
        img_millionback = (ImageView) toolbar_enquiryForm.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_enquiryForm.findViewById(R.id.img_menu);
    }

    public void getCurrentDate() {
        // Formats the day without padding and the month with two digits, so the fifth day of March
        // becomes 5-03 followed by the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("d-MM-yyyy");
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        date = sdf.format(c.getTime());

    }


    public void SendEnquiryService() {
        // Stays visible until one of the callbacks hides it.
        prgBar.setVisibility(View.VISIBLE);
        // Every value except the stored MemberId and productId is already encoded. Example: a
        // message "call me" arrives as desc=call+me, and the date arrives as its d-MM-yyyy text.
        final String url = getResources().getString(R.string.siteurl) + "sendenquiry&email=" + email + "&desc=" + message + "&id=" + pref.getString("MemberId", "") + "&planid=" + productId + "&user_name=" + name + "&user_mobile=" + phone + "&date=" + date;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("meResponse", response);
                        Log.e("tag", "sendEnquiryurl--" + url);
                        // The body is trimmed first, so a reply of "0" with trailing whitespace or
                        // a newline still counts as failure. Any other body is reported as sent.
                        String trimmedResponse = response.trim();
                        prgBar.setVisibility(View.GONE);
                        if (!trimmedResponse.equals("0")) {
                            Toast.makeText(context, "Enquiry Sent!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Enquiry Not Sent!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the spinner is hidden and a long toast shown; the
                // form is left as it was.
                prgBar.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            // No body fields are sent; the query string carries all the data.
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
        // Sets a 20-second timeout for the first attempt, with Volley's default retry count and
        // backoff multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //add request to queue
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

}

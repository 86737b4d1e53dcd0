/*
 * Verifies a four-character sign-up code, either typed into four single-character boxes or read
 * from an incoming SMS. Typed characters move focus from box to box, and the verify button joins
 * them into otp. The SMS callback strips fixed wording from the message, fills the boxes and
 * starts verification on its own. Verification sends the stored user id and the code; any reply
 * other than "0" records the id as the member id and moves on. Resend repeats the sign-up request
 * with the details held in CommonApp and stores the user id it returns, which the next
 * verification then uses.
 */
package com.zenradex.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenradex.Common.CommonApp;
import com.zenradex.Interface.SmsListener;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

public class VerifyOTP extends AppCompatActivity {

    Context context = this;
    EditText edt_otp1, edt_otp2, edt_otp3, edt_otp4;
    Button btn_resend, btn_verifyOTP;
    SharedPreferences pref;
    /**
     * otp holds the code that verifyOTP sends; both the button and the SMS callback write it just
     * before calling verifyOTP.
     */
    String _uid, otp;
    ProgressBar prgBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        init();

        // Holds UserId, which verifyOTP reads and LoginWebService rewrites.
        pref = context.getApplicationContext().getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);

        _uid = CommonApp.userId;

        // Asks for the SMS permission only when it has not been granted yet, using request code 1.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 1);
        }

        // Registers a callback with SmsReceiver that receives the text of an incoming message.
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {

                String otpText = messageText;
                // Removing the fixed lead-in and the closing sentence leaves only the code with
                // the spaces around it; a remainder of " 1234 " trims to "1234".
                otpText = otpText.replace("Hello, Your one time password is", "");
                otpText = otpText.replace("and is valid for next 5 minutes only. Best Wishes, www.portal.example", "");
                otp = otpText.trim();
                if (messageText.contains("Your one time")) {
                    // The boxes read the untrimmed remainder, so index 0, the character just after
                    // the removed lead-in, is skipped and indexes 1 to 4 fill the boxes; for "
                    // 1234 " the boxes get 1, 2, 3 and 4.
                    edt_otp1.setText("" + otpText.charAt(1));
                    edt_otp2.setText("" + otpText.charAt(2));
                    edt_otp3.setText("" + otpText.charAt(3));
                    edt_otp4.setText("" + otpText.charAt(4));
                }
                // A matching message starts verification right away, with otp set to the trimmed
                // remainder rather than the box contents.
                if (messageText.contains("Your one time")) {
                    verifyOTP();
                }
            }
        });

        btn_verifyOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the four boxes in order, so "1", "2", "3", "4" becomes "1234"; an empty
                // box makes the code shorter instead of stopping the request.
                otp = edt_otp1.getText().toString();
                otp += edt_otp2.getText().toString();
                otp += edt_otp3.getText().toString();
                otp += edt_otp4.getText().toString();
                verifyOTP();
            }
        });

        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend sends the sign-up request again rather than calling a separate resend
                // service.
                LoginWebService();
            }
        });
    }

    public void init() {
        edt_otp1 = (EditText) findViewById(R.id.edt_otp1);
        edt_otp2 = (EditText) findViewById(R.id.edt_otp2);
        edt_otp3 = (EditText) findViewById(R.id.edt_otp3);
        edt_otp4 = (EditText) findViewById(R.id.edt_otp4);
        btn_resend = (Button) findViewById(R.id.btn_resend);
        btn_verifyOTP = (Button) findViewById(R.id.btn_verifyOTP);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);

        edt_otp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each of the first three boxes moves focus to the next once it holds exactly one
                // character; the fourth box has no watcher, so focus stays there.
                if (edt_otp1.getText().toString().length() == 1) {
                    edt_otp2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_otp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edt_otp2.getText().toString().length() == 1) {
                    edt_otp3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_otp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edt_otp3.getText().toString().length() == 1) {
                    edt_otp4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void verifyOTP() {
        prgBar.setVisibility(View.VISIBLE);
        // The user id comes from preferences, not from _uid, and both it and otp are appended to
        // the query string while the POST body stays empty.
        final String url = "https://www.portal.example/WebAPI/serviceSignUp.php?&module=signupotp&uid=" + pref.getString("UserId", "") + "&otp=" + otp;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                prgBar.setVisibility(View.GONE);
                try {
                    String trimmedResponse = response.trim();
                    Log.e("tag", "response---" + trimmedResponse);
                    prgBar.setVisibility(View.GONE);
                    // The reply "0" means the code was rejected; any other trimmed reply,
                    // including an empty one, counts as success.
                    if (!trimmedResponse.equals("0")) {
                        // Copies UserId into MemberId, so that key is written only after a
                        // successful verification.
                        pref.edit().putString("MemberId", pref.getString("UserId", "")).apply();
                        Intent homeIntent = new Intent(context, ZenraDex.class);
                        startActivity(homeIntent);
                        // finish removes this screen, so pressing back on the next screen does not
                        // return here.
                        finish();
                    } else {
                        Toast.makeText(context, "Invalid OTP", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    public void LoginWebService() {
        prgBar.setVisibility(View.VISIBLE);
        // Posts the name, mobile, email and password from CommonApp as form fields to the sign-up
        // module.
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, "https://www.portal.example/WebAPI/serviceSignUp.php?module=newsignup", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String trimmedResponse = response.trim();
                    prgBar.setVisibility(View.GONE);
                    // The trimmed reply is taken as the new user id and written both to
                    // CommonApp.userId and to the UserId preference, which the next verifyOTP call
                    // reads.
                    CommonApp.userId = trimmedResponse;
                    pref.edit().putString("UserId", trimmedResponse).apply();
                } catch (Exception e) {
                    prgBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prgBar.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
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
        // Uses the same 20000 ms timeout and default retry count and backoff as the verify
        // request.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

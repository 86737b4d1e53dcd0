/*
 * Takes a code typed by the user, URL-encodes it and sends it to the server in a Volley POST to
 * request a password reset. The reset button's listener rejects empty input, stores the encoded
 * text in `code`, checks connectivity and then calls ForgetPasswordService. That method shows the
 * progress bar, builds the URL from a string resource plus `code`, and queues the request on the
 * app-wide queue. Both the success and error callbacks hide the progress bar, and only a trimmed
 * reply of "0" closes the screen.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordMillion extends AppCompatActivity {
    Context context=this;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Button btn_reset;
    EditText edt_forgetPass;
    ProgressBar prgBar;
    String code="";
    ImageView img_menu;
    Toolbar toolbar_forget;
    ImageView img_millionback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_million);
        init();
        pref=context.getSharedPreferences("BhumiPref",Context.MODE_PRIVATE);
        editor=pref.edit();
        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // The shared toolbar carries a menu icon that this screen gives no action, so it is
        // hidden.
        img_menu.setVisibility(View.GONE);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check compares the exact text, so input made only of spaces passes and
                // is encoded, for example " " becomes "+".
                if (edt_forgetPass.getText().toString().equals("")){
                    Toast.makeText(context,"Please Enter Your Code.",Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        // Encoding stops characters in the code from breaking the query string,
                        // for example "a&b" becomes "a%26b". If encoding throws, `code` keeps its
                        // previous value, which is "" on the first attempt.
                        code= URLEncoder.encode(edt_forgetPass.getText().toString(),"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // When offline, only a toast is shown and no request is built.
                    if (Functions.isNetworkAvailable(context)){
                        ForgetPasswordService();
                    }else{
                        Functions.showToast(context,"Please check your network connection.");
                    }
                }
            }
        });

    }
    /**
     * Must run before any listener is set in onCreate. The back and menu icons are looked up
     * inside the toolbar view.
     */
    public void init(){
        btn_reset=(Button)findViewById(R.id.btn_reset);
        edt_forgetPass=(EditText)findViewById(R.id.edt_forgetPass);
        prgBar=(ProgressBar)findViewById(R.id.prgBar);
        toolbar_forget=(Toolbar)findViewById(R.id.toolbar_forget);
        img_millionback=(ImageView)toolbar_forget.findViewById(R.id.img_millionback);
        img_menu=(ImageView)toolbar_forget.findViewById(R.id.img_menu);
    }
    public void ForgetPasswordService(){
        // The spinner is shown before queueing, and each callback below hides it again.
        prgBar.setVisibility(View.VISIBLE);
        // The code travels in the URL query, concatenated directly after the base string from
        // resources.
        final String url = getResources().getString(R.string.millionhomeurl)
                + "forgetpassword&ucode="+code;
        StringRequest volleyRequest = new StringRequest(
                Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Trimming strips surrounding whitespace or newlines, so a reply of "0\n"
                        // still matches. Any other reply only hides the spinner and leaves the
                        // screen open.
                        String trimmedResponse = response.trim();
                        Log.e("tag", "forgetPassurl--" + url);
                        prgBar.setVisibility(View.GONE);

                        // "0" means the server accepted the code and sent the password
                        if (trimmedResponse.equals("0")){
                            Toast.makeText(context, "Password sent!", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        prgBar.setVisibility(View.GONE);
                        // Also reached on a timeout once the retries set below are used up.
                        Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                    }

                }) {

            @Override
            protected Map<String, String> getParams() {
                // The body is empty, and all data is sent in the URL.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Content-Type",
                        "application/x-www-form-urlencoded");


                return params;
            }

        };
        // Each attempt waits 20000 ms, with Volley's default retry count and backoff multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The "Profile" tag lets requests on the shared queue be cancelled as a group by that tag.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

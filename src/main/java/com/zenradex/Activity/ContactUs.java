/*
 * Sends a contact message, built from the stored profile and a typed message, to a fixed web
 * service. onCreate binds the views in init, hides the menu icon and fills the name, mobile, email
 * and city labels from shared preferences. Tapping submit checks the message and the network in
 * onClick. ContactUsService then queues a Volley POST whose callbacks show a toast and, on a
 * response, open the next screen.
 */
package com.zenradex.Activity;

import android.content.Context;
import android.content.Intent;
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
import java.util.HashMap;
import java.util.Map;

public class ContactUs extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Context context = this;
    Button btn_CSubmit;
    EditText edt_contact_message;
    TextView txt_Number, txt_Name, txt_CEmail, txt_CCity;
    UserDataModel userDataModel;
    ImageView img_back, img_menu;
    ProgressBar prgBar;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        init();
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the back icon stays active in this toolbar; the menu icon is hidden.
        img_menu.setVisibility(View.GONE);

        // Read through the application context, but from the same preference file the other
        // screens use, so the labels show whatever profile was last saved.
        pref = getApplicationContext().getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // These are TextViews rather than input boxes, and their text is what ContactUsService
        // sends, so the request carries the stored profile values.
        txt_Name.setText(pref.getString("UserName", ""));
        txt_Number.setText(pref.getString("UserMobile", ""));
        txt_CEmail.setText(pref.getString("UserEmail", ""));
        txt_CCity.setText(pref.getString("UserLocation", ""));

    }

    /**
     * Must run before any view field is used. The back and menu icons are looked up inside the
     * toolbar.
     */
    public void init() {

        edt_contact_message = (EditText) findViewById(R.id.edt_contact_message);

        txt_Name = (TextView) findViewById(R.id.txt_Name);
        txt_Number = (TextView) findViewById(R.id.txt_Number);
        txt_CEmail = (TextView) findViewById(R.id.txt_CEmail);
        txt_CCity = (TextView) findViewById(R.id.txt_CCity);

        btn_CSubmit = (Button) findViewById(R.id.btn_CSubmit);

        toolbar = (Toolbar) findViewById(R.id.favdeal_contactus);
        img_back = (ImageView) toolbar.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar.findViewById(R.id.img_menu);

        prgBar = (ProgressBar) findViewById(R.id.prgBar);

        // Called last so that btn_CSubmit is already bound.
        addOnClickListener();
    }

    public void addOnClickListener() {
        btn_CSubmit.setOnClickListener(this);
    }

    /**
     * Everything is sent in the query string. City, name, email and mobile come from the stored
     * profile text views and desc from the message box. Each is escaped with the one-argument
     * URLEncoder.encode, which uses the platform default charset.
     */
    public void ContactUsService() {
        // Stays visible until one of the callbacks hides it.
        prgBar.setVisibility(View.VISIBLE);
        // Example: a typed message "Hi there" is sent as desc=Hi+there, because the encoder turns
        // spaces into plus signs.
        final String url = "https://www.contact-service.example/WebAPI/serviceSignUp.php?module=app_contact&city=" + URLEncoder.encode(txt_CCity.getText().toString()) + "&name=" + URLEncoder.encode(txt_Name.getText().toString()) + "&email=" + URLEncoder.encode(txt_CEmail.getText().toString()) + "&mobile=" + URLEncoder.encode(txt_Number.getText().toString()) + "&desc=" + URLEncoder.encode(edt_contact_message.getText().toString());
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "contactusurl-----" + url);

                        // Any response body is treated as success. The thank-you toast is shown
                        // and ZenraDex is started. finish() is not called, so this screen
                        // stays on the back stack.
                        try {
                            Toast.makeText(context, "Thanks for submit your request", Toast.LENGTH_LONG).show();
                            Intent homeIntent = new Intent(context, ZenraDex.class);
                            startActivity(homeIntent);
                            prgBar.setVisibility(View.GONE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On an error only the spinner is hidden and a toast shown. The typed message
                // stays in the box for another try.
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only asks the runtime for a collection; the click handling below does not depend on it.
        System.gc();
        switch (v.getId()) {
            case R.id.btn_CSubmit:
                // Only an empty message is rejected; a message made of spaces passes. The profile
                // fields are not checked, so empty stored values are sent as empty parameters.
                if (edt_contact_message.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Enter your message.", Toast.LENGTH_LONG).show();
                } else {
                    // Checked before queueing, so with no connection nothing is sent and the
                    // spinner never appears.
                    if (Functions.isNetworkAvailable(context)) {
                        ContactUsService();
                    } else {
                        Functions.showToast(context, "Please check your network connection.");
                    }
                }
                break;

        }
    }

}

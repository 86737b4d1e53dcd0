/*
 * Lets a signed-in user replace their password. onCreate builds the views and opens the shared
 * preferences. A submit tap runs a chain of local checks in onClick, including a match of the
 * typed current password's digest against the digest stored under "FUserPassword". Only when every
 * check passes does it copy the typed values into currentPass and newPass and call
 * ChangePasswordService. That method posts the two fields through the app-wide Volley queue; on a
 * success reply it stores the digest of the new password and closes the screen.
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
import com.google.gson.Gson;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener{
    /**
     * Kept as a field so the anonymous listeners below can show toasts and read preferences
     * without qualifying the outer this.
     */
    Context context = this;
    EditText edt_currentPass,edt_newPass,edt_confirmPass;
    Button btn_changePassSubmit;
    ProgressBar prgBar;
    Toolbar toolbar_changPassword;
    ImageView img_menu,img_millionback;
    UserDataModel userDataModel;
    /**
     * Filled only in onClick just before the request is queued; getParams reads them later, when
     * Volley builds the body, so they must not be cleared in between.
     */
    String currentPass = "",newPass = "";
    /**
     * Assigned in onCreate after init returns, so nothing reached from init may read it; onClick
     * and the request callbacks rely on it being set.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        init();
        // Opened before any click can arrive, because the submit handler reads the stored digest
        // from it.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The toolbar's menu icon is hidden since this screen has no drawer to open.
        img_menu.setVisibility(View.GONE);
    }

    public void init(){
        edt_currentPass = (EditText)findViewById(R.id.edt_currentPass);
        edt_newPass = (EditText) findViewById(R.id.edt_newPass);
        edt_confirmPass = (EditText) findViewById(R.id.edt_confirmPass);
        btn_changePassSubmit = (Button) findViewById(R.id.btn_changePassSubmit);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_changPassword =(Toolbar)findViewById(R.id.toolbar_changPassword);
        img_millionback = (ImageView)toolbar_changPassword.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_changPassword.findViewById(R.id.img_menu);
        addOnClickListener();
    }

    public void addOnClickListener(){
        btn_changePassSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        System.gc();
        switch (v.getId()){
            case R.id.btn_changePassSubmit:{
                // The checks run in order and stop at the first failure, so one tap shows at most
                // one toast; an empty current field, for example, never reaches the digest
                // comparison.
                if(edt_currentPass.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Current Password.", Toast.LENGTH_SHORT).show();
                }else if(!Functions.passwordDigest(edt_currentPass.getText().toString()).equals(pref.getString("FUserPassword",""))){
                    Toast.makeText(context, "Please Enter Correct Password.", Toast.LENGTH_SHORT).show();
                }else if(edt_newPass.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter New Password.", Toast.LENGTH_SHORT).show();

                }else if(edt_confirmPass.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter New Password.", Toast.LENGTH_SHORT).show();
                }else if(!edt_newPass.getText().toString().equals(edt_confirmPass.getText().toString())){
                    Toast.makeText(context, "Please Match Password.", Toast.LENGTH_SHORT).show();
                }else{
                    // Captured only here, after all checks pass, so the request carries values
                    // that passed validation.
                    currentPass = edt_currentPass.getText().toString();
                    newPass = edt_newPass.getText().toString();
                    ChangePasswordService();
                }
                break;
            }
        }
    }

    public void ChangePasswordService(){
        // Stays visible until one of the callbacks hides it again.
        prgBar.setVisibility(View.VISIBLE);
        // The user id comes from the "FID" preference and is appended to the endpoint name; an
        // unset id yields an empty value.
        final String url = getResources().getString(R.string.millionhomeurl)+ "changepassword"+"&userid="+pref.getString("FID","");
        StringRequest volleyRequest = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "meResponse----" + response);
                        // the passwords travel in the body, so the url holds none
                        Log.e("tag", "ChangePasswordurl----" + url);
                        try {
                            // Hidden first so the bar goes away on every path through this block,
                            // including the catch.
                            prgBar.setVisibility(View.GONE);
                            Gson gson=new Gson();
                            userDataModel = gson.fromJson(response,UserDataModel.class);
                            // The server signals success with the string "false" in the error
                            // field; any other value shows the generic failure toast and keeps the
                            // screen open.
                            if(userDataModel.error.equals("false")){
                                Toast.makeText(context, "Password Changed Successfully.", Toast.LENGTH_LONG).show();
                                // Saving the digest of the new password keeps the local
                                // current-password check in step, so the next change on this
                                // device must start from the new password.
                                editor.putString("FUserPassword", Functions.passwordDigest(newPass));
                                editor.commit();
                                finish();
                            }else {
                                Toast.makeText(context, "Something went wrong.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            prgBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error){
                prgBar.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("oldpassword", currentPass);
                params.put("password", newPass);
                return params;
            }
            @Override
            public Map<String, String> getHeaders()throws AuthFailureError{
                Map<String,String> params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };

        // 20000 ms socket timeout, with Volley's default retry count and backoff multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the "Profile" tag, the same tag the other screens here use.
        CommonApp.getInstance().addToRequestQueue(volleyRequest,"Profile");
    }
}

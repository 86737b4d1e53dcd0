/*
 * Shows the payment plan of one property, fetched by the id passed in the starting intent, as HTML
 * in a WebView. onCreate finds the views, reads productId and fires PaymentPolicyService once, so
 * the plan is not fetched again on resume. The response's "error" flag is checked first, and only
 * a false flag leads to a Gson parse into MillionModel and loading of the first entry's
 * Plan_Description. A JSONException from that check and a network error both swap the policy panel
 * for the error panel.
 */
package com.zenradex.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenradex.Model.MillionModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPolicy extends AppCompatActivity {
    Context context=this;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    WebView webview_paymentPolicy;
    UserDataModel userDataModel;
    LinearLayout ll_policyMain,lnrError;
    /**
     * Filled by each successful response; only its first entry is ever read.
     */
    MillionModel millionModel;
    ProgressBar prgBar;
    /**
     * Empty until onCreate reads the intent extra; the request URL is built from it.
     */
    String productId="";
    Toolbar toolbar_paymentPolicy;
    ImageView img_menu,img_millionback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_policy);
        init();
        pref=context.getSharedPreferences("BhumiPref",MODE_PRIVATE);
        editor=pref.edit();
        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The shared toolbar's menu button is hidden here and no listener is set on it.
        img_menu.setVisibility(View.GONE);
        // Precondition: the starting intent must carry a productId extra. toString accepts any
        // extra type, so an int 42 becomes "42" in the URL.
        productId=getIntent().getExtras().get("productId").toString();
        // Called only here, so the plan loads once per activity creation.
        PaymentPolicyService();
    }

    public void init(){
        webview_paymentPolicy=findViewById(R.id.webview_paymentPolicy);
        lnrError=findViewById(R.id.lnrError);
        ll_policyMain=findViewById(R.id.ll_policyMain);
        prgBar=findViewById(R.id.prgBar);
        toolbar_paymentPolicy=findViewById(R.id.toolbar_paymentPolicy);
        img_millionback=toolbar_paymentPolicy.findViewById(R.id.img_millionback);
        img_menu=toolbar_paymentPolicy.findViewById(R.id.img_menu);
    }

    public void PaymentPolicyService(){
        prgBar.setVisibility(View.VISIBLE);

        // The property id goes in the query string; the POST body stays empty.
        final String url=getResources().getString(R.string.millionhomeurl) +"getPropertyPaymentPlan&propertyid="+productId;
        StringRequest volleyRequest=new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse",response);
                Log.e("PaymentPolicyurl---",url);
                try {
                    // Hidden before parsing, so the spinner is gone on every outcome of this
                    // listener, including the JSONException path.
                    prgBar.setVisibility(View.GONE);
                    JSONObject jsonObject=new JSONObject(response);
                    // A missing "error" key throws JSONException, which shows the error panel. When
                    // "error" is true, no view changes at all.
                    if(!jsonObject.getBoolean("error")){
                       Gson gson=new Gson();
                       millionModel=gson.fromJson(response,MillionModel.class);
                       // Only the first entry's description is shown, even when several entries
                       // come back.
                       if (millionModel.result.size()>0){
                           ll_policyMain.setVisibility(View.VISIBLE);
                           lnrError.setVisibility(View.GONE);
                           // With a null base URL the HTML has no origin, so relative links or
                           // images inside it have nothing to resolve against.
                           webview_paymentPolicy.loadDataWithBaseURL(null, millionModel.result.get(0).Plan_Description, "text/html", "UTF-8", null);
                       }else{
                           ll_policyMain.setVisibility(View.GONE);
                           lnrError.setVisibility(View.VISIBLE);
                       }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_policyMain.setVisibility(View.GONE);
                    lnrError.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this on the main thread; the error panel takes the place of the
                // policy panel.
                prgBar.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                ll_policyMain.setVisibility(View.GONE);
                lnrError.setVisibility(View.VISIBLE);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params=new HashMap<>();
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params=new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // 20 seconds per attempt; retry count and backoff use Volley's defaults.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

/*
 * Shows a content page whose HTML comes from the server, picked by the slug the launching intent
 * passes. onCreate binds the views, reads the title and slug extras, and queues a POST on the
 * app-wide Volley queue only when a network is available. The response listener checks the JSON
 * "error" flag, parses the body with Gson into PageDataModel, and loads the first result's p_desc
 * into the WebView. A request failure hides the progress bar and shows a toast.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.PageDataModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends AppCompatActivity {

    WebView webview;
    Context context=this;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    UserDataModel userDataModel;
    ProgressBar prgBar;

    Toolbar toolbar;
    ImageView img_back,img_menu;
    String title="";
    String slug="";
    PageDataModel pageDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        init();
        // The launching intent must carry extras here; WithdrawlMillion's About row supplies
        // "slug" and "title".
        title=getIntent().getExtras().getString("title");
        slug=getIntent().getExtras().getString("slug");
        // With no network the request is never queued, so the WebView stays blank and only the
        // toast appears.
        if (Functions.isNetworkAvailable(context)){
            pageData(slug);
        }else{
            Functions.showToast(context,"Please check your network connection.");
        }
        setTitle(title);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_menu.setVisibility(View.GONE);
        pref=getApplicationContext().getSharedPreferences("BhumiPref",Context.MODE_PRIVATE);
        editor=pref.edit();

    }

    /**
     * Toolbar icons are looked up inside the toolbar view, so the toolbar must be found first.
     */
    public void init(){
        prgBar=(ProgressBar)findViewById(R.id.prgBar);
        webview=(WebView)findViewById(R.id.webview);
        toolbar=(Toolbar)findViewById(R.id.webview_toolbar);
        img_back=(ImageView)toolbar.findViewById(R.id.img_millionback);
        img_menu=(ImageView)toolbar.findViewById(R.id.img_menu);
    }

    /**
     * The slug is appended to the query string as is; for example "about-us" gives
     * pageslug=about-us.
     */
    public void pageData(final String slug){
            StringRequest volleyRequest = new StringRequest(Request.Method.POST, "https://www.estateportal.example/serviceSignUp.php?module=app_cmspage&pageslug="+slug, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("meResponse",response);

                    try {
                        JSONObject object = new JSONObject(response);
                        // getBoolean throws JSONException when "error" is absent or not a boolean,
                        // so such a response is only logged and the page stays empty.
                        if(!object.getBoolean("error")){
                            Gson gson=new Gson();
                            pageDataModel=gson.fromJson(response, PageDataModel.class);
                            // Only the first result entry is shown, and its p_desc is rendered as
                            // UTF-8 HTML with no base URL.
                            webview.loadDataWithBaseURL(null, pageDataModel.result.get(0).p_desc, "text/html", "UTF-8", null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prgBar.setVisibility(View.GONE);
                    Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams()
                {

                    // The returned map is empty, so the POST carries no form fields and all input
                    // travels in the URL.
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
            // 20000 ms is the first attempt's timeout; DefaultRetryPolicy grows it by the backoff
            // multiplier on each retry, so with Volley's defaults of one retry and multiplier 1
            // the retry waits 40000 ms.
            int socketTimeout = 20000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            volleyRequest.setRetryPolicy(policy);
            // The request is tagged "Profile", the same tag WithdrawlMillion uses for its request.
            CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Shows the brochure list for one property, identified by the productId extra of the launching
 * intent. onCreate wires the back button and reads the id; onResume then calls BrochureService, so
 * the list is fetched each time the screen comes to the foreground. The JSON reply is parsed into
 * the static brochuremillionModel, whose result list feeds a BrochureAdapter on the RecyclerView.
 * A null or empty result, a null first entry or a network failure swaps the list for the lnrError
 * layout.
 */
package com.zenradex.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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
import com.zenradex.Adapter.BrochureAdapter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.MillionModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

public class BrochureActivity extends AppCompatActivity {

    Toolbar toolbar_brochure;
    ImageView img_millionback, img_menu;
    /**
     * Static, so the last parsed reply outlives this activity instance; every fetch replaces it.
     */
    public static MillionModel brochuremillionModel;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rv_brochure;
    UserDataModel userDataModel;
    LinearLayout lnrError;
    Context context = BrochureActivity.this;
    /**
     * Set in onCreate, which runs before the first onResume, so the first request already carries
     * the id.
     */
    String productId = "";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ProgressBar prgBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brochure);
        init();
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrochureActivity.this.finish();
            }
        });
        // No drawer is set up on this screen, so the menu icon is hidden.
        img_menu.setVisibility(View.GONE);

        // toString turns whatever type the caller stored into text, so either an int or a String
        // id works.
        productId = getIntent().getExtras().get("productId").toString();
    }

    /**
     * A RecyclerView shows no items without a layout manager; the default LinearLayoutManager
     * stacks brochures vertically, one per row.
     */
    public void init() {
        rv_brochure = (RecyclerView) findViewById(R.id.rv_brochure);
        linearLayoutManager = new LinearLayoutManager(context);
        rv_brochure.setLayoutManager(linearLayoutManager);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);

        lnrError = (LinearLayout) findViewById(R.id.lnrError);
        toolbar_brochure = (Toolbar) findViewById(R.id.toolbar_brochure);
        img_millionback = (ImageView) toolbar_brochure.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_brochure.findViewById(R.id.img_menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the screen, so changes made meanwhile show up; each call
        // queues a new request.
        BrochureService();
    }

    public void BrochureService() {

        prgBar.setVisibility(View.VISIBLE);
        // The property id is appended to the query string as is.
        final String url = this.getResources().getString(R.string.millionhomeurl)+"getPropertyBrocheure&propertyid=" +  productId;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("meResponse", response);
                        Log.e("tag", "Brochureurl--" + url);
                        prgBar.setVisibility(View.GONE);

                        Gson gson = new Gson();
                        // The null check below also covers a null return from Functions.fromJson.
                        brochuremillionModel = Functions.fromJson(gson, response, MillionModel.class);
                        // The list shows only when the model and its result list are non-null, the
                        // list is non-empty and its first entry is non-null; a result of [null]
                        // shows the error layout, while three entries show all three.
                        if(brochuremillionModel != null && brochuremillionModel.result != null && brochuremillionModel.result.size() > 0)
                        {
                            if(brochuremillionModel.result.get(0) != null)
                            {
                                lnrError.setVisibility(View.GONE);
                                rv_brochure.setVisibility(View.VISIBLE);
                                rv_brochure.setAdapter(new BrochureAdapter(context, brochuremillionModel.result));
                            }
                            else
                            {
                                lnrError.setVisibility(View.VISIBLE);
                                rv_brochure.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            lnrError.setVisibility(View.VISIBLE);
                            rv_brochure.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures show both the toast and the error layout, so the list
                        // area is replaced rather than left empty.
                        prgBar.setVisibility(View.GONE);
                        Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                        lnrError.setVisibility(View.VISIBLE);
                        rv_brochure.setVisibility(View.GONE);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // No body fields; the id travels in the URL.
                Map<String, String> params = new HashMap();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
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

        // Queued on the app-wide request queue with the tag "Profile", like the other screens.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

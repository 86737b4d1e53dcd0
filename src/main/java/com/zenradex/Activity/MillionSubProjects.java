/*
 * Shows a list of projects fetched from the server, with a side drawer of account and app links.
 * Each time the screen resumes, onResume picks one of two requests by CommonApp.projectType:
 * SubProjectService for "home", keyed by CommonApp.productId, and ProjectListService for any other
 * type. Both responses are parsed into the static millionModel, which the next response
 * overwrites, and its result list is handed to a new MillionSubAdapter. The drawer header shows
 * the user's name and mobile from the shared preferences, and the drawer rows are all routed
 * through the single onClick.
 */
package com.zenradex.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zenradex.Adapter.MillionSubAdapter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.MillionModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for the five drawer rows; the back and menu buttons get their own
 * anonymous listeners in onCreate.
 */
public class MillionSubProjects extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    LinearLayoutManager linearLayoutManager;
    UserDataModel userDataModel;
    RelativeLayout rl_image;
    /**
     * Public and static, so the last parsed response is reachable from outside this activity and
     * outlives any one instance; each successful parse, in either service, replaces it.
     */
    public static MillionModel millionModel;
    ProgressBar prgBar;
    RecyclerView rv_subProjects;
    TextView lblUserName,lblphone;
    LinearLayout lnrError;
    ImageView img_menu,img_millionback;
    LinearLayout ll_editprofile,franchiseLogin,share,contactus,about;
    DrawerLayout drawerLayout_subProjects;
    Toolbar toolbar_subProjects;
    Context context=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_million_sub_projects);
        // init must run first: it finds every view that the listeners and labels below touch.
        init();
        // The app's private preference store; the drawer labels here and the franchise choice in
        // onClick both read from it.
        pref=context.getSharedPreferences("BhumiPref",MODE_PRIVATE);
        editor=pref.edit();
        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout_subProjects.openDrawer(Gravity.END);
            }
        });
        // Missing keys show as empty text rather than failing.
        lblUserName.setText(pref.getString("UserName",""));
        lblphone.setText(pref.getString("UserMobile",""));
    }
    public void init(){
        ll_editprofile=findViewById(R.id.ll_editprofile);
        franchiseLogin=findViewById(R.id.franchiseLogin);
        share=findViewById(R.id.share);
        contactus=findViewById(R.id.contactus);
        about=findViewById(R.id.about);
        lblUserName=findViewById(R.id.lblUserName);
        lblphone=findViewById(R.id.lblphone);
        rl_image=findViewById(R.id.rl_image);
        lnrError=findViewById(R.id.lnrError);
        rv_subProjects=findViewById(R.id.rv_subProjects);
        // Set up once here; each response only swaps the adapter, never the layout manager.
        linearLayoutManager = new LinearLayoutManager(context);
        rv_subProjects.setLayoutManager(linearLayoutManager);
        prgBar=findViewById(R.id.prgBar);
        toolbar_subProjects=findViewById(R.id.toolbar_subProjects);
        img_millionback=toolbar_subProjects.findViewById(R.id.img_millionback);
        img_menu=toolbar_subProjects.findViewById(R.id.img_menu);
        drawerLayout_subProjects=findViewById(R.id.drawerLayout_subProjects);
        // Called only after the drawer rows are found, since it registers this activity on each of
        // them.
        addOnClickListener();
    }
    public void addOnClickListener(){
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        System.gc();
        // Any view id not listed below falls through with no action.
        switch (v.getId()) {
            case R.id.ll_editprofile:
                startActivity(new Intent(context,MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // Only the stored value "1" opens the dashboard; any other value, including the
                // empty default when the key is absent, opens the login screen.
                if (pref.getString("isFranchiseLogin", "").equals("1"))
                {
                    startActivity(new Intent(context,FranchiseDahboard.class));

                }else {

                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
                // Hands a fixed store link to whichever app the user picks for plain-text sharing.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.millionuser.millionuser&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.contactus:
                startActivity(new Intent(context,ContactUs.class));
                break;
            case R.id.about:
                Intent about_intent = new Intent(context, WebViewActivity.class);
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so the list is fetched again whenever the
        // user comes back from a screen opened here.
        if(CommonApp.projectType.equals("home")){
            SubProjectService();
        }else{
            ProjectListService();
        }
    }
    /**
     * Fetches the products under CommonApp.productId; the spinner shown here is hidden by
     * whichever callback fires.
     */
    public void SubProjectService(){
        prgBar.setVisibility(View.VISIBLE);

        // Parameters travel in the query string appended to the base URL resource, not in the POST
        // body, whose parameter map is empty.
        final String url=getResources().getString(R.string.millionhomeurl) +"getProdectListForHome&productid="+CommonApp.productId;
        StringRequest volleyRequest=new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse",response);
                Log.e("tag", "SubProjecturl--"+url);
                // A failed request hides the spinner in the error listener, which also shows the
                // error panel in place of the previous list.
                prgBar.setVisibility(View.GONE);
                Gson gson=new Gson();
                millionModel = Functions.fromJson(gson, response, MillionModel.class);
                // A body without a result array, or with an empty one, shows the error panel
                // instead of the list.
                if (millionModel!=null && millionModel.result!=null && millionModel.result.size()>0){
                    // A null first entry is treated like an empty list, whatever the later entries
                    // hold.
                    if(millionModel.result.get(0)!=null){
                        // The rl_image block shows only for exactly one entry: a result of size 1
                        // shows it, a result of size 3 hides it.
                        if (millionModel.result.size()==1){
                            rl_image.setVisibility(View.VISIBLE);
                        }else{
                            rl_image.setVisibility(View.GONE);
                        }
                        lnrError.setVisibility(View.GONE);
                        rv_subProjects.setVisibility(View.VISIBLE);
                        // A fresh adapter is built on each response, so a refresh replaces the
                        // rows shown rather than appending to them.
                        rv_subProjects.setAdapter(new MillionSubAdapter(context,millionModel.result));
                    }else{
                        lnrError.setVisibility(View.VISIBLE);
                        rv_subProjects.setVisibility(View.GONE);
                    }
                }else{
                    lnrError.setVisibility(View.VISIBLE);
                    rv_subProjects.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley delivers this on the main thread, so the views can be changed directly
                // here.
                prgBar.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                lnrError.setVisibility(View.VISIBLE);
                rv_subProjects.setVisibility(View.GONE);
            }
        }){
            // Empty map: the POST body carries no form fields.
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

        // Each attempt waits up to 20000 ms, that is 20 seconds; the retry count and the timeout
        // growth between attempts come from Volley's defaults.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued through CommonApp under the tag "Profile", the same tag every request in these
        // screens uses.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Fetches the project list for CommonApp.projectType; unlike SubProjectService, it never
     * changes lnrError or the list's visibility, so those views keep whatever state they last had.
     */
    public void ProjectListService(){
        prgBar.setVisibility(View.VISIBLE);

        final String url=getResources().getString(R.string.millionhomeurl) +"productsinfo&ptype="+CommonApp.projectType;
        StringRequest volleyRequest=new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse",response);
                Log.e("tag", "ProjectListurl--"+url);
                prgBar.setVisibility(View.GONE);
                Gson gson=new Gson();
                millionModel = Functions.fromJson(gson, response, MillionModel.class);
                // An empty or absent result only hides the spinner; the previous adapter, if any,
                // stays attached.
                if (millionModel!=null && millionModel.result!=null && millionModel.result.size()>0){
                    if(millionModel.result.get(0)!=null){
                        // Same one-entry rule for rl_image as in SubProjectService.
                        if (millionModel.result.size()==1){
                            rl_image.setVisibility(View.VISIBLE);
                        }else{
                            rl_image.setVisibility(View.GONE);
                        }
                        rv_subProjects.setAdapter(new MillionSubAdapter(context,millionModel.result));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the spinner and a toast change here; the list keeps its last adapter.
                prgBar.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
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

        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Shares the "Profile" tag with SubProjectService.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

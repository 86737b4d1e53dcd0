/*
 * Lets a signed-in user submit a lead by picking a client, a project and a project's product type
 * from spinners filled by server lists, then typing remarks. onCreate binds the views, reads the
 * stored user details from shared preferences and starts the client and project list requests.
 * Choosing a project starts a product-type request for that project. The spinner listeners write
 * the chosen server ids into the client, project and product fields, which the submit button
 * checks before AddLeadService posts them. All requests go through the CommonApp Volley queue and
 * answer on callbacks, so the fields fill only as replies arrive and the user picks items.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.ClientModel;
import com.zenradex.Model.ProjectModel;
import com.zenradex.Model.ProjecttypeModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves the side drawer's menu rows through the shared onClick, so each row's view id needs
 * a case there.
 */
public class AddLead extends AppCompatActivity implements View.OnClickListener {
    ImageView img_millionback, img_menu;
    /**
     * The activity itself, used as the Context for toasts, intents, adapters and preferences,
     * including inside the Volley callbacks.
     */
    Context context = this;
    DrawerLayout drawerLayout_addLead;
    Button btn_addLeadSubmit;
    EditText edt_addLeadremarks;
    TextView txt_hide,lblUserName, lblphone;
    ProgressBar prgBar;
    /**
     * Chosen server ids and the submitted remarks; an empty string means nothing is chosen yet,
     * which is what the submit checks test for.
     */
    String client = "", product = "", project = "", remarks = "";

    LinearLayout ll_editprofile, franchiseLogin, share, contactus, about;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    Spinner spinner_addLeadClient, spinner_addLeadProduct, spinner_addLeadProject;
    Toolbar toolbar_addLead;
    UserDataModel userDataModel;
    /**
     * Last parsed list replies. The spinner listeners index into their result lists with position
     * - 1, so each model must match the adapter built from it.
     */
    ClientModel clientModel;
    ProjecttypeModel projecttypeModel;
    ProjectModel projectModel;
    /**
     * Spinner labels; index 0 of each is a hint row, so label i+1 belongs to result.get(i).
     */
    ArrayList<String> clientList, productList, projectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lead);

        // Views must be bound before the listeners and text setters below use them.
        init();

        // Must be opened before getClients, which puts the stored FID into its URL, and before any
        // click reaches onClick, which reads isFranchiseLogin.
        pref = context.getSharedPreferences("BhumiPref", MODE_PRIVATE);
        editor = pref.edit();

        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer docked at the end edge of drawerLayout_addLead.
                drawerLayout_addLead.openDrawer(Gravity.END);
            }
        });

        // A missing key shows as empty text instead of failing.
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));

        // Both lists load at once; only getClients shows the progress bar, and whichever of its
        // callbacks runs hides it.
        getClients();
        getProject();
    }

    /**
     * Looks up each view in activity_add_lead; the back and menu icons are searched inside the
     * toolbar, not the whole layout.
     */
    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);

        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);
        txt_hide = (TextView) findViewById(R.id.txt_hide);

        edt_addLeadremarks = (EditText) findViewById(R.id.edt_addLeadremarks);
        spinner_addLeadProject = (Spinner) findViewById(R.id.spinner_addLeadProject);
        spinner_addLeadClient = (Spinner) findViewById(R.id.spinner_addLeadClient);
        spinner_addLeadProduct = (Spinner) findViewById(R.id.spinner_addLeadProduct);
        btn_addLeadSubmit = (Button) findViewById(R.id.btn_addLeadSubmit);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_addLead = (Toolbar) findViewById(R.id.toolbar_addLead);
        img_millionback = (ImageView) toolbar_addLead.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_addLead.findViewById(R.id.img_menu);
        drawerLayout_addLead = (DrawerLayout) findViewById(R.id.drawerLayout_addLead);

        addOnClickListener();


    }

    /**
     * Routes the submit button and the five drawer rows to this activity's onClick.
     */
    public void addOnClickListener() {
        btn_addLeadSubmit.setOnClickListener(this);
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        System.gc();
        
        switch (v.getId()) {

            // Checks run in the order client, project, project type, remarks, and only the first
            // empty one is reported; with a client chosen but no project, the user sees the
            // project message and nothing is sent.
            case R.id.btn_addLeadSubmit:
                if (client.equals("")) {
                    Toast.makeText(context, "Please Select Clent.", Toast.LENGTH_SHORT).show();
                } else if (project.equals("")) {
                    Toast.makeText(context, "Please Select Project.", Toast.LENGTH_SHORT).show();
                } else if (product.equals("")) {
                    Toast.makeText(context, "Please Select Project Type.", Toast.LENGTH_SHORT).show();
                } else if (edt_addLeadremarks.getText().toString().equals("")) {
                    Toast.makeText(context, "Please write some remarks.", Toast.LENGTH_SHORT).show();
                } else {
                    // Volley form-encodes getParams itself, so the remarks go in as typed.
                    remarks = edt_addLeadremarks.getText().toString();
                    // Starts the POST; the activity stays open until the response callback
                    // finishes it.
                    AddLeadService();
                }

                break;
            case R.id.txt_addnewUser:
                startActivity(new Intent(context, AddNewUser.class));
                break;
            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // A stored flag of exactly "1" goes straight to the franchise dashboard; any other
                // value, including a missing key read as empty, opens the franchise login.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    Intent dashboardIntent = new Intent(context, FranchiseDahboard.class);
                    startActivity(dashboardIntent);
                } else {
                    Intent loginIntent = new Intent(context, FranchiseLogin.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.about:
                // WebViewActivity is told which page to show by the slug extra and what heading to
                // use by the title extra.
                Intent about_intent = new Intent(context, WebViewActivity.class);
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;
            case R.id.contactus:
                startActivity(new Intent(context, ContactUs.class));
                break;
            case R.id.share:
                // An ACTION_SEND plain-text intent lets the user choose any app that accepts text
                // to share the store link.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.leadsapp&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
        }
    }

    /**
     * Posts the lead as form fields, showing the progress bar until a reply or an error arrives.
     */
    public void AddLeadService() {
        prgBar.setVisibility(View.VISIBLE);
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, "https://mh.leads.example/ajaxsubmit.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "meResponse----" + response);
                        Log.e("tag", "AddLeadServiceurl----" + "https://mh.leads.example/ajaxsubmit.php");
                        try {
                            prgBar.setVisibility(View.GONE);
                            // Any successful HTTP reply counts as done whatever its body says: the
                            // trimmed server text is shown as a toast and the activity closes.
                            Toast.makeText(context, response.trim(), Toast.LENGTH_LONG).show();
                            finish();
                        } catch (Exception e) {
                            prgBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        prgBar.setVisibility(View.GONE);
                        // On failure the activity stays open with the choices and remarks kept, so
                        // the user can press submit again.
                        Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            // This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares the body as form-encoded, matching the fields getParams returns.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            // Form fields of the lead
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body, so the values are read from the
                // fields then, not when the request object is created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("form_name", "Leads");
                params.put("Client", client);
                params.put("Product", product);
                params.put("Remarks", remarks);
                return params;
            }
        };

        // Each attempt waits up to 20000 ms, with Volley's default retry count and backoff
        // multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the tag Profile, the same tag every request in this activity uses.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");

    }
    /**
     * Loads the clients for the stored franchise id and builds the client spinner from them.
     */
    public void getClients() {
        prgBar.setVisibility(View.VISIBLE);
        // The id is appended to the base URL resource; for a stored FID of 42 the tail is
        // getclientlist&user_id=42, and with no stored FID it ends in user_id= .
        final String url = getResources().getString(R.string.millionhomeurl) + "getclientlist" + "&user_id=" + pref.getString("FID", "");
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "getClientsurl---" + url);
                        try {
                            // Hidden before parsing, so a malformed reply still takes the bar off
                            // screen.
                            prgBar.setVisibility(View.GONE);
                            JSONObject jObj = new JSONObject(response);
                            // A reply whose error field is true leaves the spinner as it was; a
                            // reply without that field throws JSONException, which is only logged.
                            if (!jObj.getBoolean("error")) {
                                Gson gson = new Gson();
                                clientModel = gson.fromJson(response, ClientModel.class);
                                clientList = new ArrayList<>();
                                clientList.add("--Select Client--");
                                // Adds each client's first_name after the hint, once per result
                                // entry; an empty result leaves only the hint row.
                                for (int i = 0; i <= clientModel.result.size() - 1; i++) {
                                    clientList.add(clientModel.result.get(i).first_name);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,R.layout.simple_spinner, clientList);

                                dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);

                                // attaching data adapter to spinner

                                spinner_addLeadClient.setAdapter(dataAdapter);

                                // position 0 is the "--Select Client--" hint
                                spinner_addLeadClient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        // Choosing the hint changes nothing, which also ignores
                                        // the selection event the spinner raises for the hint
                                        // after setAdapter. With labels hint, A, B, choosing B at
                                        // position 2 reads result.get(1).id.
                                        if (position > 0) {
                                            client = clientModel.result.get(position - 1).id;
                                            Log.e("tag", "client----" + client);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As this runs only from onCreate, a failed load leaves the client spinner
                        // without entries until the screen is opened again.
                        prgBar.setVisibility(View.GONE);
                        Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            // This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // No body fields; everything the server needs is in the URL query.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");

    }

    /**
     * Loads the project list; unlike the other two loaders it doesn't show the progress bar.
     */
    public void getProject() {
        // No user id is added, so every user gets the same project list.
        final String url = getResources().getString(R.string.millionhomeurl) + "getprojectlist";
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "getProjecturl---" + url);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (!jObj.getBoolean("error")) {
                                Gson gson = new Gson();
                                projectModel = gson.fromJson(response, ProjectModel.class);
                                projectList = new ArrayList<>();
                                projectList.add("--Select Project--");
                                // Labels come from each entry's product_name, while the id kept on
                                // selection comes from the same entry's id.
                                for (int i = 0; i <= projectModel.result.size() - 1; i++) {
                                    projectList.add(projectModel.result.get(i).product_name);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,R.layout.simple_spinner, projectList);

                                dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);

                                // attaching data adapter to spinner

                                spinner_addLeadProject.setAdapter(dataAdapter);

                                // choosing a project loads its product types
                                spinner_addLeadProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        if (position > 0) {
                                            // Same position - 1 mapping as the client spinner,
                                            // reading projectModel.
                                            project = projectModel.result.get(position - 1).id;
                                            // a product of the project chosen before is no choice for this one
                                            product = "";
                                            Log.e("tag", "project----" + project);
                                            // Each new project choice sends a fresh request, and
                                            // its reply replaces the product spinner's adapter and
                                            // listener.
                                            getProduct();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hides the bar even though getProject never showed it, so an error here
                        // also clears the bar that getClients showed.
                        prgBar.setVisibility(View.GONE);
                        Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            // This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Fetches the product types of the chosen project; it is called only from the project spinner
     * listener, after project has been set.
     */
    public void getProduct() {
        prgBar.setVisibility(View.VISIBLE);
        // For a project id of 7 the URL ends in getproductpropertylist&productid=7.
        final String url = getResources().getString(R.string.millionhomeurl) + "getproductpropertylist" + "&productid=" + project;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "getProducturl---" + url);
                        try {
                            prgBar.setVisibility(View.GONE);
                            JSONObject jObj = new JSONObject(response);
                            if (!jObj.getBoolean("error")) {
                                Gson gson = new Gson();
                                projecttypeModel = gson.fromJson(response, ProjecttypeModel.class);
                                // txt_hide is removed once a product list arrives and stays gone
                                // on later project changes.
                                txt_hide.setVisibility(View.GONE);
                                productList = new ArrayList<>();
                                productList.add("--Select Product Type--");
                                // Labels come from each entry's project_name.
                                for (int i = 0; i <= projecttypeModel.result.size() - 1; i++) {
                                    productList.add(projecttypeModel.result.get(i).project_name);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,R.layout.simple_spinner, productList);

                                dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);

                                // attaching data adapter to spinner

                                spinner_addLeadProduct.setAdapter(dataAdapter);

                                spinner_addLeadProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        if (position > 0) {
                                            // Reads projecttypeModel, which is set in the same
                                            // callback as this adapter, so the id matches the list
                                            // on screen.
                                            product = projecttypeModel.result.get(position - 1).id;
                                            Log.e("tag", "product----" + product);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The product spinner keeps its previous list, while product was already
                        // cleared by the project listener, so submit asks for a project type
                        // again.
                        prgBar.setVisibility(View.GONE);
                        Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            // This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Same 20000 ms per-attempt timeout and default retries as the other requests.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

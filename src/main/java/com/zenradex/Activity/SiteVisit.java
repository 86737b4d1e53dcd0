/*
 * Runs the site-visit screen in one of two modes, chosen once in onCreate from
 * CommonApp.EnquiryFrom: a searchable list of the member's visits, or a form for booking a visit.
 * The list is fetched again from the server on every onResume. In booking mode, onCreate fills the
 * name and mobile from the shared preferences, seeds the date fields with today, builds the fixed
 * time spinner and requests the project list. After that, the spinner listeners and showDate write
 * project, visitTime and visitDate. The book button checks those fields in order, and only then
 * does AddSiteVisitService send every value in the URL query of a POST, while the drawer rows and
 * toolbar icons all go through the shared onClick.
 */
package com.zenradex.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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
import com.zenradex.Adapter.SiteVisitAdpter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.ClientModel;
import com.zenradex.Model.ProjectModel;
import com.zenradex.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Site visits. With CommonApp.EnquiryFrom "List" (the dashboard) it lists the logged-in member's
 * site visits, whose rows lead to a follow-up; otherwise ("Home") a visitor books a visit to a
 * project: name, mobile, project, date and time.
 */
public class SiteVisit extends AppCompatActivity implements View.OnClickListener {
    /**
     * The activity itself, kept as a field so anonymous listeners and adapters can pass it
     * wherever a Context is needed.
     */
    Context context = this;
    LinearLayout ll_editprofile, franchiseLogin, share, contactus, about;
    LinearLayout ll_siteVisitList, lnrError;
    ScrollView sv_bookSiteVisit;
    DrawerLayout drawerLayout_siteVisit;
    Toolbar toolbar_siteVisit;
    ImageView img_millionback, img_menu;
    TextView lblUserName, lblphone, txt_siteVisitTitle, txt_siteVisitDate;
    EditText edt_searchSiteVisit, edt_siteVisitName, edt_siteVisitMobile;
    Spinner spinner_siteVisitProject, spinner_siteVisitTime;
    Button btn_bookSiteVisit;
    RecyclerView rv_siteVisit;
    ProgressBar prgBar;

    /**
     * Rebuilt from each list response and set to null when the list comes back empty, so the
     * search watcher never filters a list that is no longer shown.
     */
    SiteVisitAdpter siteVisitAdpter;
    /**
     * The last parsed list response; its result list backs the adapter.
     */
    ClientModel clientModel;
    /**
     * The parsed project list. The project spinner's listener indexes into its result, and that
     * listener is only attached after this field is set.
     */
    ProjectModel projectModel;
    /**
     * Spinner labels. Index 0 of each list is a prompt, so spinner position p corresponds to entry
     * p - 1 of the server's project list.
     */
    ArrayList<String> projectList, timeList;

    /**
     * Opened in onCreate under "BhumiPref". UserName, UserMobile, FID and isFranchiseLogin are
     * read from it.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * True for the member's list, false for the visitor's booking form.
     */
    boolean isList;
    /**
     * The last date chosen in the picker, with a zero-based month. In booking mode these start at
     * today, so the picker first opens on today and afterwards on the last pick.
     */
    int year, month, day;
    /**
     * Empty until chosen; the booking checks rely on that. visitDate is yyyy-MM-dd as the server
     * takes it.
     */
    String project = "", visitDate = "", visitTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_visit);

        // init assigns the view fields and wires their listeners, so it must run before any of
        // those views is touched below.
        init();

        // pref is needed just below for the drawer labels and later by onClick and the request
        // URLs, so it must be opened here before any of them run.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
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
                drawerLayout_siteVisit.openDrawer(Gravity.END);
            }
        });
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));

        // Only the exact value "List" selects the list; any other value gives the booking form.
        // The mode stays fixed for this activity instance.
        isList = CommonApp.EnquiryFrom.equals("List");
        if (isList) {
            txt_siteVisitTitle.setText("Site Visits");
            ll_siteVisitList.setVisibility(View.VISIBLE);
            sv_bookSiteVisit.setVisibility(View.GONE);
        } else {
            txt_siteVisitTitle.setText("Book a Site Visit");
            ll_siteVisitList.setVisibility(View.GONE);
            sv_bookSiteVisit.setVisibility(View.VISIBLE);
            // Prefilled from the saved profile but still editable, because the book button reads
            // whatever is in the fields at the time of the tap.
            edt_siteVisitName.setText(pref.getString("UserName", ""));
            edt_siteVisitMobile.setText(pref.getString("UserMobile", ""));
            Calendar cal = Calendar.getInstance();
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
            // The time spinner is filled at once. Projects come from the server, so the project
            // spinner stays empty, and the project check fails, until getProject's response
            // arrives.
            TimeList();
            getProject();
        }
    }

    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);
        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);
        ll_siteVisitList = (LinearLayout) findViewById(R.id.ll_siteVisitList);
        lnrError = (LinearLayout) findViewById(R.id.lnrError);
        edt_searchSiteVisit = (EditText) findViewById(R.id.edt_searchSiteVisit);
        rv_siteVisit = (RecyclerView) findViewById(R.id.rv_siteVisit);
        // The layout manager is set before any adapter, which only arrives with the first list
        // response.
        rv_siteVisit.setLayoutManager(new LinearLayoutManager(context));
        sv_bookSiteVisit = (ScrollView) findViewById(R.id.sv_bookSiteVisit);
        edt_siteVisitName = (EditText) findViewById(R.id.edt_siteVisitName);
        edt_siteVisitMobile = (EditText) findViewById(R.id.edt_siteVisitMobile);
        spinner_siteVisitProject = (Spinner) findViewById(R.id.spinner_siteVisitProject);
        txt_siteVisitDate = (TextView) findViewById(R.id.txt_siteVisitDate);
        spinner_siteVisitTime = (Spinner) findViewById(R.id.spinner_siteVisitTime);
        btn_bookSiteVisit = (Button) findViewById(R.id.btn_bookSiteVisit);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_siteVisit = (Toolbar) findViewById(R.id.toolbar_siteVisit);
        txt_siteVisitTitle = (TextView) toolbar_siteVisit.findViewById(R.id.txt_siteVisitTitle);
        img_millionback = (ImageView) toolbar_siteVisit.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_siteVisit.findViewById(R.id.img_menu);
        drawerLayout_siteVisit = (DrawerLayout) findViewById(R.id.drawerLayout_siteVisit);

        // The adapter is replaced on every load, so the watcher reads the current one.
        edt_searchSiteVisit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (siteVisitAdpter != null) {
                    siteVisitAdpter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        addOnClickListener();
    }

    public void addOnClickListener() {
        btn_bookSiteVisit.setOnClickListener(this);
        txt_siteVisitDate.setOnClickListener(this);
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again each time the screen returns, so in list mode the
        // list is fetched fresh after a follow-up is added elsewhere.
        super.onResume();
        if (isList) {
            // A row's follow-up goes to AddFollowUp, which posts to followupadd for "site".
            CommonApp.method = "site";
            SiteVisitListService();
        }
    }

    @Override
    public void onClick(View v) {
        System.gc();
        switch (v.getId()) {
            case R.id.txt_siteVisitDate:
                // The picker opens on the last chosen date, or on today the first time. The
                // callback's parameters shadow the fields, and showDate copies them back.
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        showDate(year, monthOfYear, dayOfMonth);
                    }
                }, year, month, day);
                // A visit can't be booked in the past.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
            case R.id.btn_bookSiteVisit:
                // The checks stop at the first failure and show a single toast. The order is:
                // name, mobile present, mobile exactly ten digits, project, date, time. For
                // example, "98765 43210" with a space fails the digit check.
                String name = edt_siteVisitName.getText().toString().trim();
                String mobile = edt_siteVisitMobile.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(context, "Please Enter Your Name.", Toast.LENGTH_SHORT).show();
                } else if (mobile.equals("")) {
                    Toast.makeText(context, "Please Enter Your Mobile Number.", Toast.LENGTH_SHORT).show();
                } else if (!mobile.matches("[0-9]{10}")) {
                    Toast.makeText(context, "Please Enter Valid 10 Digit Mobile Number.", Toast.LENGTH_SHORT).show();
                } else if (project.equals("")) {
                    Toast.makeText(context, "Please Select Project.", Toast.LENGTH_SHORT).show();
                } else if (visitDate.equals("")) {
                    Toast.makeText(context, "Please Select Visit Date.", Toast.LENGTH_SHORT).show();
                } else if (visitTime.equals("")) {
                    Toast.makeText(context, "Please Select Visit Time.", Toast.LENGTH_SHORT).show();
                } else {
                    if (Functions.isNetworkAvailable(context)) {
                        try {
                            // URL encoding turns a space into "+", so the time "10 AM" is sent as
                            // "10+AM". Java always provides UTF-8, so the catch below is not
                            // expected to run.
                            AddSiteVisitService(URLEncoder.encode(name, "UTF-8"), URLEncoder.encode(mobile, "UTF-8"),
                                    URLEncoder.encode(visitTime, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Functions.showToast(context, "Please check your network connection.");
                    }
                }
                break;
            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // A saved flag of "1" opens the franchise dashboard directly. Any other value,
                // including a missing key, opens the login screen.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                } else {
                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
                // Hands a plain-text link to whichever app the user picks for ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.millionuser.millionuser&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.contactus:
                startActivity(new Intent(context, ContactUs.class));
                break;
            case R.id.about:
                // WebViewActivity reads the page to show from "slug" and its heading from "title".
                Intent about_intent = new Intent(context, WebViewActivity.class);
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the picked date day-first and keeps it year-first for the server. Month is zero-based,
     * as the picker gives it.
     */
    public void showDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // Calendar.set keeps the current time of day, and both formats drop it. For example, month
        // 0 and day 5 give "yyyy-01-05" for the server and "05-01-yyyy" on screen, with the
        // four-digit year in place of yyyy.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        visitDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        txt_siteVisitDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime()));
    }

    public void TimeList() {
        // The labels are sent to the server exactly as shown, after URL encoding, so changing a
        // label changes the time that is stored.
        timeList = new ArrayList<String>();
        // Index 0 is the prompt and is never stored.
        timeList.add("--Select Time--");
        timeList.add("10 AM");
        timeList.add("11 AM");
        timeList.add("12 PM");
        timeList.add("1 PM");
        timeList.add("2 PM");
        timeList.add("3 PM");
        timeList.add("4 PM");
        timeList.add("5 PM");
        timeList.add("6 PM");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner, timeList);
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        spinner_siteVisitTime.setAdapter(dataAdapter);
        spinner_siteVisitTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0, the prompt, clears visitTime, so the booking check asks for a time
                // until a real one is picked.
                visitTime = position > 0 ? timeList.get(position) : "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * The member's site visits; an empty answer shows the error panel.
     */
    public void SiteVisitListService() {
        // Both listeners hide the bar, so it stays visible for the whole request whether it
        // succeeds or fails.
        prgBar.setVisibility(View.VISIBLE);
        // The action name and the member's FID are appended to the base string as query
        // parameters. A missing FID gives an empty userid.
        final String url = getResources().getString(R.string.millionhomeurl) + "getSiteVisitList" + "&userid=" + pref.getString("FID", "");
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "SiteVisitListurl--" + url);
                        prgBar.setVisibility(View.GONE);
                        try {
                            Gson gson = new Gson();
                            clientModel = gson.fromJson(response, ClientModel.class);
                            // A list whose first entry is null is treated the same as an empty
                            // one.
                            if (clientModel.result != null && clientModel.result.size() > 0 && clientModel.result.get(0) != null) {
                                siteVisitAdpter = new SiteVisitAdpter(context, clientModel.result);
                                lnrError.setVisibility(View.GONE);
                                rv_siteVisit.setVisibility(View.VISIBLE);
                                rv_siteVisit.setAdapter(siteVisitAdpter);
                                // Keep a search typed before the reload.
                                if (edt_searchSiteVisit.getText().length() > 0) {
                                    siteVisitAdpter.filter(edt_searchSiteVisit.getText().toString());
                                }
                            } else {
                                // Dropping the adapter turns the search watcher into a no-op until
                                // a non-empty list arrives. The RecyclerView keeps its old adapter
                                // but is hidden.
                                siteVisitAdpter = null;
                                lnrError.setVisibility(View.VISIBLE);
                                rv_siteVisit.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any parse failure, for example a body that is not JSON, shows the
                            // error panel and leaves siteVisitAdpter as it was.
                            lnrError.setVisibility(View.VISIBLE);
                            rv_siteVisit.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prgBar.setVisibility(View.GONE);
                lnrError.setVisibility(View.VISIBLE);
                rv_siteVisit.setVisibility(View.GONE);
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
                // Declares a form-encoded body even though the body is empty.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // 20-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the tag "Profile", as are this screen's other two requests.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Fills the project spinner; the chosen project's id is the productid that addSiteVisit takes.
     */
    public void getProject() {
        prgBar.setVisibility(View.VISIBLE);
        // No parameters are sent; the full project list is fetched.
        final String url = getResources().getString(R.string.millionhomeurl) + "getprojectlist";
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "getProjecturl---" + url);
                        prgBar.setVisibility(View.GONE);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // The body is parsed twice: first as a JSONObject only to read the
                            // error flag, then by Gson into ProjectModel. When error is true
                            // nothing is set up, so the spinner stays empty and booking cannot
                            // pass the project check.
                            if (!jObj.getBoolean("error")) {
                                Gson gson = new Gson();
                                projectModel = gson.fromJson(response, ProjectModel.class);
                                projectList = new ArrayList<>();
                                // The prompt at index 0 shifts every project down by one position,
                                // which is why the listener below reads result.get(position - 1).
                                projectList.add("--Select Project--");
                                for (int i = 0; i <= projectModel.result.size() - 1; i++) {
                                    projectList.add(projectModel.result.get(i).product_name);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner, projectList);
                                dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
                                spinner_siteVisitProject.setAdapter(dataAdapter);
                                spinner_siteVisitProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        // Stores the project's id, not its name. For example,
                                        // position 3 is result entry 2, so project becomes that
                                        // entry's id. Position 0 clears it back to empty.
                                        project = position > 0 ? projectModel.result.get(position - 1).id : "";
                                        Log.e("tag", "project----" + project);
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failure the spinner has no projects, so booking stays blocked at the
                // project check.
                prgBar.setVisibility(View.GONE);
            }
        }) {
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
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Books the visit (values already URL-encoded; project id and date need none). The server's
     * message is shown either way; the screen closes only on success.
     */
    public void AddSiteVisitService(String name, String mobile, String time) {
        prgBar.setVisibility(View.VISIBLE);
        // name, mobile and time arrive already encoded from onClick. project and visitDate are
        // read from the fields, which onClick's checks have already found non-empty.
        final String url = getResources().getString(R.string.millionhomeurl) + "addSiteVisit&name=" + name + "&mobile=" + mobile
                + "&productid=" + project + "&date_of_visit=" + visitDate + "&time_of_visit=" + time;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "meResponse----" + response);
                        Log.e("tag", "AddSiteVisiturl----" + url);
                        prgBar.setVisibility(View.GONE);
                        try {
                            Gson gson = new Gson();
                            ClientModel answer = gson.fromJson(response, ClientModel.class);
                            // A missing or empty message falls back to a generic text, so once a
                            // response parses the user always sees a toast.
                            String message = answer.message == null || answer.message.equals("") ? "Something went wrong." : answer.message;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            // error is compared as text. Only the exact string "false" counts as
                            // success and closes the screen; any other value leaves the user on
                            // the filled form.
                            if (answer.error.equals("false")) {
                                finish();
                            }
                        } catch (Exception e) {
                            // If the body fails to parse, no toast appears; the progress bar was
                            // already hidden above.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prgBar.setVisibility(View.GONE);
                // The form stays filled, so the user can tap book again.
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
}

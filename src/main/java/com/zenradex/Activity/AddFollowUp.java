/*
 * Screen for recording a follow-up on the client whose name, number, project and id sit in
 * CommonApp static fields. The type and time lists are fixed, the status list comes from the
 * server, and the date comes from a date picker. Spinner listeners and the date picker write
 * choices into shared string fields. The submit click checks those fields in a fixed order,
 * converts the date and the type code, and then calls one of two senders depending on
 * CommonApp.method. A side drawer offers links to profile, franchise, share, contact and about
 * screens.
 */
package com.zenradex.Activity;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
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
import com.zenradex.Model.MillionModel;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFollowUp extends AppCompatActivity implements View.OnClickListener {
    ImageView img_menu, img_millionback;
    LinearLayout ll_editprofile, franchiseLogin, share, contactus, about;
    TextView lblUserName, lblphone, txt_followUpDate, txt_followupName, txt_followupProject, txt_followupNumber;
    Button btn_addFollowUp;
    Spinner spinner_followupType, spinner_followupStatus, spinner_followupTime;
    Toolbar toolbar_followUp;
    DrawerLayout drawerLayout_followUp;
    ProgressBar prgBar;
    /**
     * The activity itself serves as the Context for toasts, adapters, dialogs and intents.
     */
    Context context = this;
    EditText edt_followupRemarks;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ArrayList<String> followTypeList;
    ArrayList<String> followStatusList;
    ArrayList<String> followTimeList;
    /**
     * Initial date-picker selection with a 0-based month, set once by getCurrentDate. A pick does
     * not update these fields, so the picker reopens on today's date each time.
     */
    int year, day, month;
    /**
     * Kept as a field because the status spinner listener maps a spinner position back into its
     * result list.
     */
    MillionModel millionModel;
    UserDataModel userDataModel;
    /**
     * Shared choice state, where an empty string means not chosen yet. followtime holds
     * URL-encoded text, type holds the code 1, 2 or 3, status holds a server id, and selecteddate
     * holds yyyy-MM-dd.
     */
    String followtype = "", followtime = "", followdate = "", followremarks = "", selecteddate = "", type = "", status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_follow_up);
        // init must run before anything below, because every view reference is null until it finds
        // them.
        init();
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
                drawerLayout_followUp.openDrawer(Gravity.END);
            }
        });
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));
        // The client details shown are read from CommonApp statics; empty values just leave the
        // labels blank.
        txt_followupName.setText(CommonApp.clientName);
        txt_followupNumber.setText(CommonApp.clientNumber);
        txt_followupProject.setText(CommonApp.clientProjectType);
        // Sets the Date placeholder text that the submit check treats as no date chosen.
        getCurrentDate();
        // Starts an async load, so the status spinner has no adapter or listener until the
        // response arrives.
        getStatus();
        FollowTimeList();
        FollowTypeList();
    }

    /**
     * Looks up every view, taking the back and menu icons from inside the toolbar, then wires the
     * click listener. The wiring comes last because it needs the views found above.
     */
    public void init() {
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        franchiseLogin = (LinearLayout) findViewById(R.id.franchiseLogin);
        share = (LinearLayout) findViewById(R.id.share);
        contactus = (LinearLayout) findViewById(R.id.contactus);
        about = (LinearLayout) findViewById(R.id.about);
        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);
        btn_addFollowUp = (Button) findViewById(R.id.btn_addFollowUp);
        edt_followupRemarks = (EditText) findViewById(R.id.edt_followupRemarks);
        txt_followUpDate = (TextView) findViewById(R.id.txt_followUpDate);
        txt_followupName = (TextView) findViewById(R.id.txt_followupName);
        txt_followupProject = (TextView) findViewById(R.id.txt_followupProject);
        txt_followupNumber = (TextView) findViewById(R.id.txt_followupNumber);
        spinner_followupType = (Spinner) findViewById(R.id.spinner_followupType);
        spinner_followupStatus = (Spinner) findViewById(R.id.spinner_followupStatus);
        spinner_followupTime = (Spinner) findViewById(R.id.spinner_followupTime);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        toolbar_followUp = (Toolbar) findViewById(R.id.toolbar_followUp);
        img_millionback = (ImageView) toolbar_followUp.findViewById(R.id.img_millionback);
        img_menu = (ImageView) toolbar_followUp.findViewById(R.id.img_menu);
        drawerLayout_followUp = (DrawerLayout) findViewById(R.id.drawerLayout_followUp);
        addOnClickListener();
    }

    /**
     * Routes the date label, submit button and drawer entries to this activity's onClick.
     */
    public void addOnClickListener() {
        btn_addFollowUp.setOnClickListener(this);
        txt_followUpDate.setOnClickListener(this);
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
            // The picker opens at the stored year, month and day and hands the chosen values to
            // showDOB, which writes the label text.
            case R.id.txt_followUpDate:
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        showDOB(year, monthOfYear, dayOfMonth);
                    }
                }, year, month, day);
                datePickerDialog.show();
                break;
            case R.id.btn_addFollowUp:
                // The checks run in this order and stop at the first failure: type, status, date,
                // time, remarks. Only that failure's toast is shown and nothing is sent.
                if (followtype.equals("")) {
                    Toast.makeText(context, "Please Select Followup Type.", Toast.LENGTH_SHORT).show();
                } else if (status.equals("")) {
                    Toast.makeText(context, "Please Select Followup Status.", Toast.LENGTH_SHORT).show();
                } else if (txt_followUpDate.getText().toString().equals("")
                        || txt_followUpDate.getText().toString().equals("Date")) {
                    Toast.makeText(context, "Please Select Followup Date.", Toast.LENGTH_SHORT).show();
                } else if (followtime.equals("")) {
                    Toast.makeText(context, "Please Select Followup Time.", Toast.LENGTH_SHORT).show();
                } else if (edt_followupRemarks.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Write some remarks.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The remarks are encoded here for the URL that AddFollowUpService builds.
                        followremarks = URLEncoder.encode(edt_followupRemarks.getText().toString(), "UTF-8");
                        followdate = txt_followUpDate.getText().toString();
                        String outputPattern = "yyyy-MM-dd";
                        String inputPattern = "dd-MM-yyyy";
                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                        Date date = null;
                        String outputDate = null;
                        try {
                            // The label is in d-MM-yyyy form. Parsing with dd still accepts a
                            // single-digit day, so a label like 5-03 plus the year becomes
                            // year-03-05.
                            date = inputFormat.parse(followdate);
                            outputDate = outputFormat.format(date);
                            selecteddate = outputDate;
                        } catch (ParseException parseException) {
                            parseException.printStackTrace();
                        }
                        // Spinner text maps to a code: Call gives 1, Meeting gives 2, and Site
                        // Visit or any other text gives 3.
                        if (followtype.equals("Call")) {
                            type = "1";
                        } else if (followtype.equals("Meeting")) {
                            type = "2";
                        } else {
                            type = "3";
                        }
                        // A method value of site sends the fields in the URL query. Any other
                        // value sends them as a form body.
                        if (CommonApp.method.equals("site")) {
                            AddFollowUpService();
                        } else {
                            AddLeadFollowUpService();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.txt_addnewUser:
                startActivity(new Intent(context, AddNewUser.class));
                break;
            case R.id.ll_editprofile:
                startActivity(new Intent(context, MyAccount.class));
                break;
            case R.id.franchiseLogin:
                // A stored isFranchiseLogin value of 1 skips the login screen and opens the
                // dashboard.
                if (pref.getString("isFranchiseLogin", "").equals("1")) {
                    startActivity(new Intent(context, FranchiseDahboard.class));
                } else {
                    startActivity(new Intent(context, FranchiseLogin.class));
                }
                break;
            case R.id.share:
                //Share
                Intent sendIntent = new Intent();
                // Sends a fixed plain-text link through ACTION_SEND for the user to share.
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.millionuser.millionuser&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.contactus:
                startActivity(new Intent(context, ContactUs.class));
                break;
            case R.id.about:
                Intent about_intent = new Intent(context, WebViewActivity.class);
                // WebViewActivity receives which page to show as the slug extra and the heading as
                // the title extra.
                about_intent.putExtra("slug", "about-us");
                about_intent.putExtra("title", "About Us");
                startActivity(about_intent);
                break;
        }
    }

    /**
     * Builds the fixed type list with a placeholder at index 0. The chosen text itself is stored
     * in followtype and later turned into a code in onClick.
     */
    public void FollowTypeList() {
        followTypeList = new ArrayList<String>();
        followTypeList.add("--Followup Type--");
        followTypeList.add("Call");
        followTypeList.add("Meeting");
        followTypeList.add("Site Visit");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner, followTypeList);
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        spinner_followupType.setAdapter(dataAdapter);
        spinner_followupType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 is the placeholder and is ignored, so choosing it again leaves the
                // earlier type in place.
                if (position > 0) {
                    followtype = followTypeList.get(position);
                    Log.e("tag", "followtype----" + followtype);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Shows the progress bar and fetches the lead statuses with an empty POST. On success it fills
     * the status spinner and attaches its listener; on network failure it hides the bar and shows
     * a toast.
     */
    public void getStatus() {
        prgBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.millionhomeurl) + "getLeadStatus";
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The url local is not reassigned, so the anonymous listener can capture
                        // it as effectively final.
                        Log.e("tag", "getClientsurl---" + url);
                        try {
                            prgBar.setVisibility(View.GONE);
                            JSONObject jsonObject = new JSONObject(response);
                            // The response must hold a boolean error key. A missing key or
                            // non-JSON text throws JSONException and shows the generic toast.
                            if (jsonObject.getBoolean("error") == false) {
                                Gson gson = new Gson();
                                millionModel = gson.fromJson(response, MillionModel.class);
                                followStatusList = new ArrayList<String>();
                                followStatusList.add("--Select Status--");
                                // The placeholder goes in first, so each result entry sits one
                                // position later in the spinner than in the result list.
                                for (int i = 0; i <= millionModel.result.size() - 1; i++) {
                                    followStatusList.add(millionModel.result.get(i).Type_Name);
                                }
                                // Creating adapter for spinner
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner, followStatusList);
                                dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
                                spinner_followupStatus.setAdapter(dataAdapter);
                                spinner_followupStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        if (position > 0) {
                                            // Subtracting one undoes the placeholder offset:
                                            // position 2 reads result index 1 and stores that
                                            // entry's id, not its name.
                                            status = millionModel.result.get(position - 1).id;
                                            Log.e("tag", "status----" + status);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {
                                    }

                                });
                            } else {
                                // Shown when the server reports error as true; the status spinner
                                // then stays empty and submit cannot pass the status check.
                                Toast.makeText(context, "Something went wrong.", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong.", Toast.LENGTH_LONG).show();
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
                // No body fields are sent for this request.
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
        // Allows 20000 ms per attempt, with Volley's default retry count and backoff multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued through the shared CommonApp queue under the tag Profile.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Builds a placeholder plus 13 hourly slots, from 9 AM to 9 PM.
     */
    public void FollowTimeList() {
        followTimeList = new ArrayList<String>();
        followTimeList.add("--Select Time--");
        followTimeList.add("9 AM");
        followTimeList.add("10 AM");
        followTimeList.add("11 AM");
        followTimeList.add("12 PM");
        followTimeList.add("1 PM");
        followTimeList.add("2 PM");
        followTimeList.add("3 PM");
        followTimeList.add("4 PM");
        followTimeList.add("5 PM");
        followTimeList.add("6 PM");
        followTimeList.add("7 PM");
        followTimeList.add("8 PM");
        followTimeList.add("9 PM");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner, followTimeList);
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        spinner_followupTime.setAdapter(dataAdapter);
        spinner_followupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position > 0) {
                    try {
                        // Stores the URL-encoded form, so 9 AM becomes 9+AM. That is ready for the
                        // query in AddFollowUpService and is decoded again in
                        // AddLeadFollowUpService.
                        followtime = URLEncoder.encode(followTimeList.get(position), "UTF-8");
                        Log.e("tag", "followtime----" + followtime);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Records today's year, 0-based month and day for the picker. The label gets the Date
     * placeholder rather than today's date, so the user must pick one.
     */
    public void getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("d-MM-yyyy");
        final Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        txt_followUpDate.setText("Date");
    }

    /**
     * Builds the label text from the picker values. The month stays 0-based, as Calendar expects.
     */
    private void showDOB(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DATE, day);
        cal.set(Calendar.MONTH, month);
        // The day has no leading zero and the month has two digits: day 5 of the third month
        // arrives as month 2 and prints as 5-03 followed by the year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d-MM-yyyy");
        String formatted = dateFormat.format(cal.getTime());
        txt_followUpDate.setText(formatted);
    }

    /**
     * Puts every field into the request URL after the endpoint name. Remarks and time are already
     * encoded, while the date, type, status and project id go in as they are. The body stays
     * empty.
     */
    public void AddFollowUpService() {
        prgBar.setVisibility(View.VISIBLE);
        final String url = getResources().getString(R.string.millionhomeurl) + "followupadd&site_visit_id=" + CommonApp.clientProjectId + "&followup_type=" + type + "&date_of_followup=" + selecteddate + "&time_of_followup=" + followtime + "&remarks=" + followremarks + "&status=" + status;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "meResponse----" + response);
                        Log.e("tag", "AddFollowUpurl----" + url);
                        try {
                            prgBar.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // Gson maps the reply onto UserDataModel, whose error field is
                            // compared as the text false.
                            userDataModel = gson.fromJson(response, UserDataModel.class);
                            if (userDataModel.error.equals("false")) {
                                Toast.makeText(context, "FollowUp Added.", Toast.LENGTH_LONG).show();
                                // Success closes this screen and returns to the one that opened
                                // it.
                                finish();
                            } else {
                                Toast.makeText(context, "Something went wrong.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            prgBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts after the retries end here.
                prgBar.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    public void AddLeadFollowUpService() {
        prgBar.setVisibility(View.VISIBLE);
        // Unlike AddFollowUpService, the fields go in the form body built by getParams, which
        // Volley form-encodes itself; so remarks go in as typed and the chosen time, which the
        // check tested, goes in decoded.
        final String remarks = edt_followupRemarks.getText().toString();
        // With this decoding, 9+AM becomes 9 AM again.
        final String time = URLDecoder.decode(followtime);
        final String url = "https://leads.example/ajaxsubmit.php";
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "meResponse----" + response);
                        Log.e("tag", "AddLeadFollowUpurl----" + url);
                        try {
                            prgBar.setVisibility(View.GONE);
                            // Whatever text the server returns is shown trimmed, and the screen
                            // closes whatever that text says.
                            Toast.makeText(context, response.trim(), Toast.LENGTH_LONG).show();
                            finish();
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
                // form_name marks which form this submission is. Lead carries the client project
                // id, and the remaining keys carry the type code, the yyyy-MM-dd date, the decoded
                // time, the status id and the raw remarks.
                params.put("form_name", "Lead_Followup");
                params.put("Lead", CommonApp.clientProjectId);
                params.put("Meeting_Type", type);
                params.put("Next_Follow_Up_Date", selecteddate);
                params.put("Follow_Up_Time", time);
                params.put("Follow_Up_Status", status);
                params.put("Remarks", remarks);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the same shared queue and tag as the other requests in this screen.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

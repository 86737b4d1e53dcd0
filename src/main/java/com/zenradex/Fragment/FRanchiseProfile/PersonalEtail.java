/*
 * Shows a franchise user's personal-details form and fills it from the server each time the
 * fragment resumes. onAttach stores the context, onCreateView inflates the layout, and
 * onActivityCreated binds the EditTexts into static fields on FranchiseProfile and opens the
 * preferences that the load reads. ShowProfileService then posts a request for the user id saved
 * under "FID". It parses the reply with Gson and copies the first result row into those static
 * fields. It also sets FranchiseProfile.method and FranchiseProfile.id, which the owning activity
 * reads to decide how to save.
 */
package com.zenradex.Fragment.FRanchiseProfile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zenradex.Activity.FranchiseProfile;
import com.zenradex.Common.CommonApp;
import com.zenradex.Model.MillionModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

public class PersonalEtail extends Fragment {
    /**
     * Set in onAttach and used later for the preferences and for toasts, so it is non-null from
     * attach onward.
     */
    Context context;
    @Nullable
    View view;
    /**
     * Opened in onActivityCreated, which runs before onResume, so ShowProfileService can read
     * "FID" and the name keys from it.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Holds the most recently parsed response; each load replaces it.
     */
    MillionModel millionModel;
    @Nullable
    ProgressBar prgBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout parameters declared on the XML root element are not applied
        // from any parent.
        view = inflater.inflate(R.layout.activity_personal_etail,null);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound first so that later steps find the progress bar and fields in place.
        init(view);
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);

        editor = pref.edit();
    }
    @Override
    public void onAttach(Context context) {
     super.onAttach(context);
     this.context = context;
    }
    /**
     * Each call overwrites the FranchiseProfile statics with views from the given layout, so the
     * activity always reads the fields of the newest view of this fragment.
     */
    public void init(View view) {

        prgBar = (ProgressBar)view.findViewById(R.id.prgBar);
        FranchiseProfile.edt_mName = (EditText)view.findViewById(R.id.edt_mName);
        FranchiseProfile.edt_mNumber = (EditText)view.findViewById(R.id.edt_mNumber);
        FranchiseProfile.edt_mEmail = (EditText)view.findViewById(R.id.edt_mEmail);
        FranchiseProfile.edt_mExperience = (EditText)view.findViewById(R.id.edt_mExperience);
        FranchiseProfile.edt_mSale = (EditText)view.findViewById(R.id.edt_mSale);

        FranchiseProfile.edt_mpAddress = (EditText)view.findViewById(R.id.edt_mpAddress);
        FranchiseProfile.edt_mpCity = (EditText)view.findViewById(R.id.edt_mpCity);
        FranchiseProfile.edt_mpPincode = (EditText)view.findViewById(R.id.edt_mpPincode);

        FranchiseProfile.edt_moAddress = (EditText)view.findViewById(R.id.edt_moAddress);
        FranchiseProfile.edt_moCity = (EditText)view.findViewById(R.id.edt_moCity);
        FranchiseProfile.edt_moPincode = (EditText)view.findViewById(R.id.edt_moPincode);

        FranchiseProfile.edt_mNominee = (EditText)view.findViewById(R.id.edt_mNominee);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile reloads on every resume, so returning to this screen overwrites fields for
        // which the server has a non-empty value.
        ShowProfileService(); //Calling ShowProfile Service
    }
    public void ShowProfileService() { //Calling ShowProfile Service


        prgBar.setVisibility(View.VISIBLE);
        // Until this load answers, Save knows no profile to add or update.
        FranchiseProfile.method = "";
        FranchiseProfile.id = "";
        // The user id goes in the query string; if "FID" is missing, the request still goes out
        // with an empty user_id.
        final String url = getResources().getString(R.string.millionhomeurl) + "getUserDetail&user_id="+pref.getString("FID","");
        // The POST body is empty because getParams returns no entries, so the URL carries all of
        // the input.
        StringRequest volleyRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String meResponse) {
                Log.e("tag", "meResponse----" + meResponse);

                Log.e("tag", "ShowProfileurl----" + url);
                try {
                    // The spinner is hidden before parsing, so it is gone even if a later step
                    // throws.
                    prgBar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, and the next access to
                    // millionModel.result then throws into the catch below.
                    millionModel = gson.fromJson(meResponse, MillionModel.class);

                    // Name, email and number come from preferences, not from the response. They
                    // are written before the result check, so they appear even when the server has
                    // no profile row.
                    FranchiseProfile.edt_mName.setText(pref.getString("FfirstName","")+ " " + pref.getString("FlastName",""));
                    FranchiseProfile.edt_mEmail.setText(pref.getString("FEmailId",""));
                    FranchiseProfile.edt_mNumber.setText(pref.getString("FUserNumber",""));

                    // Only the first row is read. A null result list throws here and lands in the
                    // catch.
                    if (millionModel.result.size() > 0) {
                        FranchiseProfile.method = "update";
                        // FranchiseProfile.id was cleared when this load began, so an empty id
                        // here leaves it empty.
                        if (millionModel.result.get(0).id != null && !millionModel.result.get(0).id.equals("")) {
                            FranchiseProfile.id = millionModel.result.get(0).id;
                        }
                        // Each field below is written only when its value is non-empty. For
                        // example, if Experience is "" and the field already shows "5" from an
                        // earlier load, it keeps showing "5".
                        if (millionModel.result.get(0).Experience != null && !millionModel.result.get(0).Experience.equals("")) {
                            FranchiseProfile.edt_mExperience.setText(millionModel.result.get(0).Experience);
                        }
                        if (millionModel.result.get(0).Net_Sale_In_a_Year != null && !millionModel.result.get(0).Net_Sale_In_a_Year.equals("")) {
                            FranchiseProfile.edt_mSale.setText(millionModel.result.get(0).Net_Sale_In_a_Year);
                        }
//---------------------------------------------------- Permanent Address --------------------------------------------------------------------
                        if (millionModel.result.get(0).Residence_Address != null && !millionModel.result.get(0).Residence_Address.equals("")) {
                            FranchiseProfile.edt_mpAddress.setText(millionModel.result.get(0).Residence_Address);
                        }
                        if (millionModel.result.get(0).Residence_City != null && !millionModel.result.get(0).Residence_City.equals("")) {
                            FranchiseProfile.edt_mpCity.setText(millionModel.result.get(0).Residence_City);
                        }
                        if (millionModel.result.get(0).Residence_Pin_Code != null && !millionModel.result.get(0).Residence_Pin_Code.equals("")) {
                            FranchiseProfile.edt_mpPincode.setText(millionModel.result.get(0).Residence_Pin_Code);
                        }
//--------------------------------------------------- Office Address ---------------------------------------------------------------------
                        if (millionModel.result.get(0).Office_Address != null && !millionModel.result.get(0).Office_Address.equals("")) {
                            FranchiseProfile.edt_moAddress.setText(millionModel.result.get(0).Office_Address);
                        }
                        if (millionModel.result.get(0).Office_City != null && !millionModel.result.get(0).Office_City.equals("")) {
                            FranchiseProfile.edt_moCity.setText(millionModel.result.get(0).Office_City);
                        }
                        if (millionModel.result.get(0).Office_Pin_Code != null && !millionModel.result.get(0).Office_Pin_Code.equals("")) {
                            FranchiseProfile.edt_moPincode.setText(millionModel.result.get(0).Office_Pin_Code);
                        }
//---------------------------------------- Bank Details -------------------------------------------------------------------------
                        if (millionModel.result.get(0).Bank_Name != null && !millionModel.result.get(0).Bank_Name.equals("")) {
                            // init binds none of the bank, PAN or GST fields, so these writes use
                            // whatever views the FranchiseProfile statics hold at this point. A
                            // null one throws into the catch, and every field after it stays
                            // unfilled.
                            FranchiseProfile.edt_mBankName.setText(millionModel.result.get(0).Bank_Name);
                        }
                        if (millionModel.result.get(0).Branch_Name != null && !millionModel.result.get(0).Branch_Name.equals("")) {
                            FranchiseProfile.edt_mBranchName.setText(millionModel.result.get(0).Branch_Name);
                        }
                        if (millionModel.result.get(0).Account_No != null && !millionModel.result.get(0).Account_No.equals("")) {
                            FranchiseProfile.edt_mAccountNo.setText(millionModel.result.get(0).Account_No);
                        }
                        if (millionModel.result.get(0).IFSC_Code != null && !millionModel.result.get(0).IFSC_Code.equals("")) {
                            FranchiseProfile.edt_mIFSC.setText(millionModel.result.get(0).IFSC_Code);
                        }
//---------------------------------------- PAN Details -------------------------------------------------------------------------
                        if (millionModel.result.get(0).Pan_Number != null && !millionModel.result.get(0).Pan_Number.equals("")) {
                            FranchiseProfile.edt_mPanNo.setText(millionModel.result.get(0).Pan_Number);
                        }
//---------------------------------------------Nominee-------------------------------------------------------------------------
                        if (millionModel.result.get(0).Nominee!= null && !millionModel.result.get(0).Nominee.equals("")) {
                            FranchiseProfile.edt_mNominee.setText(millionModel.result.get(0).Nominee);
                        }
//---------------------------------------- GST Details -------------------------------------------------------------------------
                        if (millionModel.result.get(0).Gst_No != null && !millionModel.result.get(0).Gst_No.equals("")) {
                            FranchiseProfile.edt_mGST.setText(millionModel.result.get(0).Gst_No);
                        }
                    }
                    else
                    {
                        // An empty list means no saved profile exists; id keeps the empty value
                        // set when the load began.
                        FranchiseProfile.method = "add";
                    }



                } catch (Exception e) {
                    // After an exception, later fields stay unfilled and FranchiseProfile.method
                    // may still be empty, so the user is told that the load failed.
                    prgBar.setVisibility(View.GONE);
                    Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                prgBar.setVisibility(View.GONE);
                // On a network error, method and id keep the empty values set at the start of the
                // load, and the fields keep their current text.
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
        // Each attempt times out after 20000 ms; the retry count and backoff use Volley's
        // defaults.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes through the app-wide queue with the tag "Profile", the same tag
        // Followups uses, so cancelling by that tag affects both.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
}

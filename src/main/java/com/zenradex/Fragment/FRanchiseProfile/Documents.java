/*
 * Lets the user photograph or pick three document images (address proof, identity, photo), uploads
 * each one as a Base64 JPEG as soon as it is chosen, and shows the images already stored on the
 * server in a three-column grid. On Save, it checks the profile fields, which are held as static
 * EditTexts on FranchiseProfile, copies them into FranchiseProfile's static strings, and posts
 * them to a submit or an update endpoint depending on FranchiseProfile.method. The order of setup
 * matters: onAttach stores the context, then onActivityCreated binds views and opens the "FID"
 * preference, which every request reads as the user id. A tile's click handler stores imageType
 * before the chooser opens, and onActivityResult reads it back to decide which tile to fill and
 * which type code to upload.
 */
package com.zenradex.Fragment.FRanchiseProfile;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.zenradex.Activity.FranchiseProfile;
import com.zenradex.Adapter.UploadedImageAdadpter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.ProductInfoModel;
import com.zenradex.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted by an Activity: context is cast to Activity for permission requests and to
 * finish the screen after Save.
 */
public class Documents extends Fragment {
    /**
     * Keeps the inflated layout so onActivityCreated can pass it to init once the fragment is
     * attached.
     */
    View view ;
    /**
     * Set in onAttach and used by every toast, dialog, layout manager and preference lookup below.
     */
    Context context;
    Button btn_mSAve;
    ProgressBar prgBar;
    /**
     * Opened in onActivityCreated; its "FID" entry is sent as the user id by every request,
     * defaulting to "" when absent.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    LinearLayout ll_identity,ll_addressProof,ll_photo,ll_imagess;
    ImageView img_identity,img_addressProof,img_photo;
    RecyclerView rv_imagess;
    /**
     * Typed as LinearLayoutManager but holds the GridLayoutManager subclass built in init.
     */
    LinearLayoutManager linearLayoutManager;
    private String KEY_IMAGE = "image";
    private String KEY_NAME = "bizid";
    /**
     * Holds the Base64 string of the most recently chosen image; each new pick overwrites it.
     */
    private String image ="";
    private String name;
    /**
     * 0 until a tile is tapped; 1 means address proof, 2 identity, 3 photo. It picks the tile that
     * shows the result and the type code sent to the server.
     */
    int imageType=0;
    /**
     * Last parsed image-list response; its result list feeds the grid adapter.
     */
    ProductInfoModel productInfoModel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_documents, null);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before any listener below touches them, and init builds its grid
        // manager from context, so onAttach must already have run.
        init(view);
        // Must be opened before uoploadedImages at the end of setup, which reads FID from it.
        pref = context.getSharedPreferences("BhumiPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        //Adding Permission(Write/Camera)
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }
        // Each tile records its type before opening the chooser, because onActivityResult learns
        // which document was chosen only from this field.
        ll_addressProof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               imageType=1;
                chooseAttachment();
            }
        });
        ll_identity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageType=2;
                chooseAttachment();
            }
        });
        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageType=3;

                chooseAttachment();
            }
        });
        // Loads the images already on the server when the screen opens; a successful upload calls
        // it again to refresh the grid.
        uoploadedImages();
        // The checks stop at the first failure and show one toast, for example an empty number
        // field shows "Please Enter Your Mobile Number.", and "98765" then fails the length check
        // (5 < 10). Sale and the office address, city and pincode are not checked, so they can be
        // sent as empty strings.
        btn_mSAve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FranchiseProfile.edt_mName.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Your Name.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mName.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Your Name.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mNumber.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Your Mobile Number.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mNumber.getText().length()<10){
                    Toast.makeText(context, "Please Enter Valid 10 Digit Mobile Number.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mEmail.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Your Email ID.", Toast.LENGTH_SHORT).show();
                }else if (!Functions.isValidEmail(FranchiseProfile.edt_mEmail.getText().toString())){
                    Toast.makeText(context, "Please Enter Valid Email ID.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mExperience.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Your Experience.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mExperience.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Your Experience.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mpAddress.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Address.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mpCity.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter City.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mpPincode.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter PinCode.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mBankName.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Bank Name.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mBranchName.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Branch Name.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mAccountNo.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Account Number.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mIFSC.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter IFSC Code.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mPanNo.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Pan Number.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mNominee.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter Nominee.", Toast.LENGTH_SHORT).show();
                }else if(FranchiseProfile.edt_mGST.getText().toString().equals("")){
                    Toast.makeText(context, "Please Enter GST Number.", Toast.LENGTH_SHORT).show();
                }else {
                    // The service methods read these static strings inside getParams, which Volley
                    // calls only after the request is queued, so they must be filled before either
                    // service is started.
                    FranchiseProfile.mName= FranchiseProfile.edt_mName.getText().toString();
                    FranchiseProfile.mNumber= FranchiseProfile.edt_mNumber.getText().toString();
                    FranchiseProfile.mEmail= FranchiseProfile.edt_mEmail.getText().toString();
                    FranchiseProfile.mExperience= FranchiseProfile.edt_mExperience.getText().toString();
                    FranchiseProfile.mSale= FranchiseProfile.edt_mSale.getText().toString();
                    FranchiseProfile.mpAddress= FranchiseProfile.edt_mpAddress.getText().toString();
                    FranchiseProfile.mpCity= FranchiseProfile.edt_mpCity.getText().toString();
                    FranchiseProfile.mpPincode= FranchiseProfile.edt_mpPincode.getText().toString();
                    FranchiseProfile.moAddress= FranchiseProfile.edt_moAddress.getText().toString();
                    FranchiseProfile.moCity= FranchiseProfile.edt_moCity.getText().toString();
                    FranchiseProfile.moPincode= FranchiseProfile.edt_moPincode.getText().toString();
                    FranchiseProfile.mBankName= FranchiseProfile.edt_mBankName.getText().toString();
                    FranchiseProfile.mbranchName= FranchiseProfile.edt_mBranchName.getText().toString();
                    FranchiseProfile.mAccountNo= FranchiseProfile.edt_mAccountNo.getText().toString();
                    FranchiseProfile.mIFSC= FranchiseProfile.edt_mIFSC.getText().toString();
                    FranchiseProfile.mPanNo= FranchiseProfile.edt_mPanNo.getText().toString();
                    FranchiseProfile.mNominee= FranchiseProfile.edt_mNominee.getText().toString();
                    FranchiseProfile.mGST= FranchiseProfile.edt_mGST.getText().toString();
                    // method stays empty while PersonalEtail's load is pending or has failed; Save then saves nothing.
                    if (FranchiseProfile.method.equals("update")){
                        UpdateService();
                    }else if (FranchiseProfile.method.equals("add")) {
                        ProfileService();
                    }else {
                        // Any other method value, including empty, sends no request and only shows
                        // this message.
                        Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for later use because the fragment's views and requests need a Context after
        // attachment.
        this.context = context;
    }
    //Initialization
    public void init(View view){
        // Looks every widget up in the inflated layout passed in, so this must run after
        // onCreateView.
        btn_mSAve=(Button)view.findViewById(R.id.btn_mSAve);
        prgBar=(ProgressBar)view.findViewById(R.id.prgBar);
        ll_identity=(LinearLayout)view.findViewById(R.id.ll_identity);
        img_identity=(ImageView)view.findViewById(R.id.img_identity);
        ll_addressProof=(LinearLayout)view.findViewById(R.id.ll_addressProof);
        img_addressProof=(ImageView)view.findViewById(R.id.img_addressProof);
        ll_imagess=(LinearLayout)view.findViewById(R.id.ll_imagess);
        rv_imagess=(RecyclerView)view.findViewById(R.id.rv_imagess);
        // Three columns, so for example seven uploaded images fill three rows of 3, 3 and 1.
        linearLayoutManager = new GridLayoutManager(context,3);
        rv_imagess.setLayoutManager(linearLayoutManager);
        ll_photo=(LinearLayout)view.findViewById(R.id.ll_photo);
        img_photo=(ImageView)view.findViewById(R.id.img_photo);
    }
    // Select Image from Gallery or camera Intent Here
    public void chooseAttachment() {
        // The gallery pick is the main chooser target and the camera capture is added as an extra
        // initial choice; both return under request code 1, and onActivityResult tells them apart
        // by whether a content URI came back.
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_PICK);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String pickTitle = "Take or select a photo";
        Intent chooserIntent = Intent.createChooser(pickIntent, pickTitle);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
        // Called on the fragment, so the result is delivered to this fragment's onActivityResult.
        startActivityForResult(chooserIntent, 1);
    }
    //After Selecting and capture image bind in imageview Here
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or foreign results are ignored and leave the tile unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A camera capture started without EXTRA_OUTPUT returns no URI, only a small thumbnail
            // Bitmap under the "data" extra; a gallery pick returns a content URI instead.
            if (data.getData()== null){
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // Hides the placeholder tile, shows the image in its place, encodes it and uploads
                // it with the type code that matches imageType, here "1".
                if (imageType==1){
                    ll_addressProof.setVisibility(View.GONE);
                    img_addressProof.setVisibility(View.VISIBLE);
                    img_addressProof.setImageBitmap(bitmap);
                    image =getStringImage(bitmap);
                    Log.e("tag","image----"+image);
                    uploadImage(CommonApp.bizId, image, KEY_IMAGE,"1");
                }else if (imageType==2){
                    ll_identity.setVisibility(View.GONE);
                    img_identity.setVisibility(View.VISIBLE);
                    img_identity.setImageBitmap(bitmap);
                    image =getStringImage(bitmap);
                    Log.e("tag","image----"+image);
                    uploadImage(CommonApp.bizId, image, KEY_IMAGE,"2");
                }else if (imageType==3){
                    ll_photo.setVisibility(View.GONE);
                    img_photo.setVisibility(View.VISIBLE);
                    img_photo.setImageBitmap(bitmap);
                    image =getStringImage(bitmap);
                    Log.e("tag","image----"+image);
                    uploadImage(CommonApp.bizId, image, KEY_IMAGE,"3");
                }
            }else {
                try {
                    // Decodes the full-size image behind the gallery URI; if the URI cannot be
                    // read, the catches below only print the trace, so nothing is shown or
                    // uploaded.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                    if (imageType==1){
                        ll_addressProof.setVisibility(View.GONE);
                        img_addressProof.setVisibility(View.VISIBLE);
                        img_addressProof.setImageBitmap(bitmap);
                        image =getStringImage(bitmap);
                        Log.e("tag","image1----"+image);
                        uploadImage(CommonApp.bizId, image, KEY_IMAGE,"1");
                    }else if (imageType==2){
                        ll_identity.setVisibility(View.GONE);
                        img_identity.setVisibility(View.VISIBLE);
                        img_identity.setImageBitmap(bitmap);
                        image =getStringImage(bitmap);
                        Log.e("tag","image1----"+image);
                        uploadImage(CommonApp.bizId, image, KEY_IMAGE,"2");
                    }else if (imageType==3){
                        ll_photo.setVisibility(View.GONE);
                        img_photo.setVisibility(View.VISIBLE);
                        img_photo.setImageBitmap(bitmap);
                        image =getStringImage(bitmap);
                        Log.e("tag","image1----"+image);
                        uploadImage(CommonApp.bizId, image, KEY_IMAGE,"3");
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //To Base64String
    public String getStringImage(Bitmap bmp) {
        // Compresses at JPEG quality 50; Base64.DEFAULT wraps lines every 76 characters, so a
        // 30,000-byte JPEG becomes 40,000 characters plus about 527 line breaks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG,50, baos);
        String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        return encodedImage;
    }
    //uploadImage in api
    private void uploadImage(final String id, final String encodedImage, final String KEY_IMAGE, final String type) {
        //Showing the progress dialog
        final ProgressDialog loading = ProgressDialog.show(context, "", "Uploading...", false, false);
        // Sent as a form POST: Volley encodes the map from getParams below as the request body.
        StringRequest volleyRequest =new StringRequest(Request.Method.POST, "https://app.example/uploaduserimages.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag","response----"+response.trim());
                        //Disimissing the progress dialog
                        loading.dismiss();
                        //Showing toast message of the response
                        if (response.trim().equals("0")){
                            Toast.makeText(context, "Uploaded", Toast.LENGTH_SHORT).show();
                            uoploadedImages();
                            Log.e("tag","images----"+encodedImage+"----"+KEY_IMAGE);

                        }else {
                            Toast.makeText(context, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Dismissing the progress dialog
                        loading.dismiss();
                        //Showing toast
                        Toast.makeText(context, String.valueOf(volleyError.getMessage()), Toast.LENGTH_LONG).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String,String> params = new Hashtable<String, String>();
                //Adding parameters
                name=id;
                // The server identifies the user by the stored FID; type is the code "1", "2" or
                // "3" from onActivityResult.
                params.put("userid", pref.getString("FID",""));
                params.put("imagetype", type);
                params.put("image", encodedImage);

                //returning parameters
                return params;
            }
        };
        // Volley's policy starts with a 20 s timeout and, with the default one retry and
        // multiplier 1, allows the retry 20000 + 20000 × 1 = 40 s.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the same "Profile" tag used by the other three requests in this class.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
    //Submit Service For Profile
    public void ProfileService() {
        // The spinner is hidden again on every response and error path below.
        prgBar.setVisibility(View.VISIBLE);
        StringRequest volleyRequest =new StringRequest(Request.Method.POST, "https://app.example/ajaxsubmit.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag","meResponse----"+response);
                        Log.e("tag","Profileurl----https://app.example/ajaxsubmit.php");
                        try {
                            try {
                                // The response body is not checked: whatever text the server
                                // returns is shown as a toast and the host activity is closed.
                                prgBar.setVisibility(View.GONE);
                                Toast.makeText(context, response.trim(), Toast.LENGTH_LONG).show();
                                ((Activity)context).finish();

                            } catch (Exception e) {
                                prgBar.setVisibility(View.GONE);

                                e.printStackTrace();
                            }
                        } finally {

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the screen stays open, so the user can press
                        // Save again.
                        prgBar.setVisibility(View.GONE);
                        Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The keys are the server's field names; the values come from the statics the Save
                // handler filled just before this request was queued.
                params.put("form_name","User_Detail");
                params.put("Name",FranchiseProfile.mName);
                params.put("Mobile_Number",FranchiseProfile.mNumber);
                params.put("Email_Id",FranchiseProfile.mEmail);
                params.put("Experience",FranchiseProfile.mExperience);
                params.put("Net_Sale_In_a_Year",FranchiseProfile.mSale);
                params.put("Residence_Address",FranchiseProfile.mpAddress);
                params.put("Residence_City",FranchiseProfile.mpCity);
                params.put("Residence_Pin_Code",FranchiseProfile.mpPincode);
                params.put("Office_Address",FranchiseProfile.moAddress);
                params.put("Office_City",FranchiseProfile.moCity);
                params.put("Office_Pin_Code",FranchiseProfile.moPincode);
                params.put("Bank_Name",FranchiseProfile.mBankName);
                params.put("Account_No",FranchiseProfile.mAccountNo);
                params.put("IFSC_Code",FranchiseProfile.mIFSC);
                params.put("Nominee",FranchiseProfile.mNominee);
                params.put("Gst_No",FranchiseProfile.mGST);
                params.put("Pan_Number",FranchiseProfile.mPanNo);
                params.put("Branch_Name",FranchiseProfile.mbranchName);
                // Links the profile to the logged-in user through the stored FID.
                params.put("User_Id", pref.getString("FID",""));
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Declares the body as form-encoded, matching how Volley encodes the map from
                // getParams.
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }
    //Update Service Method
    public void UpdateService() {
        // Follows ProfileService step for step but posts to the update endpoint and adds the
        // record id.
        prgBar.setVisibility(View.VISIBLE);
        StringRequest volleyRequest =new StringRequest(Request.Method.POST, "https://app.example/ajaxupdate.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag","meResponse----"+response);
                        Log.e("tag","UpdateProfileurl----https://app.example/ajaxupdate.php");
                        try {
                            try {
                                prgBar.setVisibility(View.GONE);
                                // As with a new profile, any reply text is shown and the activity
                                // finishes without the body being checked.
                                Toast.makeText(context, response.trim(), Toast.LENGTH_LONG).show();
                                ((Activity)context).finish();

                            } catch (Exception e) {
                                prgBar.setVisibility(View.GONE);

                                e.printStackTrace();
                            }
                        } finally {

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        prgBar.setVisibility(View.GONE);
                        Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("form_name","User_Detail");
                params.put("Name",FranchiseProfile.mName);
                params.put("Mobile_Number",FranchiseProfile.mNumber);
                params.put("Email_Id",FranchiseProfile.mEmail);
                params.put("Experience",FranchiseProfile.mExperience);
                params.put("Net_Sale_In_a_Year",FranchiseProfile.mSale);
                params.put("Residence_Address",FranchiseProfile.mpAddress);
                params.put("Residence_City",FranchiseProfile.mpCity);
                params.put("Residence_Pin_Code",FranchiseProfile.mpPincode);
                params.put("Office_Address",FranchiseProfile.moAddress);
                params.put("Office_City",FranchiseProfile.moCity);
                params.put("Office_Pin_Code",FranchiseProfile.moPincode);
                params.put("Bank_Name",FranchiseProfile.mBankName);
                params.put("Account_No",FranchiseProfile.mAccountNo);
                params.put("IFSC_Code",FranchiseProfile.mIFSC);
                params.put("Nominee",FranchiseProfile.mNominee);
                params.put("Gst_No",FranchiseProfile.mGST);
                params.put("Pan_Number",FranchiseProfile.mPanNo);
                params.put("Branch_Name",FranchiseProfile.mbranchName);
                params.put("User_Id", pref.getString("FID",""));
                // Identifies which stored record the server overwrites; the other fields match
                // ProfileService.
                params.put("id",FranchiseProfile.id);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");

    }
    public void uoploadedImages(){
        // The user id travels in the query string, built on the base URL held in a string
        // resource, while the POST body stays empty.
        final String url = getResources().getString(R.string.millionhomeurl) + "getUserProfileImages&userid="+pref.getString("FID","");
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("tag","Imageurl--"+url);
                try {
                    // Reads the "error" flag first; if the body is not JSON or the flag is
                    // missing, JSONException is thrown and caught below, leaving the grid as it
                    // was.
                    JSONObject object= new JSONObject(response);
                    if (!object.getBoolean("error")){
                        Gson gson = new Gson();
                        // Gson then maps the same body onto ProductInfoModel to get the result
                        // list.
                        productInfoModel = gson.fromJson(response, ProductInfoModel.class);
                        // An empty list leaves ll_imagess at its current visibility; a null first
                        // entry hides it; otherwise the whole list is shown.
                        if (productInfoModel.result.size()>0){
                            if(productInfoModel.result.get(0)!=null){
                                ll_imagess.setVisibility(View.VISIBLE);
                                // A new adapter replaces the previous one, so after each upload
                                // the grid shows the server's current list.
                                rv_imagess.setAdapter(new UploadedImageAdadpter(context,productInfoModel.result));
                            }
                            else
                            {
                                ll_imagess.setVisibility(View.GONE);

                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so a failed load leaves the grid as it was, with no message.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                // Empty because the user id is already part of the URL.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

}

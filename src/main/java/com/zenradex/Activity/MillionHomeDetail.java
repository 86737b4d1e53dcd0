/*
 * Shows the detail page of one property listing. onCreate fixes the order of work: views are found
 * and listeners attached first, the intent extras are read next, and only then are the network
 * requests queued and the header texts set from those extras and from CommonApp. Eight Volley
 * requests are built from productId. Each response is parsed into a MillionModel, then either
 * fills one of the page's RecyclerViews or hides that list's section. The map is drawn later in
 * onMapReady from the lat and lng extras, and the drawer and toolbar items open other screens
 * through onClick.
 */
package com.zenradex.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.zenradex.Adapter.AmenityAdapter;
import com.zenradex.Adapter.BankAdapter;
import com.zenradex.Adapter.GalleryAdpter;
import com.zenradex.Adapter.MillionBannerAdapter;
import com.zenradex.Adapter.OtherChaargesAdapter;
import com.zenradex.Adapter.ProjectImagesAdpter;
import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Functions;
import com.zenradex.Model.MillionModel;
import com.zenradex.Model.ProductDetail;
import com.zenradex.Model.UserDataModel;
import com.zenradex.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener for the drawer and body items wired in
 * addOnClickListener, and its own map callback, so onClick and onMapReady are entered only through
 * those registrations.
 */
public class MillionHomeDetail extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Holds the activity itself, so the anonymous listeners and response callbacks below can build
     * intents, adapters and toasts without naming the outer class.
     */
    Context context = this;
    ImageView txt_watsapp,img_menu;
    LinearLayout franchiseLogin,share,contactus,about;
    DrawerLayout drawerLayout_millionDetail;
    TextView lblUserName, lblphone;
    ProgressBar prgBar;
    /**
     * Listing values copied from the intent extras by getData. They stay "" until then, which is
     * why getData must run before the texts are set or the map callback reads lat and lng.
     */
    String coveredArea = "", superArea = "", otherCharges = "", BookingAmount = "", Price = "",
            productId = "", bedroom = "", ProjectName = "",lat="",lng="";
    TextView txt_morePic;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ImageView img_searchMiilion, img_shareMillion, img_millionback;
    RecyclerView rv_projectbanners, rv_layoutimages, rv_floorplan, rv_bank, rv_constructionImages, rv_amenities, rv_otherCharges, rv_specification, rv_pics;
    LinearLayoutManager linearLayoutManager, chargesLayoutManager, specificationLayoutManager, bankLayoutManager;
    /**
     * Set only by the banner request, from its own parse. Being static, it stays reachable through
     * the class name after the response arrives, independent of any one instance's fields.
     */
    public static MillionModel millionImageModel;
    public static ProductDetail productDetail;
    TextView  txt_project_adress, txt_configuration, txt_coveredArea, txt_superArea, txt_2BHK, txt_3BHK, txt_4BHK,
            txt_project_name,  txt_about, txtaboutMore ;
    View view_2BHK, view_3BHK, view_4BHK;
    LinearLayout ll_projectesc, ll_morePic, ll_floorPlan, ll_construction, ll_amenities, ll_bank, ll_editprofile,
            ll_otherChrages, ll_specification, ll_map, ll_layoutImages, ll_brochure, ll_sendEnquiry;
    /**
     * Shared by every response callback except the banner one. Each overwrites it, so after all
     * responses it holds whichever parse ran last; each adapter receives the list of its own parse
     * at the moment it is built.
     */
    MillionModel millionModel;
    RelativeLayout rl_small;
    /**
     * Unit labels read from the extras and appended after the covered and super area numbers.
     */
    String coveredAreaType, superAreaType;
    Toolbar toolbar_millionDetail;
    UserDataModel userDataModel;
    TextView txt_project_Price,txt_project_BookingAmt,txt_project_paymentPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_million_home_detail);
        // init must run before anything touches the views. getData must run before the texts are
        // set at the end of this method and before onMapReady reads lat and lng.
        init();
        getData();
        // Opened after getData and before any listener can fire; onClick reads the franchise flag
        // from it, and the drawer header reads the stored name and mobile number.
        pref =
                context.getSharedPreferences("BhumiPref",
                        Context.MODE_PRIVATE);
        // The permission request is asynchronous with request code 1; onCreate does not wait for
        // the answer and goes on building the page.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }


        // The map fragment comes from the inflated layout. getMapAsync calls onMapReady later,
        // after onCreate has returned, so lat and lng are already filled by then.
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map_loaction);

        mapFragment.getMapAsync(this);

        // Back in the toolbar simply finishes this activity and returns to the previous screen.
        img_millionback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is opened from the END edge, so the drawer view in the layout must be
                // attached to that side.
                drawerLayout_millionDetail.openDrawer(Gravity.END);
            }
        });
        // These two toolbar icons are made visible for this page; they get no click listener here.
        img_searchMiilion.setVisibility(View.VISIBLE);
        img_shareMillion.setVisibility(View.VISIBLE);

        editor = pref.edit();
        // A missing key shows an empty text rather than failing, since getString falls back to "".
        lblUserName.setText(pref.getString("UserName", ""));
        lblphone.setText(pref.getString("UserMobile", ""));
        // All requests except specifications are queued at once and run in parallel, so their
        // responses can arrive in any order; each callback touches only its own section apart from
        // the shared model field and progress bar.
        ImagesService();
        LayoutPlanService();
        SmallImagesService();
        ContructionImagesService();
        AmemtiesService();
        // SpecificationService is not started here. It runs from the other-charges listeners, once
        // the other-charges request has answered or failed.
        OtherChargeService();
        BankService();
        // The description comes from the static CommonApp field, not from the extras; an empty one
        // hides the whole description block.
        if (CommonApp.productDescription.equals("")) {
            ll_projectesc.setVisibility(View.GONE);

        } else {
            ll_projectesc.setVisibility(View.VISIBLE);
            // Long descriptions are cut to their first 150 characters. For example, a
            // 400-character text shows characters 0 to 149 until Read More is tapped; a text of
            // 150 or fewer characters is shown whole and the toggle is hidden.
            if (CommonApp.productDescription.length() > 150) {
                txt_about.setText(CommonApp.productDescription.substring(0, 150));

                txtaboutMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toggle keeps no flag of its own: it decides by comparing the label
                        // text, so the label set in the layout and these two literals must stay in
                        // step.
                        if (txtaboutMore.getText().toString().equals("Read More")) {
                            txt_about.setText(CommonApp.productDescription);
                            txtaboutMore.setText("Read Less");
                        }
                        else {
                            txt_about.setText(CommonApp.productDescription.substring(0, 150));
                            txtaboutMore.setText("Read More");
                        }
                    }
                });
            } else {
                txt_about.setText(CommonApp.productDescription);
                txtaboutMore.setVisibility(View.GONE);
            }

        }
        // Each line joins a number from the extras with its unit or currency sign, for example
        // "1200" and "sq ft" give "1200 sq ft", and a Price of "4500000" gives "₹ 4500000"; no
        // number formatting is applied.
        txt_coveredArea.setText(coveredArea + " " +coveredAreaType);
        txt_superArea.setText(superArea + " " +superAreaType);
        txt_project_BookingAmt.setText("₹ "+BookingAmount);
        txt_project_Price.setText("₹ "+Price);
        txt_configuration.setText(bedroom);
        txt_project_name.setText(ProjectName);
        // The address is the only header text taken from CommonApp rather than from the extras.
        txt_project_adress.setText(CommonApp.projectLocation);
    }

    /**
     * Looks up every view used by the page. Toolbar icons are searched inside the toolbar, and the
     * listeners are attached only at the end, once every view they need has been found.
     */
    public void init() {
        ll_editprofile=(LinearLayout)findViewById(R.id.ll_editprofile);
        franchiseLogin=(LinearLayout)findViewById(R.id.franchiseLogin);
        share=(LinearLayout)findViewById(R.id.share);
        contactus=(LinearLayout)findViewById(R.id.contactus);
        about=(LinearLayout)findViewById(R.id.about);

        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblphone = (TextView) findViewById(R.id.lblphone);
        rl_small = (RelativeLayout) findViewById(R.id.rl_small);
        ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
        ll_map = (LinearLayout) findViewById(R.id.ll_map);
        ll_layoutImages = (LinearLayout) findViewById(R.id.ll_layoutImages);
        view_2BHK = (View) findViewById(R.id.view_2BHK);
        view_3BHK = (View) findViewById(R.id.view_3BHK);
        view_4BHK = (View) findViewById(R.id.view_4BHK);
        txt_watsapp = (ImageView) findViewById(R.id.txt_watsapp);
        txt_morePic = (TextView) findViewById(R.id.txt_morePic);
        txt_project_adress = (TextView) findViewById(R.id.txt_project_adress);
        txt_about = (TextView) findViewById(R.id.txt_about);
        txtaboutMore = (TextView) findViewById(R.id.txtaboutMore);
        txt_project_Price = (TextView) findViewById(R.id.txt_project_Price);
        txt_project_BookingAmt = (TextView) findViewById(R.id.txt_project_BookingAmt);
        txt_project_paymentPlan = (TextView) findViewById(R.id.txt_project_paymentPlan);
        txt_configuration = (TextView) findViewById(R.id.txt_configuration);
        txt_coveredArea = (TextView) findViewById(R.id.txt_coveredArea);
        txt_superArea = (TextView) findViewById(R.id.txt_superArea);
        txt_2BHK = (TextView) findViewById(R.id.txt_2BHK);
        txt_3BHK = (TextView) findViewById(R.id.txt_3BHK);
        txt_4BHK = (TextView) findViewById(R.id.txt_4BHK);
        txt_project_name = (TextView) findViewById(R.id.txt_project_name);
        rv_projectbanners = (RecyclerView) findViewById(R.id.rv_projectbanners);
        rv_layoutimages = (RecyclerView) findViewById(R.id.rv_layoutimages);
        rv_floorplan = (RecyclerView) findViewById(R.id.rv_floorplan);
        rv_constructionImages = (RecyclerView) findViewById(R.id.rv_constructionImages);
        rv_bank = (RecyclerView) findViewById(R.id.rv_bank);
        rv_amenities = (RecyclerView) findViewById(R.id.rv_amenities);
        rv_otherCharges = (RecyclerView) findViewById(R.id.rv_otherCharges);
        rv_specification = (RecyclerView) findViewById(R.id.rv_specification);
        // One layout manager per list: a RecyclerView layout manager can be attached to only one
        // RecyclerView, so charges and specifications each keep their own instance, made once here
        // and handed over when their response arrives.
        chargesLayoutManager = new LinearLayoutManager(context);
        specificationLayoutManager = new LinearLayoutManager(context);
        rv_pics = (RecyclerView) findViewById(R.id.rv_pics);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        ll_morePic = (LinearLayout) findViewById(R.id.ll_morePic);
        ll_brochure = (LinearLayout) findViewById(R.id.ll_brochure);
        ll_sendEnquiry = (LinearLayout) findViewById(R.id.ll_sendEnquiry);
        ll_projectesc = (LinearLayout) findViewById(R.id.ll_projectesc);
        ll_amenities = (LinearLayout) findViewById(R.id.ll_amenities);
        ll_otherChrages = (LinearLayout) findViewById(R.id.ll_otherChrages);
        ll_specification = (LinearLayout) findViewById(R.id.ll_specification);
        ll_floorPlan = (LinearLayout) findViewById(R.id.ll_floorPlan);
        ll_construction = (LinearLayout) findViewById(R.id.ll_construction);

        toolbar_millionDetail = (Toolbar) findViewById(R.id.toolbar_millionDetail);
        img_millionback = (ImageView) toolbar_millionDetail.findViewById(R.id.img_millionback);
        img_searchMiilion = (ImageView) toolbar_millionDetail.findViewById(R.id.img_searchMiilion);
        img_shareMillion = (ImageView) toolbar_millionDetail.findViewById(R.id.img_shareMillion);
        img_menu=(ImageView)toolbar_millionDetail.findViewById(R.id.img_menu);

        drawerLayout_millionDetail=(DrawerLayout)findViewById(R.id.drawerLayout_millionDetail);

        addOnClickListener();
    }

    /**
     * Routes taps on the drawer items, brochure, enquiry, call icon and payment plan to this
     * activity's onClick; back, menu and the Read More label use their own anonymous listeners
     * instead.
     */
    public void addOnClickListener() {
        ll_brochure.setOnClickListener(this);
        ll_sendEnquiry.setOnClickListener(this);
        txt_watsapp.setOnClickListener(this);
        txt_project_paymentPlan.setOnClickListener(this);
        franchiseLogin.setOnClickListener(this);
        share.setOnClickListener(this);
        contactus.setOnClickListener(this);
        about.setOnClickListener(this);
        ll_editprofile.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        System.gc();
        // Dispatches on the view id; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.ll_brochure:
                Intent intent=new Intent(context,BrochureActivity.class);
                // The brochure, enquiry and payment-plan screens all receive the same productId
                // that keyed this page's requests.
                intent.putExtra("productId", productId);
                startActivity(intent);

                break;
            case R.id.ll_sendEnquiry:
                Intent enquiryIntent=new Intent(context,EnquiryForm.class);
                enquiryIntent.putExtra("productId",productId);
                enquiryIntent.putExtra("ProjectName",ProjectName);
                startActivity(enquiryIntent);
                break;
            case R.id.txt_watsapp:
                // ACTION_CALL dials directly without a confirmation screen, which is why it is
                // started only when CALL_PHONE is already granted; otherwise the tap does nothing.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:5550100123"));
                if (ActivityCompat.checkSelfPermission(MillionHomeDetail.this,
                        Manifest.permission.CALL_PHONE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }

                break;
            case R.id.txt_project_paymentPlan:
                Intent paymentPlanIntent=new Intent(context,PaymentPolicy.class);
                paymentPlanIntent.putExtra("productId",productId);
                startActivity(paymentPlanIntent);

                break;
            case R.id.ll_editprofile:
                Intent profileIntent=new Intent(context,MyAccount.class);
                startActivity(profileIntent);

                break;
            case R.id.franchiseLogin:

                // A stored flag of "1" opens the dashboard; any other value, including a missing
                // key read as "", opens the login screen.
                if (pref.getString("isFranchiseLogin","").equals("1"))
                {
                    Intent intentFran=new Intent(context,FranchiseDahboard.class);
                    startActivity(intentFran);
                }
                else {
                    Intent intentFran=new Intent(context,FranchiseLogin.class);
                    startActivity(intentFran);
                }
                break;
            case R.id.share:
                // Sends plain text through ACTION_SEND with no chooser wrapper, so the system
                // picks or asks for the receiving app.
                Intent sendIntent=new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.millionuser.millionuser&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.contactus:
                Intent contactIntent=new Intent(context,ContactUs.class);
                startActivity(contactIntent);
                break;
            case R.id.about:
                Intent about_intent=new Intent(context,WebViewActivity.class);
                // The web screen is told which page to load by the slug extra and which heading to
                // show by the title extra.
                about_intent.putExtra("slug","about-us");
                about_intent.putExtra("title","About Us");
                startActivity(about_intent);
                break;


        }
    }

    /**
     * Every key must be present in the extras: Bundle.get returns null for a missing key and
     * toString on it throws a NullPointerException, ending onCreate. Values of any type are
     * accepted because each one is turned into a string.
     */
    public void getData() {
        productId = getIntent().getExtras().get("productId").toString();
        coveredArea = getIntent().getExtras().get("coveredArea").toString();
        coveredAreaType = getIntent().getExtras().get("coveredAreaType").toString();
        superArea = getIntent().getExtras().get("superArea").toString();
        superAreaType = getIntent().getExtras().get("superAreaType").toString();
        otherCharges = getIntent().getExtras().get("otherCharges").toString();
        BookingAmount = getIntent().getExtras().get("BookingAmount").toString();
        Price = getIntent().getExtras().get("Price").toString();
        bedroom = getIntent().getExtras().get("bedroom").toString();
        ProjectName = getIntent().getExtras().get("ProjectName").toString();
        // The coordinates are read under the keys latitue and longitue, so the caller must use
        // exactly these spellings.
        lat = getIntent().getExtras().get("latitue").toString();
        lng = getIntent().getExtras().get("longitue").toString();
    }

    /**
     * Fetches the property's images for the banner row and the "+ N" count. Like the other
     * services, it builds a POST whose only inputs are in the query string appended to the base
     * URL resource.
     */
    public void ImagesService() {
        prgBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.millionhomeurl) + "getPropertyImages&propertyid=" + productId;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse", response);
                Log.e("tag", "Imagesurl--" + url);
                // Every request shows the progress bar and every successful response hides it. The
                // bar therefore disappears when the first response arrives, not the last; of the
                // failed requests, only other charges and specifications hide it.
                prgBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                millionImageModel = Functions.fromJson(gson, response, MillionModel.class);
                // An empty list or an unreadable body hides the banner row. Only the first element is
                // checked for null.
                if (millionImageModel != null && millionImageModel.result != null && millionImageModel.result.size() > 0) {
                    if (millionImageModel.result.get(0) != null) {

                        rv_projectbanners.setVisibility(View.VISIBLE);
                        rv_projectbanners.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        // The count shows every returned image, for example seven results give "+
                        // 7", even though the gallery row below shows fewer.
                        txt_morePic.setText("+ " + millionImageModel.result.size());
                        rv_projectbanners.setAdapter(new MillionBannerAdapter(context, millionImageModel.result));

                    } else {
                        rv_projectbanners.setVisibility(View.GONE);
                    }
                } else {
                    rv_projectbanners.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            // No form fields are sent: the body is empty and productId travels in the URL.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> detailsMap = new HashMap<>();

                return detailsMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Declares a form-encoded body to the server even though the parameter map is
                // empty.
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }
        };
        // Each attempt waits up to 20000 ms, with Volley's default retry count and backoff
        // multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All eight requests on this page share the tag "Profile" in the app-wide queue, so
        // cancelling that tag cancels every one of them together.
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Loads one typed image set into the layout images row. A success does not set the section
     * visible; only the empty and null cases change it, by hiding it.
     */
    public void LayoutPlanService() {
        prgBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.millionhomeurl) + "getProductImageByType&property_id=" + productId + "&image_type=11";
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse", response);
                Log.e("tag", "LayoutPlanurl--" + url);
                prgBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                millionModel = Functions.fromJson(gson, response, MillionModel.class);
                if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0) {
                    if (millionModel.result.get(0) != null) {

                        rv_layoutimages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        rv_layoutimages.setAdapter(new ProjectImagesAdpter(context, millionModel.result));
                    } else {
                        ll_layoutImages.setVisibility(View.GONE);
                    }
                } else {
                    ll_layoutImages.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> detailsMap = new HashMap<>();

                return detailsMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Calls the same endpoint as the banner request but parses its own copy of the reply, so
     * removing items here leaves the banner list untouched.
     */
    public void SmallImagesService() {
        prgBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.millionhomeurl) + "getPropertyImages&propertyid=" + productId;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse", response);
                Log.e("tag", "SmallImagesurl--" + url);
                prgBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                millionModel = Functions.fromJson(gson, response, MillionModel.class);
                if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0) {
                    if (millionModel.result.get(0) != null) {
                        // The first two images are dropped from the gallery row. For example, five
                        // results show three thumbnails here; two or fewer results hide the row
                        // entirely.
                        if (millionModel.result.size() > 2) {
                            rl_small.setVisibility(View.VISIBLE);
                            rv_pics.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            millionModel.result.remove(0);
                            millionModel.result.remove(0);

                            rv_pics.setAdapter(new GalleryAdpter(context, millionModel.result));
                        } else {
                            rl_small.setVisibility(View.GONE);
                        }


                        // The more-pictures tap is wired whenever the first result is non-null,
                        // even when the gallery row itself was hidden for having two or fewer
                        // images.
                        ll_morePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(context, MillionBanners.class));
                            }
                        });

                    }
                } else {
                    rl_small.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> detailsMap = new HashMap<>();

                return detailsMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Same pattern as the layout plan request, with a different image_type value, feeding the
     * construction images row; again only an empty or null reply changes the section, by hiding
     * it.
     */
    public void ContructionImagesService() {
        prgBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.millionhomeurl) + "getProductImageByType&property_id=" + productId + "&image_type=10";
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse", response);
                Log.e("tag", "ContructionImagesurl--" + url);
                prgBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                millionModel = Functions.fromJson(gson, response, MillionModel.class);
                if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0) {
                    if (millionModel.result.get(0) != null) {

                        rv_constructionImages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        rv_constructionImages.setAdapter(new ProjectImagesAdpter(context, millionModel.result));
                    } else {
                        ll_construction.setVisibility(View.GONE);
                    }
                } else {
                    ll_construction.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> detailsMap = new HashMap<>();

                return detailsMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Loads the property's amenities into a three-column grid and shows or hides the amenities
     * section to match the reply.
     */
    public void AmemtiesService() {
        prgBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.millionhomeurl) + "getAmenitiesByProperoty&propertyid=" + productId;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse", response);
                Log.e("tag", "AmemtiesServiceurl--" + url);
                prgBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                millionModel = Functions.fromJson(gson, response, MillionModel.class);
                if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0) {
                    if (millionModel.result.get(0) != null) {
                        ll_amenities.setVisibility(View.VISIBLE);
                        // GridLayoutManager extends LinearLayoutManager, which is why the grid can
                        // be stored in this field; a new manager is made per response, so no
                        // instance is shared between lists.
                        linearLayoutManager = new GridLayoutManager(context, 3);
                        rv_amenities.setLayoutManager(linearLayoutManager);
                        rv_amenities.setAdapter(new AmenityAdapter(context, millionModel.result));
                    } else {
                        ll_amenities.setVisibility(View.GONE);
                    }
                } else {
                    ll_amenities.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> detailsMap = new HashMap<>();

                return detailsMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Loads the banks for this product into a three-column grid, showing the section when the
     * first result is non-null and hiding it otherwise.
     */
    public void BankService() {
        prgBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.millionhomeurl) + "getProductBanks&productid=" + productId;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse", response);
                Log.e("tag", "Bankurl--" + url);
                prgBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                millionModel = Functions.fromJson(gson, response, MillionModel.class);
                if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0) {
                    if (millionModel.result.get(0) != null) {
                        ll_bank.setVisibility(View.VISIBLE);
                        bankLayoutManager = new GridLayoutManager(context, 3);
                        rv_bank.setLayoutManager(bankLayoutManager);
                        rv_bank.setAdapter(new BankAdapter(context, millionModel.result));
                    } else {
                        ll_bank.setVisibility(View.GONE);
                    }
                } else {
                    ll_bank.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> detailsMap = new HashMap<>();

                return detailsMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Loads the other-charges list. Both its success and its failure listener start the
     * specifications request, so that request is queued exactly once per page load.
     */
    public void OtherChargeService() {
        prgBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.millionhomeurl) + "getOtherChargesByProperoty&propertyid=" + productId;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse", response);
                Log.e("tag", "OtherChargeurl--" + url);
                prgBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                millionModel = Functions.fromJson(gson, response, MillionModel.class);
                if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0) {
                    if (millionModel.result.get(0) != null) {
                        CommonApp.type = "charges";
                        ll_otherChrages.setVisibility(View.VISIBLE);
                        // Reuses the manager created in init; that works because this response is
                        // handled once per activity instance.
                        rv_otherCharges.setLayoutManager(chargesLayoutManager);
                        rv_otherCharges.setAdapter(new OtherChaargesAdapter(context, millionModel.result));
                    } else {
                        ll_otherChrages.setVisibility(View.GONE);
                    }
                } else {
                    ll_otherChrages.setVisibility(View.GONE);
                }

                // Specifications are loaded only after the other charges, since both set CommonApp.type
                SpecificationService();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                prgBar.setVisibility(View.GONE);
                // After the toast the chain still continues, so the specifications section is
                // tried even when charges could not be loaded.
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
                SpecificationService();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> detailsMap = new HashMap<>();

                return detailsMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Loads specifications into the same adapter type as the other charges, after switching
     * CommonApp.type to "specification" just before the adapter is created.
     */
    public void SpecificationService() {
        prgBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.millionhomeurl) + "getSpecificationByProperoty&propertyid=" + productId;
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("meResponse", response);
                Log.e("tag", "Specificationurl--" + url);
                prgBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                millionModel = Functions.fromJson(gson, response, MillionModel.class);
                if (millionModel != null && millionModel.result != null && millionModel.result.size() > 0) {
                    if (millionModel.result.get(0) != null) {
                        CommonApp.type = "specification";
                        ll_specification.setVisibility(View.VISIBLE);
                        rv_specification.setLayoutManager(specificationLayoutManager);
                        rv_specification.setAdapter(new OtherChaargesAdapter(context, millionModel.result));
                    } else {
                        ll_specification.setVisibility(View.GONE);
                    }
                } else {
                    ll_specification.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Specifications are the end of the chain, so a failure here only hides the bar
                // and shows a toast.
                prgBar.setVisibility(View.GONE);
                Toast.makeText(context, "There is issue with network, Please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> detailsMap = new HashMap<>();

                return detailsMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonApp.getInstance().addToRequestQueue(volleyRequest, "Profile");
    }

    /**
     * Called by the map fragment once the map is ready. It places one marker at the listing's
     * coordinates and centres the camera there, or hides the map section when either coordinate is
     * missing.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // An empty lat or lng hides the map section. Any other value must parse as a double, or
        // parseDouble throws NumberFormatException.
        if (!lat.equals("") && !lng.equals("")) {

            ll_map.setVisibility(View.VISIBLE);
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(lng);
            LatLng latLng = new LatLng(latitude, longitude);
            // The marker title is the project name from the extras, and its icon comes from a
            // drawable resource rather than the default pin.
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(ProjectName).icon(BitmapDescriptorFactory.fromResource(R.drawable.million_pointer));
            googleMap.addMarker(markerOptions);
            CameraUpdate center =
                    CameraUpdateFactory.newLatLng(new LatLng(latitude,
                            longitude));
            // Zoom level 15 is a street-scale view around the marker.
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);

            // The camera jumps to the centre at once and then animates only the zoom, so the
            // marker stays in the middle while zooming in.
            googleMap.moveCamera(center);
            googleMap.animateCamera(zoom);
        } else {
            ll_map.setVisibility(View.GONE);
        }

        // Logs the coordinates and project name whichever branch ran, including the
        // empty-coordinate case.
        Log.e("tag", "hotdealmap----" + lat + "-" + lng + "-" + ProjectName);


    }
}

/*
 * Keeps one Volley request queue for the whole process, made the first time it is asked for. It
 * also holds static strings, an int and a boolean through which screens hand each other ids, list
 * modes and the user's details. getInstance returns null until onCreate has stored the application
 * object.
 */
package com.zenradex.Common;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: one Volley queue for every screen, and the values that one screen hands to the
 * next.
 */
public class CommonApp extends Application {
    private static CommonApp mInstance;
    private RequestQueue mRequestQueue;

    public static String EnquiryFrom = "", Id = "", RewardId = "", bizId = "", clientName = "", clientNumber = "",
            clientProject = "", clientProjectId = "", clientProjectType = "", from = "", lat = "", lng = "", list = "",
            method = "", productDescription = "", productId = "", projectLocation = "", projectType = "", showName = "",
            type = "", userEmail = "", userId = "", userMobile = "", userName = "";
    public static String userPassword = "";
    public static int totalCommission = 0;
    public static boolean checkedOnFirstRun;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized CommonApp getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to "CommonApp", so each queued request carries a tag.
        req.setTag(TextUtils.isEmpty(tag) ? "CommonApp" : tag);
        getRequestQueue().add(req);
    }
}

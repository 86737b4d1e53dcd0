/*
 * Gson decodes a reply into error and message strings, empty by default, and a result list, null
 * if absent, whose rows carry p_title and three image-related strings: d_image, p_img and
 * d_dealbanner.
 */
package com.zenradex.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ViewPagerSlideModel {


    @SerializedName("error")
    public String error = "";

    @SerializedName("message")
    public String message = "";

    @SerializedName("result")
    public List<Result> result;


    public class Result implements Serializable{

        @SerializedName("p_title")
        public String p_title;

        @SerializedName("d_image")
        public String d_image;

        @SerializedName("p_img")
        public String p_img;

        @SerializedName("d_dealbanner")
        public String d_dealbanner;

    }

}

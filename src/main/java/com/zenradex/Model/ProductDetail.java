/*
 * Gson decodes a product-detail reply into error and message strings and a list of Result rows.
 * Each row is one flat string record that mixes product text and prices, package and payment-plan
 * values, itinerary inclusions, and user fields such as user_name, user_plan and uservisit.
 */
package com.zenradex.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductDetail implements Serializable {

    @SerializedName("error")
    public String error = "";

    @SerializedName("message")
    public String message = "";

    /**
     * Null when the reply lacks a result key, while an empty array gives an empty list, so check
     * both before taking the first row.
     */
    @SerializedName("result")
    public List<Result> result;


    /**
     * Each field stays null when its key is missing from a row, so a reply that omits package or
     * EMI keys leaves those fields null.
     */
    public class Result implements Serializable{

        @SerializedName("p_id")
        public String p_id;

        @SerializedName("did")
        public String did;

        @SerializedName("p_title")
        public String p_title;

        @SerializedName("p_desc")
        public String p_desc;

        @SerializedName("tabtitle")
        public String tabtitle;

        @SerializedName("p_img")
        public String p_img;

        @SerializedName("tabtype")
        public String tabtype;

        /**
         * p_mrp, p_actual_price and p_price are separate strings; nothing here computes one from
         * another.
         */
        @SerializedName("p_mrp")
        public String p_mrp;

        @SerializedName("p_actual_price")
        public String p_actual_price;

        @SerializedName("p_price")
        public String p_price;

        @SerializedName("pack_id")
        public String pack_id;

        @SerializedName("p_package")
        public String p_package;

        @SerializedName("pack_price")
        public String pack_price;

        @SerializedName("parent_id")
        public String parent_id;

        @SerializedName("p_tab")
        public String p_tab;

        @SerializedName("amounttopay")
        public String amounttopay;

        @SerializedName("payments_plan")
        public String payments_plan;

        @SerializedName("totalamount")
        public String totalamount;

        @SerializedName("itrenery")
        public String itrenery;

        @SerializedName("flight")
        public String flight;

        @SerializedName("hotels")
        public String hotels;

        @SerializedName("sightseeing")
        public String sightseeing;

        @SerializedName("meals")
        public String meals;

        @SerializedName("transfer")
        public String transfer;

        @SerializedName("al")
        public String al;

        @SerializedName("totalbooking")
        public String totalbooking;

        @SerializedName("totalpackage")
        public String totalpackage;

        /**
         * emi, no_emi_rt and no_emi_pt are strings, so parse them before any arithmetic; null
         * means the key was absent.
         */
        @SerializedName("emi")
        public String emi;

        @SerializedName("no_emi_rt")
        public String no_emi_rt;

        @SerializedName("no_emi_pt")
        public String no_emi_pt;

        @SerializedName("visit_date")
        public String visit_date;

        @SerializedName("uservisit")
        public String uservisit;

        @SerializedName("reviewsend")
        public String reviewsend;

        @SerializedName("user_name")
        public String user_name;

        @SerializedName("user_plan")
        public String user_plan;
    }

}

/*
 * Gson decodes a reply into error and message strings plus a list of flat Result rows. Their
 * optional fields cover product text and prices, ratings and user messages, EMI terms, group
 * details, itinerary inclusions and user references. Each reply fills only the keys it sends and
 * leaves the rest null.
 */
package com.zenradex.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductInfoModel implements Serializable {

    /**
     * Defaults to an empty string so a reply without this key reads as empty; message behaves the
     * same.
     */
    @SerializedName("error")
    public String error = "";

    @SerializedName("message")
    public String message = "";

    /**
     * Null if result is absent and empty for an empty array, so check both.
     */
    @SerializedName("result")
    public List<Result> result;


    public class Result implements Serializable{

        @SerializedName("did")
        public String did;

        @SerializedName("emi_amount")
        public String emi_amount;

        @SerializedName("emi_pay_date")
        public String emi_pay_date;

        @SerializedName("p_id")
        public String p_id;

        @SerializedName("p_title")
        public String p_title;

        @SerializedName("p_desc")
        public String p_desc;

        @SerializedName("title")
        public String title;

        @SerializedName("long_desc")
        public String long_desc;

        @SerializedName("pt_id")
        public String pt_id;

        @SerializedName("p_img")
        public String p_img;

        @SerializedName("t_name")
        public String t_name;

        @SerializedName("image")
        public String image;

        /**
         * Price fields are strings, so comparing or summing them needs a parse that handles null.
         */
        @SerializedName("p_mrp")
        public String p_mrp;

        @SerializedName("t_desc")
        public String t_desc;

        @SerializedName("p_actual_price")
        public String p_actual_price;

        @SerializedName("p_price")
        public String p_price;

        /**
         * rating is text, so converting it for display or sorting needs a parse that handles null
         * and empty values.
         */
        @SerializedName("rating")
        public String rating;

        @SerializedName("price")
        public String price;

        @SerializedName("extra_detail")
        public String extra_detail;

        @SerializedName("user_id")
        public String user_id;

        /**
         * Distinct from the envelope's message: this one is read per row, so a row's text never
         * replaces the reply's status message.
         */
        @SerializedName("message")
        public String message;

        @SerializedName("user_date")
        public String user_date;

        @SerializedName("q_status")
        public String q_status;

        @SerializedName("username")
        public String username;

        @SerializedName("totalbooking")
        public String totalbooking;

        @SerializedName("totalpackage")
        public String totalpackage;

        @SerializedName("emi")
        public String emi;

        @SerializedName("action")
        public String action;

        @SerializedName("short_desc")
        public String short_desc;

        @SerializedName("emi_type_id")
        public String emi_type_id;

        @SerializedName("group_size")
        public String group_size;

        @SerializedName("group_mname")
        public String group_mname;

        @SerializedName("no_emi_rt")
        public String no_emi_rt;

        @SerializedName("no_emi_pt")
        public String no_emi_pt;

        @SerializedName("itrenery")
        public String itrenery;

        @SerializedName("amounttopay")
        public String amounttopay;

        @SerializedName("flight")
        public String flight;

        /**
         * Holds whatever date the server puts in the row, as text; the class never compares it
         * with the device clock.
         */
        @SerializedName("current_date")
        public String current_date;

        @SerializedName("hotels")
        public String hotels;

        @SerializedName("sightseeing")
        public String sightseeing;

        @SerializedName("meals")
        public String meals;

        /**
         * Read from its own key, separate from user_id above, so either may be null in a given
         * row.
         */
        @SerializedName("uid")
        public String uid;

        @SerializedName("transfer")
        public String transfer;

        @SerializedName("bedcharges")
        public String bedcharges;

    }

}

/*
 * Gson decodes user-related replies into error and message strings and a list of Result rows. The
 * row class is a wide union of profile, personal, address, booking, banking and nomination fields.
 * Each reply fills only the keys it sends, and every other field stays null.
 */
package com.zenradex.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserDataModel implements Serializable{

    /**
     * Defaults to an empty string so an absent key reads as empty; message behaves the same.
     */
    @SerializedName("error")
    public String error = "";

    @SerializedName("message")
    public String message = "";

    /**
     * Null if the reply has no result key and empty for an empty array, so check both before
     * reading a row.
     */
    @SerializedName("result")
    public List<Result> result;


    public class Result implements Serializable{

        @SerializedName("user_id")
        public String user_id;

        @SerializedName("user_role")
        public String user_role;

        @SerializedName("user_phone")
        public String user_phone;

        @SerializedName("user_mobile")
        public String user_mobile;

        @SerializedName("user_name")
        public String user_name;

        @SerializedName("user_father")
        public String user_father;

        @SerializedName("user_city")
        public String user_city;

        /**
         * user_date, user_dob and user_anniversary are strings in the server's own format and need
         * a matching pattern before any date arithmetic.
         */
        @SerializedName("user_date")
        public String user_date;

        @SerializedName("user_category")
        public String user_category;

        @SerializedName("user_dob")
        public String user_dob;

        @SerializedName("user_anniversary")
        public String user_anniversary;

        @SerializedName("user_gender")
        public String user_gender;

        @SerializedName("user_email")
        public String user_email;

        @SerializedName("user_plan")
        public String user_plan;

        @SerializedName("user_password")
        public String user_password;

        @SerializedName("user_type")
        public String user_type;

        @SerializedName("uservisit")
        public String uservisit;

        /**
         * The balance arrives as text, so compute with it only after parsing, and treat null as an
         * absent key, not zero.
         */
        @SerializedName("userbal")
        public String userbal;

        @SerializedName("userscreen")
        public String userscreen;

        /**
         * The ud_ keys are a second set of name, mobile, date and email fields, read separately
         * from the user_ ones above; Gson fills each set only from its own keys.
         */
        @SerializedName("ud_name")
        public String ud_name;

        @SerializedName("ud_mobile")
        public String ud_mobile;

        @SerializedName("ud_dob")
        public String ud_dob;

        @SerializedName("ud_anniversary")
        public String ud_anniversary;

        @SerializedName("ud_email")
        public String ud_email;

        @SerializedName("expiry")
        public String expiry;

        @SerializedName("emi_amount")
        public String emi_amount;

        @SerializedName("active_status")
        public String active_status;

        @SerializedName("id")
        public String id;

        /**
         * CountryCode and CountryName use capitalised keys, and Gson matches case exactly, so the
         * annotation strings must keep it.
         */
        @SerializedName("CountryCode")
        public String CountryCode;

        @SerializedName("CountryName")
        public String CountryName;

        @SerializedName("Title")
        public String Title;

        @SerializedName("first_name")
        public String first_name;

        @SerializedName("last_name")
        public String last_name;

        @SerializedName("AddressLine1")
        public String AddressLine1;

        @SerializedName("address")
        public String address;

        /**
         * City here and city below differ only in case and map to separate JSON keys, so a reply
         * may set one and leave the other null.
         */
        @SerializedName("City")
        public String City;

        @SerializedName("city")
        public String city;

        @SerializedName("state")
        public String state;

        @SerializedName("zip")
        public String zip;

        @SerializedName("phone")
        public String phone;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("email_id")
        public String email_id;

        @SerializedName("contact_number")
        public String contact_number;

        @SerializedName("gender")
        public String gender;

        @SerializedName("dob")
        public String dob;

        @SerializedName("marital")
        public String marital;

        @SerializedName("relation")
        public String relation;

        @SerializedName("moboline")
        public String moboline;

        @SerializedName("passport")
        public String passport;

        @SerializedName("email")
        public String email;

        @SerializedName("regdate")
        public String regdate;

        @SerializedName("booking_ref_no")
        public String booking_ref_no;

        @SerializedName("user_ifsc")
        public String user_ifsc;

        @SerializedName("user_bank")
        public String user_bank;

        @SerializedName("user_branch")
        public String user_branch;

        /**
         * The account number stays text, which keeps any leading zeros a numeric type would lose.
         */
        @SerializedName("user_acno")
        public String user_acno;

        @SerializedName("user_actype")
        public String user_actype;

        @SerializedName("user_acname")
        public String user_acname;

        @SerializedName("f_code")
        public String f_code;

        @SerializedName("user_pan")
        public String user_pan;

        @SerializedName("nominee")
        public String nominee;

    }

}

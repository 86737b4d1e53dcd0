/*
 * Gson decodes a client-listing reply into error and message strings and a list of Result rows,
 * each one record of visit, follow-up, project and contact details held as plain strings.
 */
package com.zenradex.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClientModel implements Serializable{


    /**
     * Starts as an empty string, so a reply without this key reads as empty rather than null;
     * message works the same way.
     */
    @SerializedName("error")
    public String error = "";

    @SerializedName("message")
    public String message = "";

    /**
     * Null when the reply has no result key and empty for an empty JSON array, so check both
     * before iterating.
     */
    @SerializedName("result")
    public List<Result> result;


    public class Result implements Serializable{

        @SerializedName("id")
        public String id;

        @SerializedName("date_of_visit")
        public String date_of_visit;

        @SerializedName("time_of_visit")
        public String time_of_visit;

        @SerializedName("product_name")
        public String product_name;

        @SerializedName("project_name")
        public String project_name;

        @SerializedName("project_type")
        public String project_type;

        /**
         * Gson matches keys case-sensitively, so these capitalised annotation strings must stay
         * exactly as written even if the Java names change.
         */
        @SerializedName("Type_Name")
        public String Type_Name;

        @SerializedName("Follow_Up_Status")
        public String Follow_Up_Status;

        @SerializedName("Follow_Up_Time")
        public String Follow_Up_Time;

        @SerializedName("Next_Follow_Up_Date")
        public String Next_Follow_Up_Date;

        @SerializedName("first_name")
        public String first_name;

        @SerializedName("last_name")
        public String last_name;

        @SerializedName("contact_number")
        public String contact_number;

        @SerializedName("email")
        public String email;

        @SerializedName("Meeting_Type")
        public String Meeting_Type;

        @SerializedName("city")
        public String city;

        @SerializedName("date_of_followup")
        public String date_of_followup;

        @SerializedName("time_of_followup")
        public String time_of_followup;

        @SerializedName("followup_type")
        public String followup_type;

        @SerializedName("status")
        public String status;


    }

}

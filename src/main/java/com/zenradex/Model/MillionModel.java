/*
 * Gson decodes a reply into error and message strings plus a list of Result rows, where one wide
 * row class carries product and project fields, sale and commission amounts, banking and tax
 * details, personal addresses, property specifications, images and payment data. Every value is a
 * string, and Gson sets only the fields whose keys appear in a row. Any given reply therefore
 * fills a small subset and leaves the rest null.
 */
package com.zenradex.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MillionModel implements Serializable{


    /**
     * Defaults to an empty string so an absent key reads as empty, not null; message behaves the
     * same.
     */
    @SerializedName("error")
    public String error = "";

    @SerializedName("message")
    public String message = "";

    /**
     * Null when the reply omits result and empty for an empty JSON array, so check both before
     * reading rows.
     */
    @SerializedName("result")
    public List<Result> result;


    /**
     * Flat row shared by many record shapes; read a field only after checking it is non-null,
     * since a missing key leaves it unset.
     */
    public class Result implements Serializable{

        @SerializedName("id")
        public String id;

        @SerializedName("product_id")
        public String product_id;

        @SerializedName("product_logo")
        public String product_logo;

        @SerializedName("product_location")
        public String product_location;

        @SerializedName("project_name")
        public String project_name;

        @SerializedName("project_type")
        public String project_type;

        /**
         * Counts arrive as strings; Integer.parseInt on a null or empty value would throw, so
         * check first.
         */
        @SerializedName("project_count")
        public String project_count;

        @SerializedName("product_image")
        public String product_image;

        @SerializedName("product_description")
        public String product_description;

        /**
         * Counter, cCounter and tCounter are three separate JSON keys that Gson keeps apart
         * because names must match exactly.
         */
        @SerializedName("Counter")
        public String Counter;

        @SerializedName("Date_of_Sale")
        public String Date_of_Sale;

        @SerializedName("Head_Name")
        public String Head_Name;

        @SerializedName("Type_Name")
        public String Type_Name;

        /**
         * Money fields from Amount through Rewards are strings, so any sum needs parsing first,
         * and a missing key stays null rather than zero.
         */
        @SerializedName("Amount")
        public String Amount;

        @SerializedName("Brokerage")
        public String Brokerage;

        @SerializedName("Trade_Commision")
        public String Trade_Commision;

        /**
         * Commission here and commission further down are different keys that differ only in case;
         * a row may fill either or both.
         */
        @SerializedName("Commission")
        public String Commission;

        @SerializedName("Rebursement")
        public String Rebursement;

        @SerializedName("Rewards")
        public String Rewards;

        @SerializedName("Customer_Name")
        public String Customer_Name;

        @SerializedName("Bank_Name")
        public String Bank_Name;

        @SerializedName("Branch_Name")
        public String Branch_Name;

        /**
         * Account and IFSC values stay text, which keeps any leading zeros a numeric type would
         * drop.
         */
        @SerializedName("Account_No")
        public String Account_No;

        @SerializedName("IFSC_Code")
        public String IFSC_Code;

        @SerializedName("Plan_Type")
        public String Plan_Type;

        @SerializedName("Specification_Name")
        public String Specification_Name;

        @SerializedName("cCounter")
        public String cCounter;

        @SerializedName("Plan_Description")
        public String Plan_Description;

        @SerializedName("Pan_Number")
        public String Pan_Number;

        @SerializedName("Experience")
        public String Experience;

        @SerializedName("Nominee")
        public String Nominee;

        @SerializedName("Residence_Address")
        public String Residence_Address;

        @SerializedName("Residence_Pin_Code")
        public String Residence_Pin_Code;

        @SerializedName("Residence_City")
        public String Residence_City;

        @SerializedName("Office_Address")
        public String Office_Address;

        @SerializedName("Office_Pin_Code")
        public String Office_Pin_Code;

        @SerializedName("Office_City")
        public String Office_City;

        /**
         * Remarks and the lower-case remarks below are separate keys, so each must be read from
         * its own field.
         */
        @SerializedName("Remarks")
        public String Remarks;

        @SerializedName("tCounter")
        public String tCounter;

        @SerializedName("commission")
        public String commission;

        @SerializedName("Net_Sale_In_a_Year")
        public String Net_Sale_In_a_Year;

        @SerializedName("Gst_No")
        public String Gst_No;

        @SerializedName("Amenity_Name")
        public String Amenity_Name;

        @SerializedName("Amenties")
        public String Amenties;

        @SerializedName("property_id")
        public String property_id;

        @SerializedName("property_image")
        public String property_image;

        /**
         * Room and floor counts are strings too; an absent key gives null, not zero.
         */
        @SerializedName("bedrooms")
        public String bedrooms;

        @SerializedName("bathrooms")
        public String bathrooms;

        @SerializedName("floor_number")
        public String floor_number;

        @SerializedName("total_floors")
        public String total_floors;

        @SerializedName("balconies")
        public String balconies;

        @SerializedName("maintenance_charges")
        public String maintenance_charges;

        @SerializedName("maintenance_type")
        public String maintenance_type;

        @SerializedName("furnished_status")
        public String furnished_status;

        @SerializedName("token_amount")
        public String token_amount;

        @SerializedName("booking_amount")
        public String booking_amount;

        @SerializedName("expected_price")
        public String expected_price;

        /**
         * Annotation strings must match the JSON keys character for character, so keep these
         * spellings unless the server's keys change as well.
         */
        @SerializedName("longitue")
        public String longitue;

        @SerializedName("latitue")
        public String latitue;

        @SerializedName("status")
        public String status;

        @SerializedName("date_of_generated")
        public String date_of_generated;

        @SerializedName("product_name")
        public String product_name;

        @SerializedName("property_for")
        public String property_for;

        @SerializedName("property_type")
        public String property_type;

        @SerializedName("other_charges")
        public String other_charges;

        @SerializedName("builtup_area")
        public String builtup_area;

        @SerializedName("carpet_area")
        public String carpet_area;

        @SerializedName("super_builtup_area")
        public String super_builtup_area;

        @SerializedName("remarks")
        public String remarks;

        @SerializedName("builtup_area_type")
        public String builtup_area_type;

        @SerializedName("carpet_area_type")
        public String carpet_area_type;

        /**
         * Kept as received; nothing here derives it from expected_price and an area value.
         */
        @SerializedName("price_per_sq_feet")
        public String price_per_sq_feet;

        @SerializedName("image_path")
        public String image_path;

        @SerializedName("image_name")
        public String image_name;

        @SerializedName("image_type")
        public String image_type;

        @SerializedName("image")
        public String image;

        /**
         * payment, paid and payment_date are independent strings with no link enforced between
         * them here.
         */
        @SerializedName("payment")
        public String payment;

        @SerializedName("paid")
        public String paid;

        @SerializedName("payment_date")
        public String payment_date;

        @SerializedName("starting_from")
        public String starting_from;


    }

}

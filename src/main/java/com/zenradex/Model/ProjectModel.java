/*
 * Gson decodes a reply into error and message strings, empty by default, and a list of Result
 * rows, each giving a product's name, logo, location, image and description as strings.
 */
package com.zenradex.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProjectModel implements Serializable{
    @SerializedName("error")
    public String error = "";

    @SerializedName("message")
    public String message = "";

    /**
     * Left null when the reply has no result key, so check before iterating.
     */
    @SerializedName("result")
    public List<Result> result;


    public class Result implements Serializable{

        @SerializedName("id")
        public String id;

        @SerializedName("product_name")
        public String product_name;

        @SerializedName("product_logo")
        public String product_logo;

        @SerializedName("product_location")
        public String product_location;

        @SerializedName("product_image")
        public String product_image;

        @SerializedName("product_description")
        public String product_description;

    }

}

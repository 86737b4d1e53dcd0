package com.zenradex.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson response for page title and description entries.
 */
public class PageDataModel implements Serializable{

    @SerializedName("error")
    public String error = "";

    @SerializedName("message")
    public String message = "";

    /**
     * Null, not an empty list, when result is missing, so check before iterating.
     */
    @SerializedName("result")
    public List<Result> result;


    public class Result implements Serializable{

        @SerializedName("p_title")
        public String p_title;

        @SerializedName("p_desc")
        public String p_desc;

    }

}

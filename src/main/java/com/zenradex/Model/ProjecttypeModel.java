/*
 * Gson decodes a reply into error and message strings, empty by default, and a result list, null
 * if absent, whose rows link product_id to a project_name and project_type, all as strings.
 */
package com.zenradex.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProjecttypeModel implements Serializable{

    @SerializedName("error")
    public String error = "";

    @SerializedName("message")
    public String message = "";

    @SerializedName("result")
    public List<Result> result;


    public class Result implements Serializable{

        @SerializedName("id")
        public String id;

        @SerializedName("product_id")
        public String product_id;

        @SerializedName("project_name")
        public String project_name;

        @SerializedName("project_type")
        public String project_type;


    }

}

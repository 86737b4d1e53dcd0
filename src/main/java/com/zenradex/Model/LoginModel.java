/*
 * Gson decodes a login reply into error and message strings, which default to empty, and a result
 * list, left null if absent, whose rows hold user_id and user_biz.
 */
package com.zenradex.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginModel {

    @SerializedName("error")
    public String error = "";

    @SerializedName("message")
    public String message = "";

    @SerializedName("result")
    public List<Result> result;


    public class Result implements Serializable{

        @SerializedName("user_id")
        public String user_id;

        @SerializedName("user_biz")
        public String user_biz;


    }

}

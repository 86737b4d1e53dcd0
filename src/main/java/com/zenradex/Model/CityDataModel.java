/*
 * Gson maps a JSON reply onto error and message strings plus a list of Result rows, each holding a
 * city's name, identifier, airport name and coordinates as strings.
 */
package com.zenradex.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CityDataModel implements Serializable{

    @SerializedName("error")
    public String error = "";

    @SerializedName("message")
    public String message = "";

    @SerializedName("result")
    public List<Result> result;


    public class Result implements Serializable{

        @SerializedName("airport_name")
        public String airport_name;

        @SerializedName("city_id")
        public String city_id;

        /**
         * Coordinates stay text, so map or distance code must parse them to numbers first.
         */
        @SerializedName("city_lat")
        public String city_lat;

        @SerializedName("city_long")
        public String city_long;

        @SerializedName("city_name")
        public String city_name;


    }

}

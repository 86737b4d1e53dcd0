/*
 * Runs as a background IntentService that, for each handled intent, gets a location from the
 * network provider and saves its latitude and longitude. It saves them as strings in shared
 * preferences and in static CommonApp fields, then sends a broadcast. It also reverse-geocodes the
 * point into a country code and locale held in fields.
 */
package com.zenradex.Service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.zenradex.Common.CommonApp;
import com.zenradex.Common.Common_Constant;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationService extends IntentService {


    AppLocationService appLocationService;
    String country = "";
    Locale locale;
    SharedPreferences prefs;

    public LocationService() {
        super("LocationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        prefs = getApplication().getSharedPreferences(Common_Constant.PREF_NAME, MODE_PRIVATE);

        appLocationService = new AppLocationService(getApplicationContext());


        // When this returns null the rest of the handler is skipped, so nothing is stored or
        // broadcast.
        Location nwLocation = appLocationService
                .getLocation(LocationManager.NETWORK_PROVIDER);




        if (nwLocation != null){
            Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
            List<Address> addresses;
            try {
                // Requests at most one address; an IOException is only printed, and the
                // coordinates are still saved below.
                addresses = gcd.getFromLocation(nwLocation.getLatitude(), nwLocation.getLongitude(), 1);

                if(addresses != null && addresses.size() > 0) {
                    // country and locale keep their earlier values when no address is found or the
                    // lookup throws.
                    country = addresses.get(0).getCountryCode();
                    locale = addresses.get(0).getLocale();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(Common_Constant.USER_LATTITUDES,"" + nwLocation.getLatitude());
            editor.putString(Common_Constant.USER_LONGITUDES,"" + nwLocation.getLongitude());
            // commit writes synchronously, so the coordinates are stored before the broadcast is
            // sent.
            editor.commit();

            CommonApp.lat = String.valueOf(nwLocation.getLatitude());
            CommonApp.lng = String.valueOf(nwLocation.getLongitude());




            Log.i("lat",String.valueOf(nwLocation.getLatitude()));

            Intent broadcastIntent = new Intent();
            // The broadcast carries no extras; receivers must read the coordinates from the
            // preferences or CommonApp.
            broadcastIntent.setAction("com.millionuser.millionuser.locationservice");
            sendBroadcast(broadcastIntent);
        }


    }


}

/*
 * Static helpers for choosing a city and for reading and writing app preferences. Each city lookup
 * loads the full list anew through CityBusiness.getAllCities. It then selects by stored id, by
 * case-insensitive name or id, by shortest distance, or by bounding-box containment;
 * getSelectedCity chains the stored preference into the name lookup. The remaining methods wrap
 * the default SharedPreferences, storing recent searches as Gson JSON, with a separate appVersion
 * file for the package version code.
 */
package com.quaderio.android.core.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.quaderio.android.core.network.utility.HelperNetwork;
import com.quaderio.android.core.utility.CityBusiness;
import com.quaderio.android.model.entity.Location;
import com.quaderio.android.model.utility.java.Helper;
import com.google.common.collect.EvictingQueue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class Config {

    private static final String TAG = Config.class.getCanonicalName();
    /**
     * Flavor name that getSelectedCity uses to pick the fallback city; it must be non-null since
     * equals is called on it, and the empty default leads to milano.
     */
    public static String FLAVOR = "";

    public static City getSelectedCity(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String idDefaultCity = "milano";

        if (FLAVOR.equals("urbiOp"))
            idDefaultCity = "helsinki";
        else if (FLAVOR.equals("urbiBicitta"))
            idDefaultCity = "torino";

        // The stored pref wins, and since getCityWithName returns the first city when nothing
        // matches, the flavor default applies only when that lookup returns null; a stored roma
        // absent from the list gives cities[0], not milano.
        String id = preferences.getString("city", idDefaultCity);
        City c = getCityWithName(id, context);
        if (c == null) c = getCityWithName(idDefaultCity, context);
        return c;
    }

    public static City getCityNearLocation(Location location, Context context, android.location.Location lastLocation) {
        // Wraps the model Location in an android.location.Location so distanceTo can measure to
        // each city.
        android.location.Location currentMapPosition = new android.location.Location("");
        currentMapPosition.setLatitude(location.getLatitude());
        currentMapPosition.setLongitude(location.getLongitude());

        return getCityNearLocation(currentMapPosition, context, lastLocation);
    }

    public static City getCityNearLocation(android.location.Location currentMapPosition, Context context, android.location.Location lastLocation) {
        return getCityNearLocation(Config.getAllCities(context), currentMapPosition, lastLocation);
    }

    /**
     * Side effect: every city whose distance is computed has it stored through setDistance, in
     * metres from currentMapPosition; an empty array yields null.
     */
    public static City getCityNearLocation(City[] cities, android.location.Location currentMapPosition, android.location.Location lastLocation) {
        City minCity = null;
        for (City city : cities) {
            android.location.Location cityPosition = new android.location.Location(city.getId());
            cityPosition.setLatitude(city.getLat());
            cityPosition.setLongitude(city.getLon());
            try {
                double distance = currentMapPosition.distanceTo(cityPosition);
                city.setDistance(distance);
                // Strict greater-than keeps the earlier city on ties; a city whose distance
                // computation throws is logged and skipped.
                if (minCity == null || (minCity.getDistance() > city.getDistance())) {
                    minCity = city;
                }
            } catch (Exception ex) {
                HelperNetwork.traceE(TAG, Log.getStackTraceString(ex));
            }
        }
        // The city is chosen by map position, but its stored distance becomes the distance from
        // lastLocation; != compares references. Example: map at the city centre and lastLocation 5
        // km away store 5000.
        if (minCity != null && lastLocation != null && lastLocation != currentMapPosition) {
            android.location.Location cityPosition = new android.location.Location(minCity.getName());
            cityPosition.setLatitude(minCity.getLat());
            cityPosition.setLongitude(minCity.getLon());
            double distance = lastLocation.distanceTo(cityPosition);
            minCity.setDistance(distance);
        }
        return minCity;
    }

    public static City getCitythisLocation(Location currentMapPosition, Context context) {

        try {
            return getCityThisLocation(Config.getAllCities(context), currentMapPosition);
        } catch (Exception ex) {
            HelperNetwork.traceE(HelperNetwork.class.getCanonicalName(), Log.getStackTraceString(ex));
        }
        return null;
    }

    public static City getCityThisLocation(City[] cities, Location currentMapPosition) {
        try {
            // The try encloses the whole loop, so an exception from any city, such as one with
            // null bounds, ends the search with null; otherwise the first containing city in list
            // order wins.
            for (City city : cities) {
                if (city.getBounds().getLatLngBounds().contains(currentMapPosition.getLatLng())) {
                    return city;
                }
            }
        } catch (Exception ex) {
            HelperNetwork.traceE(HelperNetwork.class.getCanonicalName(), Log.getStackTraceString(ex));
        }
        return null;
    }

    public static City getCityWithName(String cityName, Context mContext) {
        try {
            City[] cities = getAllCities(mContext);
            City defaultCity = null;
            // Matching is case-insensitive on name or id; no match returns cities[0], an empty or
            // null list returns null, and a null cityName throws inside the try and also returns
            // null.
            if (cities != null && cities.length > 0) {
                defaultCity = cities[0];
                for (City city : cities) {
                    if (cityName.equalsIgnoreCase(city.getName()) || cityName.equalsIgnoreCase(city.getId())) {
                        return city;
                    }
                }
                return defaultCity;
            }
        } catch (Exception ex) {
            Helper.traceE("getCityWithName", Log.getStackTraceString(ex), true);
        }
        return null;
    }

    public static City[] getAllCities(Context context) {
        return new CityBusiness().getAllCities(context);
    }

    public static boolean isLocationInsideBoundingBox(Context context, Location point) {
        try {

            City[] cities = getAllCities(context);
            // Any exception, including one from a city without bounds, makes the answer false
            // without checking the remaining cities.
            for (City city : cities) {
                if (city.getBounds().getLatLngBounds().contains(point.getLatLng())) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            Log.getStackTraceString(ex);
            return false;
        }
    }

    public static int getIntPref(Context c, String name, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        value = preferences.getInt(name, value);
        return value;
    }

    public static void setIntPref(Context c, String name, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(name, value);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    public static String getStringPref(Context c, String name) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getString(name, "");
    }

    public static String getStringPref(Context c, String name, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getString(name, defaultValue);
    }

    public static boolean getBooleanPref(Context c, String name, boolean defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getBoolean(name, defaultValue);
    }

    public static void setBooleanPref(Context c, String name, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    /**
     * Serialized with the model Helper's Gson, named in full because the imported Helper is the
     * one in the java subpackage.
     */
    public static void setLatestSearchesPref(Context c, String name, ArrayList<Location> locations) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = com.quaderio.android.model.utility.Helper.getGson();
        String json = gson.toJson(locations);
        editor.putString(name, json);
        editor.apply();
    }

    public static void setLatestSearchesPref(Context c, String name, EvictingQueue<Location> locations) {
        // toArray fills this 10-slot array when the queue fits, leaving the unused slots null, so
        // a queue of 3 stores 3 locations followed by 7 nulls; more than 10 elements get a new
        // array of exact size.
        Location[] objARR = new Location[10];
        ArrayList<Location> locationArrayList = new ArrayList<Location>(Arrays.asList( locations.toArray(objARR)));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = com.quaderio.android.model.utility.Helper.getGson();
        String json = gson.toJson(locationArrayList);
        editor.putString(name, json);
        editor.apply();
    }

    public static ArrayList<Location> getLatestSearchesFrom(Context c, String name) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        String json = preferences.getString(name, "");
        // A missing or empty pref gives a fresh empty list rather than null.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        Gson gson = com.quaderio.android.model.utility.Helper.getGson();
        Type type = new TypeToken<ArrayList<Location>>() {
        }.getType();

        ArrayList<Location> locations = gson.fromJson(json, type);
        // Strips the null padding that the EvictingQueue overload can write.
        locations.removeAll(Collections.singleton(null));
        return locations;
    }

    /**
     * Uses commit, which writes synchronously, so the removal reaches disk before returning; the
     * annotation silences lint's advice to use apply.
     */
    @SuppressLint("ApplySharedPref")
    public static void removePref(Context context, String name) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(name);
        edit.commit();
    }

    /**
     * Count stored under a fixed key, 0 when never written; this class only reads it.
     */
    public static int getVoucherShownTimes(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt("prefs_voucher_shown_times_key", 0);
    }

    public static void storeAppVersion(final Context context) {
        // Written to its own appVersion preferences file, not the default one, and committed
        // synchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences("appVersion", Context.MODE_PRIVATE).edit();
        editor.putInt("appVersion", getAppVersion(context));
        editor.commit();
    }

    /**
     * Returns versionCode, or Integer.MIN_VALUE when the app's own package cannot be found.
     */
    public static int getAppVersion(final Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            return Integer.MIN_VALUE;
        }
    }
}

/*
 * Loads City objects from a "services" JSON file, read through FileUtil from the cache or raw
 * resources, and keeps them in one static list shared by every instance. getAllCities fills that
 * list on first use, and readFileAndPopulateCache reloads it. The cached contents are replaced
 * only when the file was both read and parsed. Parsing expects a top-level object with a "cities"
 * array, and entries whose City.parse throws are left out.
 */
package com.quaderio.android.core.utility;

import android.content.Context;

import com.quaderio.android.core.config.City;
import com.quaderio.android.core.network.utility.HelperNetwork;
import com.quaderio.android.model.utility.java.FileUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityBusiness {

    /**
     * Static, so every CityBusiness instance reads and reloads the same cities; the copy-on-write
     * list lets readers iterate while a reload writes.
     */
    private static CopyOnWriteArrayList<City> cityListCache = new CopyOnWriteArrayList<>();

    public City[] getAllCities(Context context) {
        // If the file yields no cities, the cache stays empty and each later call reads the file
        // again.
        if (cityListCache.size() == 0) {
            readFileAndPopulateCache(context);
        }
        return cityListCache.toArray(new City[cityListCache.size()]);
    }

    public void readFileAndPopulateCache(Context context) {
        City[] resultFromFile = retrieveCityFromServicesFile(context);
        // A null result comes from any read or JSON exception, and the previous cache is kept
        // rather than emptied.
        if (resultFromFile != null)
        {
            cityListCache.clear();
            Collections.addAll(cityListCache, resultFromFile);
        }
    }

    City[] retrieveCityFromServicesFile(Context context) {
        City[] cityList = null;

        try {
            String cont = FileUtil.getFileFromCacheOrRaw(context, "services", isForceFromRaw());
            cityList = retrieveCityListFromServicesJson(cont);

        } catch (Exception e) {
            HelperNetwork.traceE("bs","Error w/file: " + e.getMessage());
        }
        return cityList;
    }

    City[] retrieveCityListFromServicesJson(String result) throws JSONException {
        JSONArray arr;
        City[] services;

        JSONObject servicesJson = new JSONObject(result);

        arr = servicesJson.getJSONArray("cities");

        // Sized for every entry, while count only advances on parsed ones: with 5 entries of which
        // 2 fail, count ends at 3.
        services = new City[arr.length()];
        int count = 0;

        for (int i = 0; i < arr.length(); i++) {
            JSONObject object = arr.getJSONObject(i);
            City city = retrieveCity(object);
            if (city != null) services[count++] = city;
        }

        // Trims the trailing unused slots, so that length-5 array becomes length 3.
        return Arrays.copyOf(services, count);
    }

    private City retrieveCity(JSONObject cityObject){
        City city = null;
        try {
            // The City is returned only when parse succeeds; otherwise null is returned.
            City parsed = new City();
            parsed.parse(cityObject);
            city = parsed;
        } catch (Exception e) {
            HelperNetwork.traceE("bs","Error w/file: " + e.getMessage());
        }
        return city;
    }

    public static boolean isForceFromRaw() {
        return false;
    }

    public static CopyOnWriteArrayList<City> getCityListCache() {
        return cityListCache;
    }
}

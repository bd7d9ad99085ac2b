/*
 * Holds one city's configuration and answers feature questions about it. parse fills identity,
 * coordinates, provider lists, promotions, bounds and a raw config JSONObject from a JSON record;
 * center and taxi are bound only through their @SerializedName keys. Most is/has methods read
 * per-feature keys from config and return false or an empty value when config or a key is missing.
 * The parking and gas checks fall back to the vehicle from the app's car service, and equality
 * rests on id alone.
 */
package com.quaderio.android.core.config;

import com.quaderio.android.core.network.QuadeRioApp;
import com.quaderio.android.core.network.utility.HelperNetwork;
import com.quaderio.android.model.entity.Location;
import com.quaderio.android.model.entity.UrbiGeoPoint;
import com.quaderio.android.model.entity.vehicle.Vehicle;
import com.quaderio.android.model.utility.Helper;
import com.quaderio.android.model.v3.Transit;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class City {

    public static final String LOG_TAG = City.class.getName();
    private String id = "";
    private String name = "";
    private String country = "";
    private String countryCode = "";
    /**
     * Coordinates from the location object in parse; getLat and getLon prefer center when it is
     * set.
     */
    private double lat;
    private double lon;
    /**
     * Distance in metres from a search point, written through setDistance during Config's
     * nearest-city lookup; 0 until then.
     */
    private double distance = 0;
    private ArrayList<String> services = new ArrayList<>();
    private ArrayList<String> urbans = new ArrayList<>(); // provider urban ride
    private ArrayList<String> areas = new ArrayList<>();
    private ArrayList<String> filters = new ArrayList<>();
    private ArrayList<String> others = new ArrayList<>();
    private ArrayList<Location> poi = new ArrayList<>();
    /**
     * Not assigned by parse; bound through the center key, and when present it overrides lat and
     * lon in getLat and getLon.
     */
    @SerializedName("center")
    private Location center;
    private Bounds bounds;
    private JSONArray promotions;
    /**
     * Raw per-city settings; null when the parsed record has no config object, in which case the
     * config-based checks return false or an empty string.
     */
    private JSONObject config;
    /**
     * Like center, not set by parse; a non-empty nativeLibServices list here replaces urbans in
     * getProvidersUrbanRide.
     */
    @SerializedName("taxi")
    private TaxiService taxi;

    public boolean hasService(String service) {
        return this.services.contains(service);
    }

    // parse parameters from json
    public void parse(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.optString("id");
        this.name = jsonObject.optString("name");
        // Each list is replaced only when its key exists, so a missing key keeps the current
        // value, the empty default on a fresh object; Gson re-reads the array text to get typed
        // lists.
        if (jsonObject.has("services"))
            this.services = Helper.getGson().fromJson(jsonObject.optJSONArray("services").toString(), new TypeToken<ArrayList<String>>() {}.getType());
        if (jsonObject.has("urban"))
            this.urbans = Helper.getGson().fromJson(jsonObject.optJSONArray("urban").toString(), new TypeToken<ArrayList<String>>() {}.getType());
        if (jsonObject.has("areas"))
            this.areas = Helper.getGson().fromJson(jsonObject.optJSONArray("areas").toString(), new TypeToken<ArrayList<String>>() {}.getType());
        if (jsonObject.has("filters"))
            this.filters = Helper.getGson().fromJson(jsonObject.optJSONArray("filters").toString(), new TypeToken<ArrayList<String>>() {}.getType());
        if (jsonObject.has("others"))
            this.others = Helper.getGson().fromJson(jsonObject.optJSONArray("others").toString(), new TypeToken<ArrayList<String>>() {}.getType());
        if (jsonObject.has("poi"))
            this.poi = Helper.getGson().fromJson(jsonObject.optJSONArray("poi").toString(), new TypeToken<ArrayList<Location>>() {}.getType());
        // Unlike the lists, config, country, countryCode and promotions are reset on every parse:
        // absent keys give null, empty strings and null respectively.
        this.config = jsonObject.optJSONObject("config");
        this.country = jsonObject.has("country") ? jsonObject.getString("country") : "";
        this.countryCode = jsonObject.has("countryCode") ? jsonObject.getString("countryCode") : "";
        this.promotions = jsonObject.has("promotions") ? jsonObject.getJSONArray("promotions") : null;
        // Without a location key, lat and lon keep their prior values, 0.0 on a new object.
        if (jsonObject.has("location")) {
            this.lat = jsonObject.getJSONObject("location").getDouble("lat");
            this.lon = jsonObject.getJSONObject("location").getDouble("lon");
        }
        // Only bottomRight is tested, so a record carrying it must also carry topLeft, otherwise
        // getJSONObject throws JSONException out of parse and bounds stays unset.
        if (jsonObject.has("bottomRight")) {
            Location topleft = new Location(
                    new LatLng(jsonObject.getJSONObject("topLeft").getDouble("lat"), jsonObject.getJSONObject("topLeft").getDouble("lon"))
            );
            Location bottomright = new Location(
                    new LatLng(jsonObject.getJSONObject("bottomRight").getDouble("lat"), jsonObject.getJSONObject("bottomRight").getDouble("lon"))
            );
            this.bounds = new Bounds(topleft, bottomright);
        }
    }

    /**
     * This and isUrbiGoPresent return false for a null config or a missing flag key.
     */
    public boolean isShopPresent() {
        if (config != null)
            return config.optBoolean("shop");
        return false;
    }

    public boolean isUrbiGoPresent() {
        if (config != null)
            return config.optBoolean("urbigo");
        return false;
    }

    public boolean isTrasitShopBuy() {
        // A null config or a missing transit object raises NullPointerException, which the catch
        // turns into false.
        try {
            JSONObject transitConfig = config.optJSONObject("transit");
            return transitConfig.optBoolean("buy");
        } catch (Exception ignore) {
        }
        return false;
    }

    public String getTransitProvider() {
        if (config == null)
            return "";
        // getJSONObject and getString throw when transit or its provider is missing; that is
        // logged and gives an empty string, as a null config does.
        try {
            return config
                    .getJSONObject("transit")
                    .getString("provider");
        } catch (JSONException e) {
            HelperNetwork.traceE(LOG_TAG, e.toString());
        }
        return "";
    }


    /**
     * Absent fields become empty strings or false; returns null when hasTransit is false or
     * transit is not a JSON object.
     */
    public Transit getTransitData() {
        try {
            if (hasTransit()) {
                JSONObject transitObj = config.getJSONObject("transit");

                String provider = transitObj.optString("provider");
                String name = transitObj.optString("name");
                boolean stops = transitObj.optBoolean("stops");
                String buy = transitObj.optString("buy");
                return new Transit(provider, name, stops, buy);
            }
        } catch (JSONException e) {
            HelperNetwork.traceE(LOG_TAG, e.toString());
        }
        return null;
    }

    /**
     * Matches the text enelpremia anywhere in the serialized promotions array, in keys or values,
     * so an entry named enelpremia2 also counts.
     */
    public boolean isEnelPremiaActive() {
        JSONArray promotions = getPromotions();
        return promotions != null && promotions.toString().contains("enelpremia");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public double getLat() {
        if (center != null)
            return center.getLatitude();
        return lat;
    }

    public double getLon() {
        if (center != null)
            return center.getLongitude();
        return lon;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isBikeSubscription() {
        // Same pattern as isTrasitShopBuy for the bikemi object: any missing piece throws inside
        // the try and returns false.
        try {
            JSONObject bikemiConfig = config.optJSONObject("bikemi");
            return bikemiConfig.optBoolean("buy");
        } catch (Exception ignore) {
        }
        return false;
    }

    public JSONObject getConfig() {
        return config;
    }

    public JSONArray getPromotions() {
        return promotions;
    }

    public ArrayList<String> getFilters() {
        return filters;
    }

    public boolean hasFilters() {
        return filters != null && filters.size() > 0;
    }

    public ArrayList<String> getOthers() {
        return others;
    }

    public Bounds getBounds() {
        return bounds;
    }

    public ArrayList<String> getServices() {
        return services;
    }

    public boolean hasServices() {
        return services != null && services.size() > 0;
    }

    public boolean hasUrban() {
        return urbans != null && urbans.size() > 0;
    }

    public boolean hasPoi() {
        return poi != null && poi.size() > 0;
    }

    public boolean hasOthers() {
        return others != null && others.size() > 0;
    }

    public boolean hasTransit() {
        return config != null && config.has("transit");
    }

    /**
     * A non-empty taxi.nativeLibServices takes precedence; otherwise the parsed urban list is
     * returned, which may be empty.
     */
    public ArrayList<String> getProvidersUrbanRide() {
        if (taxi != null && taxi.nativeLibServices != null && !taxi.nativeLibServices.isEmpty()) {
            return taxi.nativeLibServices;
        }
        return urbans;
    }

    /**
     * Counts urbans only, so it can differ from getProvidersUrbanRide().size() when the taxi list
     * is in use.
     */
    public int sizeProvidersUrbanRide() {
        return urbans.size();
    }

    public ArrayList<String> getProviderAreas() {
        return areas;
    }

    public int sizeProviderAreas() {
        return areas.size();
    }

    public ArrayList<Location> getPoi() {
        return poi;
    }

    public boolean hasPrendimi() {
        // Reads prendimi from the car2go object; a null config or no car2go object ends in a
        // caught exception and false.
        try {
            JSONObject car2goConfig = config.optJSONObject("car2go");
            return car2goConfig.optBoolean("prendimi", false);
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * An explicit parking flag in config under the provider's key wins, even when false; otherwise
     * the car service's point for the provider decides if it is a Vehicle, and anything else gives
     * false.
     */
    public boolean isParkingEnableForProvider(String provider) {
        if (config != null && config.has(provider) && config.optJSONObject(provider).has("parking")) {
            return config.optJSONObject(provider).optBoolean("parking");
        }

        UrbiGeoPoint point = QuadeRioApp.urbiCoreComponent.carService().getUrbiGeoPointObjectForProvider(provider);
        if (point instanceof Vehicle) {
            Vehicle vehicle = (Vehicle) point;
            return vehicle.isHasParkingStation();
        }
        return false;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || City.class != o.getClass()) return false;

        final City city = (City) o;

        // Only id decides equality, so records with the same id but different names or configs are
        // equal; hashCode hashes the same field to stay consistent.
        return id != null ? id.equals(city.id) : city.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Mirrors isParkingEnableForProvider, using the gas key and the vehicle's gasoline-station
     * flag.
     */
    public boolean isGasStationEnableForProvider(String providerName) {

        if (config != null && config.has(providerName) && config.optJSONObject(providerName).has("gas")) {
            return config.optJSONObject(providerName).optBoolean("gas");
        }

        UrbiGeoPoint point = QuadeRioApp.urbiCoreComponent.carService().getUrbiGeoPointObjectForProvider(providerName);
        if (point instanceof Vehicle) {
            Vehicle vehicle = (Vehicle) point;
            return vehicle.isHasGasolineStation();
        }

        return false;
    }
}

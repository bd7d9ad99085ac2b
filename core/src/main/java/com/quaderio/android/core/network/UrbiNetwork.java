package com.quaderio.android.core.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quaderio.android.core.config.City;
import com.quaderio.android.core.network.utility.HelperNetwork;
import com.quaderio.android.model.ProviderAccount;
import com.quaderio.android.model.ProviderArea;
import com.quaderio.android.model.TypeTrasport;
import com.quaderio.android.model.entity.Location;
import com.quaderio.android.model.entity.UrbiGeoPoint;
import com.quaderio.android.model.entity.vehicle.Vehicle;
import com.quaderio.android.model.info.InfoRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Base of the network classes: holds the Retrofit services and the city/provider the caller chose,
 * and the calls shared by every provider (device registration, directions, text search, areas).
 */
public class UrbiNetwork extends Network {

    private static final String LOG_TAG = "UrbiNetwork";

    /** Provider accounts the backend handed back through "x-urbi-&lt;provider&gt;-reauth" headers. */
    private static final Map<String, ProviderAccount> REAUTH_ACCOUNTS = new ConcurrentHashMap<>();

    protected Context mContext;
    protected UrbiApi urbiApi;
    protected ExsternalApi exsternalApi;
    protected OkHttpClient okHttpClient;
    protected OkHttpClient okHttpClientExsternal;

    protected City city;
    protected String provider;

    public UrbiNetwork(Context context, UrbiApi urbiApi, ExsternalApi exsternalApi) {
        this.mContext = context;
        this.urbiApi = urbiApi;
        this.exsternalApi = exsternalApi;
    }

    public Context getContext() {
        return mContext;
    }

    public void setCity(City city, String provider) {
        this.city = city;
        this.provider = provider;
    }

    public Vehicle createObjectFromJson(String providerName, JSONObject jsonObject) {
        Vehicle vehicle = new Vehicle();
        vehicle.parseJsonFromUrbiBE(jsonObject);
        return vehicle;
    }

    /** A user counts as logged in to a provider when at least one account is known for it. */
    public boolean isUserLogged(List<ProviderAccount> accounts) {
        return accounts != null && !accounts.isEmpty();
    }

    /** True when the main HTTP client has no request running or waiting. */
    public boolean isCallQueueEmpty() {
        return okHttpClient == null || okHttpClient.dispatcher().runningCallsCount() + okHttpClient.dispatcher().queuedCallsCount() == 0;
    }

    public ProviderAccount fetchAccount(String providerName) {
        return providerName == null ? null : REAUTH_ACCOUNTS.get(providerName);
    }

    /**
     * Registers the device (POST /api/v3/device) and returns the token the backend issued, or null
     * when the call fails.
     */
    public String postDeviceV3Sync(InfoRequest request) {
        try {
            Response<JSONObject> response = urbiApi.deviceV3(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                String jwt = response.body().optString("jwt");
                return TextUtils.isEmpty(jwt) ? null : jwt;
            }
        } catch (IOException | RuntimeException e) {
            HelperNetwork.traceE(LOG_TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * The backend asks to re-authenticate a provider account: the header value holds the account
     * (JSON) or just its new access token.
     */
    public static void doReauth(String provider, String value) {
        if (TextUtils.isEmpty(provider) || TextUtils.isEmpty(value)) return;
        ProviderAccount account = new ProviderAccount();
        try {
            account.parseJsonFromUrbiBE(new JSONObject(value));
        } catch (JSONException e) {
            account.accessToken = value;
        }
        account.nameProvider = provider;
        REAUTH_ACCOUNTS.put(provider, account);
    }

    public static String getAccountLabel(ProviderAccount account) {
        if (!TextUtils.isEmpty(account.label)) return account.label;
        if (!TextUtils.isEmpty(account.username)) return account.username;
        String fullName = ((account.firstName != null ? account.firstName : "") + " "
                + (account.lastName != null ? account.lastName : "")).trim();
        return !TextUtils.isEmpty(fullName) ? fullName : account.name;
    }

    /**
     * Looks up the address of location through the backend text search and returns the first match,
     * or null.
     */
    public Location fetchGoogleTextSearchSync(Location location, String signature) {
        if (location == null) return null;
        String query = !TextUtils.isEmpty(location.getAddress()) ? location.getAddress() : location.name;
        try {
            Response<JSONObject> response = urbiApi.callGoogleTextsearch(query,
                    signature != null ? signature : HelperNetwork.getSignature(mContext, null)).execute();
            JSONArray results = response.body() == null ? null : response.body().optJSONArray("results");
            if (results == null || results.length() == 0) return null;
            JSONObject first = results.getJSONObject(0);
            JSONObject latLng = first.getJSONObject("geometry").getJSONObject("location");
            Location found = new Location(latLng.getDouble("lat"), latLng.getDouble("lng"),
                    first.optString("formatted_address", query), first.optString("place_id"), first.optString("name"));
            return found;
        } catch (IOException | JSONException | RuntimeException e) {
            HelperNetwork.traceE(LOG_TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Route from src to destination with travelMode: walk time, distance, address and polyline of
     * the first leg go on geoPoint, which is returned in the Bundle with the raw answer.
     */
    public Bundle getGoogleDirectionByMode(UrbiGeoPoint geoPoint, android.location.Location src,
                                           android.location.Location destination, String travelMode) throws IOException, JSONException {
        String avoid = geoPoint.typeTrasport == TypeTrasport.VEHICLE_SHARING ? "tolls|highways|ferries" : "tolls|ferries";
        Response<JSONObject> response = urbiApi.callGoogleDirection(src.getLatitude() + "," + src.getLongitude(),
                destination.getLatitude() + "," + destination.getLongitude(), travelMode,
                Locale.getDefault().getLanguage(), avoid, HelperNetwork.getSignature(mContext, null)).execute();
        JSONObject answer = response.body() != null ? response.body() : new JSONObject();
        JSONArray routes = answer.optJSONArray("routes");
        if (routes != null && routes.length() > 0) {
            JSONObject route = routes.getJSONObject(0);
            JSONArray legs = route.optJSONArray("legs");
            if (legs != null && legs.length() > 0) {
                JSONObject leg = legs.getJSONObject(0);
                if (leg.has("duration")) geoPoint.walkTime = leg.getJSONObject("duration").getInt("value");
                if (leg.has("distance")) geoPoint.distance = leg.getJSONObject("distance").getInt("value");
                if (leg.has("end_address")) geoPoint.address = leg.getString("end_address");
                JSONObject overview = route.optJSONObject("overview_polyline");
                if (overview != null) geoPoint.setPolyline(overview.optString("points"));
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM1", 101);
        bundle.putString("PARAM2", answer.toString());
        bundle.putSerializable("PARAM3", geoPoint);
        bundle.putSerializable("PARAM4", travelMode);
        return bundle;
    }

    /**
     * Parking spots of a provider in a city, read from its parking file
     * ({"parkings":[...]}, each entry parsed like a vehicle); empty when the file can't be read.
     */
    public List<Vehicle> fetchListParkingSync(String cityId, String provider) {
        List<Vehicle> parkings = new ArrayList<>();
        try {
            Response<JSONObject> response = exsternalApi.getParking(provider, cityId).execute();
            JSONArray list = response.body() == null ? null : response.body().optJSONArray("parkings");
            for (int i = 0; list != null && i < list.length(); i++) {
                parkings.add(createObjectFromJson(provider, list.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            HelperNetwork.traceE(LOG_TAG, Log.getStackTraceString(e));
        }
        return parkings;
    }

    /**
     * Reads a provider's area file: {"areas":[{"type":"include|exclude|forbidden",
     * "points":[[lat,lng],...]}]}. Areas of an unknown type are skipped.
     */
    public ArrayList<ProviderArea> resposnseArea(JSONObject response, String provider) {
        ArrayList<ProviderArea> areas = new ArrayList<>();
        JSONArray list = response == null ? null : response.optJSONArray("areas");
        if (list == null) return areas;
        for (int i = 0; i < list.length(); i++) {
            try {
                ProviderArea area = ProviderArea.fromJson(list.getJSONObject(i), provider);
                if (area != null) areas.add(area);
            } catch (JSONException e) {
                HelperNetwork.traceE(LOG_TAG, Log.getStackTraceString(e));
            }
        }
        return areas;
    }
}

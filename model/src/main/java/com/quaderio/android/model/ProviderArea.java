package com.quaderio.android.model;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A polygon of a provider's business area: where its vehicles may be used (INCLUDE), holes in it
 * (EXCLUDE) and where parking is forbidden (FORBIDDEN).
 */
public class ProviderArea {

    public enum AreaType { INCLUDE, EXCLUDE, FORBIDDEN }

    public final String provider;
    public final AreaType type;
    public final ArrayList<LatLng> points;

    public ProviderArea(String provider, AreaType type, ArrayList<LatLng> points) {
        this.provider = provider;
        this.type = type;
        this.points = points;
    }

    /**
     * Reads {"type":"include|exclude|forbidden","points":[[lat,lng],...]}; null for another type.
     */
    public static ProviderArea fromJson(JSONObject json, String provider) throws JSONException {
        AreaType type;
        try {
            type = AreaType.valueOf(json.getString("type").toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
        ArrayList<LatLng> points = new ArrayList<>();
        JSONArray list = json.getJSONArray("points");
        for (int i = 0; i < list.length(); i++) {
            JSONArray point = list.getJSONArray(i);
            points.add(new LatLng(point.getDouble(0), point.getDouble(1)));
        }
        return new ProviderArea(provider, type, points);
    }
}

/*
 * Asks urbiApi for directions between two locations and copies the duration, distance, end address
 * and overview polyline of the first route's first leg into the given UrbiGeoPoint, changing it in
 * place. The result is packed into a Bundle along with the raw JSON, the point and the mode, and
 * that Bundle is returned even when no route was found.
 */
package com.quaderio.android.core.network

import android.location.Location
import android.os.Bundle

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.TypeTrasport
import com.quaderio.android.model.entity.UrbiGeoPoint

import java.util.Locale

import org.json.JSONObject

suspend fun UrbiNetworkNew.fetchGoogleDirectionByMode(
    geoPoint: UrbiGeoPoint, startLoc: Location, endLoc: Location, mode: String?
): Bundle {
    // Vehicle sharing also avoids highways, while every other transport type avoids only tolls and
    // ferries, sent as one pipe-separated string.
    val avoidTolls = if(geoPoint.typeTrasport==TypeTrasport.VEHICLE_SHARING){"tolls|highways|ferries"}else {"tolls|ferries"}
    // Each location is sent as "latitude,longitude", for example "45.46,9.19", together with the
    // device's default language code; the signature is computed with a null map.
    val objectReceive: JSONObject = urbiApi.callGoogleDirectionV3(
        startLoc.latitude.toString() + "," + startLoc.longitude.toString(), endLoc.latitude.toString() + "," + endLoc.longitude.toString(), mode,
        Locale.getDefault().language, avoidTolls, HelperNetwork.getSignature(mContext, null)
    )
    // Fields are overwritten only when present, so a response without routes or legs leaves
    // geoPoint's earlier values as they were.
    if (objectReceive.has("routes") && objectReceive.getJSONArray("routes").length() > 0) {
        val route = objectReceive.getJSONArray("routes").getJSONObject(0)
        if (route.has("legs") && route.getJSONArray("legs")
                .length() > 0
        ) {
            val leg = route.getJSONArray("legs").getJSONObject(0)
            if (leg != null) {
                if (leg.has("duration") && leg.getJSONObject("duration")
                        .has("value")
                ) geoPoint.walkTime =
                    leg.getJSONObject(
                        "duration"
                    )
                        .getInt("value")
                // Distance arrives as an integer and is widened to Float, so 1200 becomes 1200.0.
                if (leg.has("distance") && leg.getJSONObject("distance")
                        .has("value")
                ) geoPoint.distance =
                    leg.getJSONObject(
                        "distance"
                    )
                        .getInt("value").toFloat()
                if (leg.has("end_address")) geoPoint.address =
                    leg.getString(
                        "end_address"
                    )
                geoPoint.setPolyline(route.optJSONObject("overview_polyline").optString("points"))
            }
        }
    }
    // The keys PARAM1 to PARAM4 carry a fixed 101, the raw response text, the possibly updated
    // point and the mode, which may be null.
    val bundle = Bundle()
    bundle.putInt("PARAM1", 101)
    bundle.putString("PARAM2", objectReceive.toString())
    bundle.putSerializable("PARAM3", geoPoint)
    bundle.putSerializable("PARAM4", mode)
    return bundle
}

/*
 * Static helpers for location data: checking a JSON object for coordinates, finding the winding
 * direction of a polygon, and fetching Places autocomplete predictions. Both getAutocomplete
 * overloads build a request from an optional bounds box and send it through the PlacesClient. They
 * then block the caller's thread, polling every 200 ms until the task completes, and return the
 * predictions or null. The request is only made when the GoogleApiClient is non-null and
 * connected, although the query itself goes through the PlacesClient.
 */
package com.quaderio.android.model.utility.java.model.support

import com.quaderio.android.model.utility.java.Helper
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import org.json.JSONObject

open class LocationSupportBase {
    companion object {

        /**
         * Reassignable shared list of Place fields, exposed to Java as a plain static field rather
         * than through a getter.
         */
        @JvmField
        var placeFields: List<Place.Field> = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)

        @JvmStatic
        fun containsLatLon(json: JSONObject?): Boolean {
            // True only when one full pair is present and non-null, either latitude/longitude or
            // lat/lon, so a mix such as latitude with lon returns false.
            return null != json && (json.has("latitude") && json.has("longitude") && !json.isNull("latitude") && !json.isNull("longitude") || json.has("lat") && json.has("lon") && !json.isNull("lat") && !json.isNull("lon"))
        }

        /**
         * Sums (lat2 - lat1) * (lng2 + lng1) over every edge, starting with the closing edge from
         * the last vertex to the first. For (0,0), (1,0), (0,1) the terms are 0, 0 and -1, so it
         * returns true, and a zero sum also returns true. An empty list throws, because index -1
         * is read.
         */
        @JvmStatic
        fun isClockwise(region: List<LatLng>): Boolean {
            val region_length = region.size
            var sum: Double = 0.0
            var point1 = region[region_length - 1]
            for (j in 0 until region_length) {
                val point2 = region[j]
                sum += (point2.latitude - point1.latitude) * (point2.longitude + point1.longitude)
                point1 = point2
            }
            return sum <= 0.0
        }

        @JvmStatic
        fun getAutocomplete(constraint: CharSequence, mGoogleApiClient: GoogleApiClient?, mBounds: LatLngBounds?, mPlacesClient: PlacesClient?, COUNTRY_CODE: String?): ArrayList<AutocompletePrediction>? {
            // Without a connected client, nothing is requested; the method logs an error and
            // returns null.
            if (null != mGoogleApiClient && mGoogleApiClient.isConnected) {
                Helper.traceD("LocationSupportUi", "Starting autocomplete query for: " + constraint, false)
                val token = AutocompleteSessionToken.newInstance()

                // With no mBounds the bias is null, so results are not steered to any area.
                val bounds : RectangularBounds? = mBounds?.let{
                    RectangularBounds.newInstance(
                        mBounds.southwest, mBounds.northeast)
                }

                val request : FindAutocompletePredictionsRequest = FindAutocompletePredictionsRequest.builder()
                    .setLocationBias(bounds)
                    .setCountry(COUNTRY_CODE)
                    .setSessionToken(token)
                    .setQuery(constraint.toString())
                    .build()

                // Wait for predictions
                val location_service_task : Task<FindAutocompletePredictionsResponse>? =  mPlacesClient?.findAutocompletePredictions(request)

                // Blocks by polling isComplete instead of adding a listener; an interrupt is
                // printed and polling carries on.
                while (location_service_task?.isComplete == false) {
                    try {
                        Thread.sleep(200)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                }

                // Get the predictions
                val location_service_response : FindAutocompletePredictionsResponse? = if (location_service_task?.isSuccessful == true) location_service_task.result else null
                return location_service_response?.let { ArrayList(it.autocompletePredictions) }
            } else {
                Helper.traceE("LocationSupportUi", "Google API client is not connected for autocomplete query.", false)
            }
            return null


        }

        @JvmStatic
        fun getAutocomplete(constraint: CharSequence, mGoogleApiClient: GoogleApiClient?, mBounds: LatLngBounds?, mPlacesClient: PlacesClient?, location_restriction : Boolean = false): ArrayList<AutocompletePrediction>? {
            if (null != mGoogleApiClient && mGoogleApiClient.isConnected) {
                Helper.traceD("LocationSupportUi", "Starting autocomplete query for: " + constraint, false)
                val token = AutocompleteSessionToken.newInstance()

                val bounds : RectangularBounds? = mBounds?.let{
                    RectangularBounds.newInstance(
                            mBounds.southwest, mBounds.northeast)
                }

                val request : FindAutocompletePredictionsRequest.Builder = FindAutocompletePredictionsRequest.builder()
                        .setSessionToken(token)
                        .setQuery(constraint.toString())

                // A restriction drops predictions outside the bounds, while a bias only ranks
                // those inside higher.
                if (location_restriction == true) {
                    request.setLocationRestriction(bounds)
                } else {
                    request.setLocationBias(bounds)
                }
                // Wait for predictions
                val location_service_task : Task<FindAutocompletePredictionsResponse>? =  mPlacesClient?.findAutocompletePredictions(request.build())

                while (location_service_task?.isComplete == false) {
                    try {
                        Thread.sleep(200)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                }

                // Get the predictions
                val location_service_response : FindAutocompletePredictionsResponse? = if (location_service_task?.isSuccessful == true) location_service_task.result else null
                return location_service_response?.let { ArrayList(it.autocompletePredictions) }
            } else {
                Helper.traceE("LocationSupportUi", "Google API client is not connected for autocomplete query.", false)
            }
            return null


        }
    }
}

// Stand-in for the Google Places SDK entry point (autocomplete and place details need Google's
// servers): the client answers from the small list of places in places.tsv beside this module.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.StandInPlacesClient

object Places {
    private var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first." }
        return StandInPlacesClient(knownPlaces)
    }

    /** id, name, address, latitude, longitude, country code: one place a line. */
    internal val knownPlaces: List<Place> by lazy {
        Places::class.java.getResourceAsStream("/com/google/android/libraries/places/places.tsv")!!.bufferedReader().readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .map { line ->
                val f = line.split('\t')
                Place(f[0], f[1], f[2], LatLng(f[3].toDouble(), f[4].toDouble()), f[5])
            }
    }
}

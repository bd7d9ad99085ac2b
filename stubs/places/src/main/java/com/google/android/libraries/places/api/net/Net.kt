// Stand-in for the Google Places SDK client and its requests (see api/Places.kt): the client
// matches the typed words against the names and addresses of a known list of places.
package com.google.android.libraries.places.api.net

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.LocationBias
import com.google.android.libraries.places.api.model.LocationRestriction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds

interface PlacesClient {
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse>
    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse>
}

class FindAutocompletePredictionsRequest private constructor(
    val query: String?,
    val locationBias: LocationBias?,
    val locationRestriction: LocationRestriction?,
    val countries: List<String>,
    val sessionToken: AutocompleteSessionToken?
) {
    class Builder {
        private var query: String? = null
        private var bias: LocationBias? = null
        private var restriction: LocationRestriction? = null
        private var countries: List<String> = emptyList()
        private var token: AutocompleteSessionToken? = null

        fun setQuery(query: String?) = apply { this.query = query }
        fun setLocationBias(bias: LocationBias?) = apply { this.bias = bias }
        fun setLocationRestriction(restriction: LocationRestriction?) = apply { this.restriction = restriction }
        fun setCountry(country: String?) = apply { countries = listOfNotNull(country) }
        fun setSessionToken(token: AutocompleteSessionToken?) = apply { this.token = token }
        fun build() = FindAutocompletePredictionsRequest(query, bias, restriction, countries, token)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)

class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {
    class Builder(private val placeId: String, private val fields: List<Place.Field>) {
        fun build() = FetchPlaceRequest(placeId, fields)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)

internal class StandInPlacesClient(private val places: List<Place>) : PlacesClient {

    override fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val query = request.query?.trim().orEmpty()
        // Each whitespace-separated word must occur in the lowercased name and address, in any
        // order, so "station main" matches a place named "Main Station", unlike Google's
        // server-side ranking and spelling tolerance.
        val words = query.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) {
            return Tasks.forException(ApiException(Status(CommonStatusCodes.DEVELOPER_ERROR, "Query is empty")))
        }
        val restriction = request.locationRestriction as? RectangularBounds
        val bias = request.locationBias as? RectangularBounds
        val found = places.filter { p ->
            val text = "${p.name} ${p.address}".lowercase()
            words.all { text.contains(it) } &&
                (request.countries.isEmpty() || request.countries.any { it.equals(p.country, true) }) &&
                (restriction == null || restriction.contains(p.latLng!!))
        }.sortedBy { if (bias != null && bias.contains(it.latLng!!)) 0 else 1 }
        return Tasks.forResult(FindAutocompletePredictionsResponse(found.map {
            AutocompletePrediction(it.id!!, it.name.orEmpty(), it.address.orEmpty(), query)
        }))
    }

    override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val place = places.firstOrNull { it.id == request.placeId }
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.placeId)))
        return Tasks.forResult(FetchPlaceResponse(Place(
            place.id.takeIf { Place.Field.ID in request.placeFields },
            place.name.takeIf { Place.Field.NAME in request.placeFields },
            place.address.takeIf { Place.Field.ADDRESS in request.placeFields },
            place.latLng.takeIf { Place.Field.LAT_LNG in request.placeFields },
            place.country)))
    }
}

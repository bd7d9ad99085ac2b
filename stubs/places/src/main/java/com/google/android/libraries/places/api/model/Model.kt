// Stand-in for the Google Places SDK model types (see api/Places.kt): only the members the app calls.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.UUID

class Place(val id: String?, val name: String?, val address: String?, val latLng: LatLng?, internal val country: String = "") {
    enum class Field { ID, NAME, ADDRESS, LAT_LNG }
}

class AutocompleteSessionToken private constructor(private val token: String) {
    override fun toString() = token

    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}

interface LocationBias
interface LocationRestriction

class RectangularBounds private constructor(val southwest: LatLng, val northeast: LatLng) : LocationBias, LocationRestriction {
    fun contains(point: LatLng) = LatLngBounds(southwest, northeast).contains(point)

    companion object {
        @JvmStatic
        fun newInstance(southwest: LatLng, northeast: LatLng) = RectangularBounds(southwest, northeast)
    }
}

/** A match for the typed query; the given style marks the matched part of each text. */
class AutocompletePrediction(val placeId: String, private val primary: String, private val secondary: String, private val query: String) {
    fun getPrimaryText(style: CharacterStyle?): SpannableString = styled(primary, style)
    fun getSecondaryText(style: CharacterStyle?): SpannableString = styled(secondary, style)
    fun getFullText(style: CharacterStyle?): SpannableString = styled("$primary, $secondary", style)

    private fun styled(text: String, style: CharacterStyle?): SpannableString {
        val spannable = SpannableString(text)
        // Only the first case-insensitive occurrence of the whole query is styled, so the words of
        // a query that appear apart get no span, while Google's prediction marks each matched
        // substring the server reports.
        val start = text.indexOf(query, ignoreCase = true)
        if (style != null && start >= 0 && query.isNotEmpty()) {
            spannable.setSpan(CharacterStyle.wrap(style), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    override fun toString() = "$primary, $secondary"
}

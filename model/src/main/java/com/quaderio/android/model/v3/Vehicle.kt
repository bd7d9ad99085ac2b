/*
 * Holds one shared vehicle record, enriches it in place with provider and service-configuration
 * JSON, and turns its fields into drawable resource ids and display text. The drawable helpers
 * build resource names from provider, type, pinName and the model image id. Each tries a specific
 * name first, then a broader one or a bundled default. parseProvider and parseServiceConfig
 * overwrite the var fields, so the image, label and how-to-use helpers reflect whichever JSON was
 * parsed last.
 */
package com.quaderio.android.model.v3

import android.content.Context
import android.graphics.BitmapFactory
import com.quaderio.android.model.R
import com.quaderio.android.model.utility.ImageUtil
import com.quaderio.android.model.utility.getNullIfBlank
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.io.Serializable
import java.util.ArrayList
import java.util.UUID
import org.json.JSONObject

data class Vehicle(
    val code: String? = null,
    val gpl: Boolean? = null,
    val height: Int? = null,
    val length: Int? = null,
    val plateNumber: String? = null,
    val resident: Boolean? = null,
    val trailer: Trailer? = null,
    val fuel: Fuel? = null,
    val id: String? = null,
    var licensePlate: String? = null,
    var barCode: String? = null,
    val location: Location? = null,
    var model: Model? = null,
    val modelId: String? = null,
    val priceId: String? = null,
    var prices: Prices? = null,
    val provider: String? = null,
    var type: String? = null,
    var isBooked: Boolean = false,
    var name: String? = null,
    var types: ArrayList<String>? = null,
    var color: String? = null,
    var androidId: String? = null,
    var hasServiceArea: Boolean = false,
    var pinName: String? = null,
    var canOpen: Boolean = false,
    var walkTime: Int = 0,
    var distance: Float = 0.toFloat(),
    var polyline: String? = null,
    var hasVehicleDetailsEndpoint: Boolean = false,
    var requiresQRCode: Boolean = false,
    var requiresPhotoEnd: Boolean = false,
    var canOpenSeat: Boolean = false,

    // v3/serviceconfig
    var tos: Tos? = null,
    var company: String? = null,
    var urlHowToUse: String? = null,
    var customerServicePhone: String? = null
) : Serializable {

    /**
     * Joins the trimmed id and the provider. A null id is replaced by a random UUID, so such a
     * vehicle gets a different key on every call, and a null provider is appended as the text
     * "null".
     */
    fun markerId(): String = (if (id != null) id.trim() else UUID.randomUUID()
        .toString()) + provider

    /**
     * Type is compared ignoring case but provider is compared case-sensitively, and a null
     * provider gives false.
     */
    val isGovoltK: Boolean
        get() = Type.kickscooter.name.equals(type, ignoreCase = true) && provider.equals(
            Provider.govolt.name,
            ignoreCase = false
        )

    /**
     * An empty pinName, which parseProvider stores when the key is missing, counts as absent. For
     * example, provider "ABC" with no pinName gives "ic_pin_abc", while pinName "x" gives "ic_x".
     */
    val stringPinResource: String
        get() = (if (pinName.isNullOrEmpty()) "ic_pin_${provider?.toLowerCase()}" else "ic_$pinName")

    fun getIconResource(context: Context): Int {
        var res = ImageUtil.getIdentifierDrawableByName(
            "ic_$provider", context
        )

        // A non-positive id means the first name was not found, so the logo variant is tried with
        // the default logo as the last fallback.
        if (res <= 0) {
            res = ImageUtil.getIdentifierDrawableByName(
                "ic_${provider}_logo", context, R.drawable.ic_default_logo
            )
        }

        return res
    }

    fun getMarker(context: Context?): BitmapDescriptor? {
        if (context == null)
            return null

        val resources = context.resources
        // Tries the type-specific pin first, e.g. "ic_pin_abc_car", then the plain pin name, and
        // finally the generic marker.
        var idImage = ImageUtil.getIdentifierDrawableByName(
            "${stringPinResource}_$type", context, 0
        )

        if (idImage <= 0)
            idImage = ImageUtil.getIdentifierDrawableByName(
                stringPinResource, context, R.drawable.ic_pin_marker_generic
            )

        return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, idImage))
    }

    fun getCarImage(context: Context): Int {
        // No default is passed here, so when neither the model image nor the provider/type image
        // exists the non-positive id is returned as is.
        var idImage = ImageUtil.getIdentifierDrawableByName("ic_${model?.imageId}", context)

        if (idImage <= 0)
            idImage = ImageUtil.getIdentifierDrawableByName("ic_${provider}_$type", context)

        return idImage
    }

    fun getCarImageOrLogo(context: Context): Int {
        var idImage = ImageUtil.getIdentifierDrawableByName("ic_${provider}_$type", context)

        if (idImage <= 0)
            idImage = getIconResource(context)
        return idImage
    }

    /**
     * Tries the booked pin without the type before the type-specific one, which is the reverse of
     * the order getMarker uses.
     */
    fun getMarkerBook(context: Context): Int {
        var id = ImageUtil.getIdentifierDrawableByName("${stringPinResource}_booked", context)

        if (id <= 0)
            id = ImageUtil.getIdentifierDrawableByName(
                "${stringPinResource}_${type}_booked", context, R.drawable.ic_pin_marker_generic
            )

        return id
    }

    /**
     * A null object leaves every field unchanged. optString returns an empty string for missing
     * keys, so absent text fields become "" rather than null.
     */
    fun parseProvider(provider: JSONObject?) {
        provider?.let {
            name = it.optString("name")
            color = it.optString("color")
            hasServiceArea = it.optBoolean("hasServiceArea")
            androidId = it.optString("androidId")
            pinName = it.optString("pinName")
            canOpen = it.optBoolean("canOpen", false)
            canOpenSeat = it.optBoolean("canOpenSeat", false)
            hasVehicleDetailsEndpoint = it.optBoolean("hasVehicleDetailsEndpoint", false)
            requiresQRCode = it.optBoolean("requiresQRCode", false)
            requiresPhotoEnd = it.optBoolean("requiresPhotoEnd", false)
            urlHowToUse = it.optString("urlHowToUse")
            customerServicePhone = it.optString("customerServicePhone")
        }
    }

    /**
     * urlHowToUse and customerServicePhone are replaced only by non-blank values here.
     * parseProvider overwrites them unconditionally, so calling it after this method discards
     * these values.
     */
    fun parseServiceConfig(serviceConfig: JSONObject?) {
        serviceConfig?.let {
            company = it.optString("name")

            it.optJSONObject("tos")?.let { tosJSon ->
                val carTos = tosJSon.optString("howToUseCar").getNullIfBlank()
                val scooterTos = tosJSon.optString("howToUseScooter").getNullIfBlank()
                val kickScooterTos = tosJSon.optString("howToUseKickscooter").getNullIfBlank()
                val bikeTos = tosJSon.optString("howToUseBike").getNullIfBlank()
                // Missing version or url keys are kept as empty strings.
                val tosVersion = tosJSon.optString("version")
                val tosUrl = tosJSon.optString("url")

                tos = Tos(
                    tosVersion, tosUrl, carTos, scooterTos, kickScooterTos, bikeTos
                )

                if (tosJSon.optString("urlHowToUse").isNotBlank())
                    urlHowToUse = tosJSon.optString("urlHowToUse")
            }

            if (it.optString("phone").isNotBlank())
                customerServicePhone = it.optString("phone")
        }
    }

    fun howToUseByType(): String? {
        // A type that maps to none of the four cases, or a missing tos, falls through to
        // urlHowToUse.
        val tos = when (Type.toType(type)) {
            Type.kickscooter -> this.tos?.howToUseKickscooter
            Type.scooter -> this.tos?.howToUseScooter
            Type.car -> this.tos?.howToUseCar
            Type.bike -> this.tos?.howToUseBike
            else -> null
        }
        return tos ?: urlHowToUse
    }

    /**
     * True only for the four listed type names, compared ignoring case, so a null type gives
     * false.
     */
    val isVehicleSharing: Boolean
        get() = Type.kickscooter.name.equals(type, ignoreCase = true) ||
                Type.scooter.name.equals(type, ignoreCase = true) ||
                Type.bike.name.equals(type, ignoreCase = true) ||
                Type.car.name.equals(type, ignoreCase = true)

    fun needRefuel(): Boolean {
        // Either condition is enough. For example, a range of 30 with a percent of 15 still needs
        // refuelling.
        if (fuel?.range != null && fuel.range <= 5) //km
            return true
        if (fuel?.percent != null && fuel.percent <= 20)
            return true
        return false
    }

    val fuelValue: String
        get() = when {
            fuel?.range != null -> "${fuel.range.toInt()} km"
            fuel?.percent != null -> "${fuel.percent.toInt()} %"
            else -> "ND"
        }

    /**
     * Uses the type argument rather than the vehicle's own type. Any other or null type falls back
     * to licensePlate, then modelId, then "ND".
     */
    fun getLabelByType(type: Type?) = when (type) {
        Type.kickscooter -> "E-scooter"
        Type.scooter -> "Scooter " + licensePlate
        Type.car -> "Car " + (licensePlate
            ?: modelId)
        Type.bike -> "Bike"
        else -> licensePlate
            ?: modelId
            ?: "ND"
    }

    /**
     * Returns null only when both licensePlate and barCode are null.
     */
    fun getLicensePlatOrCod(): String? = licensePlate
        ?: barCode

    /**
     * Returns false whatever the vehicle's state.
     */
    fun canHaveTwoBook(): Boolean = false
}

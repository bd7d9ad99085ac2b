/*
 * Holds a Serializable place with nullable coordinates and address fields; a new instance gets a
 * random UUID id unless one is given. Missing coordinates read as 0.0 through the two getters and
 * toOldLocation.
 */
package com.quaderio.android.model.v3

import java.io.Serializable
import java.util.UUID

open class Location(
    var id: String? = UUID.randomUUID().toString(),
    var name: String? = null,
    var address: String? = null,
    var shortName: String? = "",
    var alt: Double? = null,
    var description: String? = null,
    var lat: Double? = null,
    var lon: Double? = null,
    var houseNumber: String? = null,
    var googlePlaceId: String? = null
) : Serializable {
    companion object {
        val DEFAULT_LAT_LNG = 0.0
    }

    /**
     * True only when both coordinates are set; alt is not checked.
     */
    fun isValid(): Boolean {
        return lat != null && lon != null
    }

    /**
     * Maps positionally into the entity class with null as the sixth argument, so lat null and lon
     * 12.5 become 0.0 and 12.5.
     */
    fun toOldLocation(): com.quaderio.android.model.entity.Location {
        return com.quaderio.android.model.entity.Location(
            lat ?: DEFAULT_LAT_LNG,
            lon ?: DEFAULT_LAT_LNG,
            address,
            googlePlaceId,
            name,
            null,
            houseNumber
        )
    }

    fun getLatOrDafault() = lat ?: DEFAULT_LAT_LNG

    fun getLonOrDafault() = lon ?: DEFAULT_LAT_LNG

    override fun toString(): String {
        return "Location(id=$id, name=$name, address=$address, shortName='$shortName', alt=$alt, " +
                "description=$description, lat=$lat, lon=$lon, houseNumber=$houseNumber, googlePlaceId=$googlePlaceId)"
    }
}

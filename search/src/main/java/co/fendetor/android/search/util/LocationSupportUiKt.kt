/*
 * Extension converters from LocationUrbi to the two Location models. toLocation copies the
 * coordinates, address, city, house number and Google place id, while toLocationV3 carries only
 * latitude, longitude and address.
 */
@file:JvmName("LocationSupportUiKt")

package co.fendetor.android.search.util

import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.utility.java.model.LocationUrbi

fun LocationUrbi.toLocation(): Location {
    val location = Location(
        this.latitude,
        this.longitude,
        this.address
    )
    location.city = this.city
    location.houseNumber = this.houseNumber
    location.googlePlaceId = this.googlePlaceId
    return location
}

fun LocationUrbi.toLocationV3(): com.quaderio.android.model.v3.Location {
    return com.quaderio.android.model.v3.Location(
        lat = this.latitude,
        lon = this.longitude,
        address = this.address
    )
}

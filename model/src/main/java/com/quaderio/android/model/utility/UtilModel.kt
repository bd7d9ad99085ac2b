/*
 * Adapts model data for the app: it takes the price from the first Moving that has an offer and
 * maps the older Location entity onto the v3 Location.
 */
package com.quaderio.android.model.utility

import com.quaderio.android.model.entity.price.Moving
import com.quaderio.android.model.utility.java.HelperJava
import com.quaderio.android.model.v3.Location

class UtilModel {
    companion object {

        @JvmStatic
        fun getFirstOffer(list: List<Moving>): String {
            // Only the first Moving with a non-empty offer counts. If that Moving's fixed is null,
            // the result is "", even when a later Moving has a price.
            return (list.find { !it.offer.isNullOrEmpty() })?.let { moving ->
                moving.fixed?.let { HelperJava.getPriceByLocate(it.toInt(), true) } ?: ""

            } ?: ""
        }

        @JvmStatic
        fun toNewLocation(oldLoc: com.quaderio.android.model.entity.Location): Location {
            // The fields are copied one to one.
            return Location(
                lat = oldLoc.latitude,
                lon = oldLoc.longitude,
                name = oldLoc.name,
                address = oldLoc.address,
                googlePlaceId = oldLoc.googlePlaceId,
                houseNumber = oldLoc.houseNumber
            )
        }
    }
}

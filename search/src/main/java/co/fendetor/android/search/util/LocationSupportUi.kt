/*
 * Turns a Google Places result into the app's Location and builds a square map bounds around a
 * point. When the place has no position, the Location falls back to the default coordinates. Both
 * functions live in the companion, so they need no instance and share no state.
 */
package co.fendetor.android.search.util

import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.entity.support.LocationSupport
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.Place
import com.google.maps.android.SphericalUtil
import kotlin.math.sqrt

class LocationSupportUi : LocationSupport() {
    companion object {

        fun getLocationFromPlace(place: Place): Location {
            val latLng = place.latLng ?: LatLng(
                Location.DEFAULT_LATITUDE,
                Location.DEFAULT_LONGITUDE
            )
            return Location(
                latLng.latitude,
                latLng.longitude,
                place.address.toString(),
                place.id,
                place.name.toString()
            )
        }

        fun getBoundsFromPosition(currentPosition: LatLng, meter: Double): LatLngBounds {
            // Angoli SW e NE sulla diagonale, a meter * sqrt(2) dal centro
            val distanceF = meter * sqrt(2.0)
            // Heading 225° points south-west and 45° north-east. With meter = 1000, distanceF ≈
            // 1414.2 m, which puts each corner about 1000 m off the centre on both axes, so the
            // box is roughly 2 km on a side.
            val southWest: LatLng =
                SphericalUtil.computeOffset(currentPosition, distanceF, 225.0)
            val northEast: LatLng =
                SphericalUtil.computeOffset(currentPosition, distanceF, 45.0)
            return LatLngBounds(southWest, northEast)
        }
    }
}

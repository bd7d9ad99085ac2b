package co.fendetor.android.tripo.models

import com.quaderio.android.model.v3.BookingLocation

/**
 * Bundles booking locations with an optional image id, which may be null.
 */
data class LocationContainer(val locationList: List<BookingLocation>, val imageIdToShow: Int?)

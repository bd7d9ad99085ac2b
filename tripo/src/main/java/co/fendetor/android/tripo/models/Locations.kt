package co.fendetor.android.tripo.models

import com.quaderio.android.model.v3.BookingLocation

/**
 * Holds an optional origin and an optional destination booking location.
 */
data class Locations(val origin: BookingLocation?, val destination: BookingLocation?)

package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * What a ferry sale was for: the route and sailing of each direction (returnTripInfo only for a
 * round trip). Kept in a shop item's originalData under "bookingInfo".
 */
data class BookingInfo(
    val tripInfo: BookingTripInfo,
    val returnTripInfo: BookingTripInfo? = null
) : Serializable

data class BookingTripInfo(
    val route: Route,
    val scheduledTrip: ScheduledTrip
) : Serializable

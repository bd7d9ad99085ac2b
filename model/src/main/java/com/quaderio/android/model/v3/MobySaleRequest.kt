package com.quaderio.android.model.v3

/**
 * This class will be used for Moby Sale Request
 * */
data class MobySaleRequest(
    val bookingRequest: BookingRequest?,
    val estimate: Estimate?,
    val resourceMap: Map<String, ArrayList<AvailabilityResource>>?,
    val returnResourceMap: Map<String, ArrayList<AvailabilityResource>>?
)

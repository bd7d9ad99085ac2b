package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * Real-time information of a trip: its delay when last seen.
 */
data class RTTripInfo(
    val tripId: String,
    val lastDelaySeconds: Int? = null
) : Serializable

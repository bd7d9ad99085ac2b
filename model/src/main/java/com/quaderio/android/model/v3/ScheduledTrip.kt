package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A scheduled sailing of a route.
 */
data class ScheduledTrip(
    val company: String?,
    val departureDate: Long,
    val arrivalDate: Long,
    val routeCode: String? = null,
    val shipCode: String? = null,
    val shipName: String? = null,
    val tripCode: String? = null
) : Serializable

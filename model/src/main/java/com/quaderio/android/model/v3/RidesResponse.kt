/*
 * Wraps an optional list of rides, null by default.
 */
package com.quaderio.android.model.v3

data class RidesResponse(
		val rides: List<Ride>? = null
)

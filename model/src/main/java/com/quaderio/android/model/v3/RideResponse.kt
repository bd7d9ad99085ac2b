/*
 * Wraps one ride, which may be null, as a response.
 */
package com.quaderio.android.model.v3

data class RideResponse(val ride: Ride? = null)

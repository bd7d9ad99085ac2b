package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A service level (e.g. a class or a seat type) of a trip.
 */
data class TripService(
    val id: String,
    val name: String?
) : Serializable

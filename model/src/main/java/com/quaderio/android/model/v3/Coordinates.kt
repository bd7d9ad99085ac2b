package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A point (latitude, longitude, altitude when known).
 */
data class Coordinates(
    val alt: Double? = null,
    val lat: Double,
    val lon: Double
) : Serializable

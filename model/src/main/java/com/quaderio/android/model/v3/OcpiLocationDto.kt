/*
 * Describes one location by its address, coordinates, country, provider, care phone and
 * reservation window in minutes.
 */
package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * Serializable, so it can be passed whole; opening times and both formatted prices may be null.
 */
data class OcpiLocationDto(
    val address: String,
    val city: String,
    val coordinates: Coordinates,
    val country: String,
    val customerCarePhone: String,
    val id: String,
    val name: String,
    val provider: String,
    val reservationMinutes: Int,
    val openingTimes: OcpiHours?,
    val parkingTimeFormattedPrice: String?,
    val reservationFormattedPrice: String?
) : Serializable

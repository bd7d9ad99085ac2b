/*
 * Pairs a matched vehicle with its distance in whole meters.
 */
package com.quaderio.android.model.v3

data class QRCodeMatches(
    val distanceInMeters: Long,
    val vehicle: Vehicle
)

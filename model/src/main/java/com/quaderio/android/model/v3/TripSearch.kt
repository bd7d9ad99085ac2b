/*
 * Criteria for a trip search; only departureTime is required, the rest nullable.
 */
package com.quaderio.android.model.v3

data class TripSearch (
    val departureTime: Long,
    val arrivalLocationId: String?,
    val departureLocationId: String?,
    val maxNumberOfChanges: Int?,
)

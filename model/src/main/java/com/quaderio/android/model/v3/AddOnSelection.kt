/*
 * Selects an add-on for a trip group, optionally narrowed to one passenger and trip.
 */
package com.quaderio.android.model.v3

data class AddOnSelection (
    val addOnId: String,
    val tripGroupId: String,
    val passengerId: String?,
    val tripId: String?
)

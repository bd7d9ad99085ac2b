/*
 * Add-on offer with a price and a maximum amount, optionally scoped to a passenger and a trip.
 */
package com.quaderio.android.model.v3

data class AddOnOffer (
    val id: String,
    val maxAmount: Int,
    val name: String,
    val price: Int,
    val description: String?,
    val passengerId: String?,
    val tripId: String?
)

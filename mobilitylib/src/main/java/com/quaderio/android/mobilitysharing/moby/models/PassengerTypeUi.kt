/*
 * Passenger-type entry in which only quantity is mutable, changed in place.
 */
package com.quaderio.android.mobilitysharing.moby.models

data class PassengerTypeUi(
    val passengerCode: String,
    var quantity: Int,
    val typecode: Int,
    val minQuantity: Int,
)

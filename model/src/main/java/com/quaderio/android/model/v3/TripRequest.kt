/*
 * Holds passenger counts, vehicles, accommodations and add-ons requested for one trip code; every
 * field is nullable, so unset values stay null.
 */
package com.quaderio.android.model.v3

data class TripRequest(
    val accomodations: ArrayList<AccomodationRequest>?,
    val addOns: ArrayList<Any>?,
    val adults: Int?,
    val animals: Int?,
    val bicycles: Int?,
    val children: Int?,
    val infants: Int?,
    val newborns: Int?,
    val residentAdults: Int?,
    val residentChildren: Int?,
    val tripCode: String?,
    val vehicles: ArrayList<Vehicle>?,
    )

/*
 * Holds an add-on's id, name, integer price and nullable description.
 */
package com.quaderio.android.model.v3

data class ReservationAddOn(
    val id: String,
    val name: String,
    val price: Int,
    val description: String?
)

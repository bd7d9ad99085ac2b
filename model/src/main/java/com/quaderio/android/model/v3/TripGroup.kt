package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * The trips (legs) of a solution with the offers that can be bought for them.
 */
data class TripGroup(
    val id: String,
    val trips: ArrayList<Trip>,
    val tripOffers: ArrayList<TripOffer>? = null
) : Serializable

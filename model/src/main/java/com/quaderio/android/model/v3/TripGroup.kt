package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * The trips (legs) of a solution with the offers that can be bought for them and, once sold, the
 * documents (tickets) of the group.
 */
data class TripGroup(
    val id: String,
    val trips: ArrayList<Trip>,
    val tripOffers: ArrayList<TripOffer> = arrayListOf(),
    val documents: ArrayList<Document>? = null
) : Serializable

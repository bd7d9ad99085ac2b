package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A ferry route with the document data it asks of passengers.
 */
data class ExtendedRoute(
    val arrivalZone: String,
    val code: String,
    val departureZone: String,
    val docData: String,
    val label: String,
    val mandatoryDoc: String
) : Serializable

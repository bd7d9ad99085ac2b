/*
 * Route entry compared by reference, since it is not a data class.
 */
package com.quaderio.android.mobilitysharing.moby.models

/**
 * isPreferred and isHeader are var, so they can be changed after construction.
 */
class RouteUi(
    val arrivalZone: String,
    val code: String,
    val departureZone: String,
    val docData: String,
    val label: String,
    val mandatoryDoc: String,
    var isPreferred: Boolean,
    var isHeader: Boolean
)

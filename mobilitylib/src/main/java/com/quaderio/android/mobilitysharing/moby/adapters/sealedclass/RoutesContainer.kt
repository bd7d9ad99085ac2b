/*
 * Pairs departure and return route strings; either one may be null.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

data class RoutesContainer(
    val departureRouteString: String?,
    val returnRouteString: String?
)

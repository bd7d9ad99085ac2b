/*
 * Immutable trip with Long departure and arrival values, resource lists grouped by string key in
 * resourceMap, and optional estimates.
 */
package com.quaderio.android.model.v3

data class AvailabilityTrip(
        val arrivalDate: Long,
        val company: String,
        val departureDate: Long,
        val resourceMap: Map<String, ArrayList<AvailabilityResource>>,
        val estimatesResponse: ExtendedEstimatesResponse?,
        val routeCode: String?,
        val shipCode: String?,
        val shipName: String?,
        val tripCode: String?
)

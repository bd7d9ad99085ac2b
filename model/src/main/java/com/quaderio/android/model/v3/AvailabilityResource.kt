/*
 * Immutable description of one bookable resource; only code and company are required, and every
 * other field may be null.
 */
package com.quaderio.android.model.v3

data class AvailabilityResource(
        val code: String,
        val company: String,
        val cabinType: CabinType?,
        val categoryCode: String?,
        val categoryInfo: String?,
        val label: String?,
        val offerType: OfferType?,
        val passengerType: PassengerType?,
        val trailerType: TrailerType?,
        val vehicleType: VehicleType?
)

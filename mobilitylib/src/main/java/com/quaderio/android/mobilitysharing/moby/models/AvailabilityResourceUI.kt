/*
 * Describes one resource from a company, keyed by code, with optional cabin, offer, passenger,
 * trailer and vehicle types, plus optional length and height.
 */
package com.quaderio.android.mobilitysharing.moby.models

import com.quaderio.android.model.v3.CabinType
import com.quaderio.android.model.v3.OfferType
import com.quaderio.android.model.v3.PassengerType
import com.quaderio.android.model.v3.TrailerType
import com.quaderio.android.model.v3.VehicleType

/**
 * Only quantity is a var, so the count can change in place; isResident is private, so code outside
 * the class cannot read it.
 */
data class AvailabilityResourceUI(
        val code: String,
        val company: String,
        val cabinType: CabinType?,
        val categoryCode: String?,
        val categoryInfo: String?,
        val label: String?,
        val offerType: OfferType?,
        val passengerType: PassengerType?,
        val trailerType: TrailerType?,
        val vehicleType: VehicleType?,
        var quantity: Int,
        val typeCode: Int,
        private val isResident: Boolean,
        val isGpl: Boolean,
        val userLength: Int?,
        val userHeight: Int?
)

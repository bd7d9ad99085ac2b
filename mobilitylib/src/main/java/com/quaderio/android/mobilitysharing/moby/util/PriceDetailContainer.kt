/*
 * Pairs the departure and return leg data needed for a price breakdown: company and ship names,
 * voyages, passenger amounts, offers, cabin selections and vehicles, with only data-class
 * behaviour.
 */
package com.quaderio.android.mobilitysharing.moby.util

import com.quaderio.android.mobilitysharing.moby.models.AvailabilityResourceUI
import com.quaderio.android.mobilitysharing.moby.repository.Offer
import com.quaderio.android.mobilitysharing.moby.repository.PassengersAmounts
import com.quaderio.android.mobilitysharing.moby.repository.Vehicles
import com.quaderio.android.mobilitysharing.moby.repository.Voyage

/**
 * Only the two voyages and the two cabin lists may be null; every other field must be supplied for
 * both legs.
 */
data class PriceDetailContainer(
    val departureCompanyName: String,
    val returnCompanyName: String,
    val departureShipName: String,
    val returnShipName: String,
    val departureVoyage: Voyage?,
    val returnVoyage: Voyage?,
    val departurePaxAmounts: PassengersAmounts,
    val returnPaxAmounts: PassengersAmounts,
    val departureOffer: Offer,
    val returnOffer: Offer,
    val departureTripCabinTypesList: List<AvailabilityResourceUI>?,
    val returnTripCabinTypesList: List<AvailabilityResourceUI>?,
    val departureVehicles: Vehicles,
    val returnVehicles: Vehicles
)

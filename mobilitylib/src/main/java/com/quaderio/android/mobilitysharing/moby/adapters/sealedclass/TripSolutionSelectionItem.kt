package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

import com.quaderio.android.mobilitysharing.moby.repository.Offer
import com.quaderio.android.model.v3.AvailabilityTrip
import com.quaderio.android.model.v3.TripOption

sealed class TripSolutionSelectionItem {
    // This class will allow you to choose any element that will be part of the view types used
    data class HeadLine(val headlineText: String): TripSolutionSelectionItem()
    /**
     * departureOffer may be null, so a Voyage can be built without an offer and each consumer must
     * handle that case.
     */
    data class Voyage(val departurePlace: String, val arrivalPlace: String, val departureOffer: Offer?, val voyageSolution: AvailabilityTrip): TripSolutionSelectionItem()
    data class TrainVoyage(val tripOption: TripOption): TripSolutionSelectionItem()
}

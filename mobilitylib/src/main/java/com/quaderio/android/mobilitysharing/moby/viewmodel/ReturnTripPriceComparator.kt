/*
 * Orders estimate-with-offer UI items by ascending return trip price; an item lacking a return
 * estimate or price yields null, which compareValues sorts first.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import com.quaderio.android.mobilitysharing.moby.models.EstimatesWithOfferUi

class ReturnTripPriceComparator : java.util.Comparator<EstimatesWithOfferUi> {

    override fun compare(first: EstimatesWithOfferUi, second: EstimatesWithOfferUi): Int {
        val firstPrice = first.returnTripEstimate?.tripPrice
        val secondPrice = second.returnTripEstimate?.tripPrice
        return compareValues(firstPrice, secondPrice)
    }
}

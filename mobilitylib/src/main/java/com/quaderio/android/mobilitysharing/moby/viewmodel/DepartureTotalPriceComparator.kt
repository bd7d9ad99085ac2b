/*
 * Orders estimate-with-offer UI items by ascending totalPrice using compareValues, which places a
 * null price, if one occurs, before any non-null price.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import com.quaderio.android.mobilitysharing.moby.models.EstimatesWithOfferUi

class DepartureTotalPriceComparator : java.util.Comparator<EstimatesWithOfferUi> {

    override fun compare(first: EstimatesWithOfferUi, second: EstimatesWithOfferUi): Int {
        val firstPrice = first.totalPrice
        val secondPrice = second.totalPrice
        return compareValues(firstPrice, secondPrice)
    }
}

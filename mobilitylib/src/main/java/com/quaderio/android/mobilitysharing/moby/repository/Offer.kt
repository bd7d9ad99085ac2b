/*
 * Holds the estimate list offered to the user and the one they selected.
 */
package com.quaderio.android.mobilitysharing.moby.repository

import com.quaderio.android.mobilitysharing.moby.models.EstimatesWithOfferUi

data class Offer(val estimateWithOfferUiList : List<EstimatesWithOfferUi> = emptyList(),
                 val selectedOffer : EstimatesWithOfferUi? = null
) {

    /**
     * Returns null when nothing is selected, otherwise true whenever the two prices compare
     * unequal.
     */
    fun isTotalPriceDiscounted(): Boolean? {
        return selectedOffer?.let{
            it.totalPrice.compareTo(it.totalPriceNoDiscount)!=0
        }
    }

}

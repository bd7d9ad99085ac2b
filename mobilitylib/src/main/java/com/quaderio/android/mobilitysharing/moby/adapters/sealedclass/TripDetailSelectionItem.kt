package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

import com.quaderio.android.mobilitysharing.moby.models.EstimatesWithOfferUi

/**
 * Sealed, so a when over these items can be exhaustive; a new subclass must be handled by every
 * such exhaustive when.
 */
sealed class TripDetailSelectionItem {
    // This class will allow you to choose any element that will be part of the view types used
    data class Header(val content: HeaderContent): TripDetailSelectionItem()
    data class VoyageOptionsItem(val code: Int, val textToShow: String, val iconCode: String): TripDetailSelectionItem()
    data class HeadLine(val text: String): TripDetailSelectionItem()
    data class OfferSelector(val offer: EstimatesWithOfferUi): TripDetailSelectionItem()
    data class Message(val message: String): TripDetailSelectionItem()
}

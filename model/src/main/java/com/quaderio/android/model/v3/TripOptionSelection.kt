package com.quaderio.android.model.v3

import java.util.ArrayList

/**
 * Only the offer selections and option id are required and non-null; a null add-on or seat list is
 * distinct from an empty one.
 */
data class TripOptionSelection(
        // (data-type: js.array, items: {$ref: js.TripOfferSelection})
        // (required: tripOfferSelections)
        val tripOfferSelections: ArrayList<TripOfferSelection>,
        // (data-type: js.string)
        // (required: tripOptionId)
        val tripOptionId: String,
        // (data-type: js.array, items: {$ref: js.AddOnSelection})
        val addOnSelections: ArrayList<AddOnSelection>?,
        // (data-type: js.array, items: {$ref: js.SeatSelection})
        val seatSelections: ArrayList<SeatSelection>?
)

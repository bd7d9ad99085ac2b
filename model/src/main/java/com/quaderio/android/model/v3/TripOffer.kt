/*
 * Describes one priced trip offer with its currency, level, seat-selection offer, sellability and
 * status. Optional maps hold add-on amounts and add-on offer lists, both keyed by string.
 */
package com.quaderio.android.model.v3

/**
 * All amounts are plain Ints with no unit of their own, and currency is carried separately as a
 * string.
 */
data class TripOffer(val currency: String, val level: Level, val offer: Offer,
                     val seatSelectionAmount: Int, val seatSelectionOffer: SeatSelectionOffer,
                     val sellability: Sellability, val status: Status, val totalAmount: Int,
                     val totalAmountNoDiscount: Int, val tripAmount: Int,
                     val addOnAmountMap: Map<String, Int>?,
                     val addOnOfferMap: Map<String, ArrayList<AddOnOffer>>?,
                     val passengerId: String?, val service: TripService?) {

    enum class Level {
        BASIC,
        ADVANCED,
        SPECIAL_REQUIREMENTS
    }

    enum class Sellability {
        SELLABLE,
        CONDITIONALLY_SELLABLE,
        NOT_SELLABLE
    }

    /**
     * Has the same four names as TripOption.Status but is a separate type.
     */
    enum class Status {
        CANCELLED,
        OFFERED,
        SELECTED,
        SOLD
    }
}

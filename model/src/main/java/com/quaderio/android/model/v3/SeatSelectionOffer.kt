package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * Whether seats can be chosen for an offer.
 */
data class SeatSelectionOffer(
    val mode: Mode? = null,
    val amount: Int? = null
) : Serializable {
    enum class Mode {
        NOT_AVAILABLE,
        FREE,
        PAID
    }
}

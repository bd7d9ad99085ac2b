package com.quaderio.android.model.v3

/**
 * The add-ons chosen for the outward and return trips.
 */
data class SelectAddOnsRequest(
    val outTripAddOnSelection: ArrayList<AddOnSelection>?,
    val inTripAddOnSelection: ArrayList<AddOnSelection>?
)

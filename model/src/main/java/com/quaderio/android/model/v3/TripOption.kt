/*
 * Describes a provider's trip option with its status and trip groups, plus an optional description
 * and sold amount.
 */
package com.quaderio.android.model.v3

data class TripOption(val id: String, val provider: String, val status: Status,
                      val tripGroups: ArrayList<TripGroup>, val description: String?,
                      val soldAmount: Int?) {
    /**
     * Mirrors TripOffer.Status, so converting between the two needs a mapping by name, such as
     * valueOf(name).
     */
    enum class Status {
        CANCELLED,
        OFFERED,
        SELECTED,
        SOLD
    }
}

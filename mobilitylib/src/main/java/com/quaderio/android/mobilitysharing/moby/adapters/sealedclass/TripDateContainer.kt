/*
 * Immutable snapshot of the outbound and return date-picker state: visibility flags, the chosen
 * dates and the arrays of selectable dates.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

import java.util.Calendar
import java.util.Date

/**
 * Array properties would make the generated data-class equals and hashCode compare references, so
 * both are overridden below.
 */
data class TripDateContainer(
    val showGoingDatePicker: Boolean,
    val showReturnDatePicker: Boolean,
    val isGoingTrip: Boolean,
    val returnEnabled: Boolean,
    val departureDate: Date?,
    val returnDate: Date?,
    val departureDatesList: Array<Calendar>,
    val returnDatesList: Array<Calendar>

) {
    // Equality considers every field, comparing the two date arrays by content; hash uses the arrays
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TripDateContainer

        if (showGoingDatePicker != other.showGoingDatePicker) return false
        if (showReturnDatePicker != other.showReturnDatePicker) return false
        if (isGoingTrip != other.isGoingTrip) return false
        if (returnEnabled != other.returnEnabled) return false
        if (departureDate != other.departureDate) return false
        if (returnDate != other.returnDate) return false

        // contentEquals matches element by element using Calendar.equals, so the same dates in a
        // different order count as unequal.
        if (!departureDatesList.contentEquals(other.departureDatesList)) return false
        if (!returnDatesList.contentEquals(other.returnDatesList)) return false

        return true
    }

    override fun hashCode(): Int {
        // Only the arrays feed the hash: equal instances still hash alike, and instances that
        // differ only in flags or dates simply collide.
        var result = departureDatesList.contentHashCode()
        result = 31 * result + returnDatesList.contentHashCode()
        return result
    }


}

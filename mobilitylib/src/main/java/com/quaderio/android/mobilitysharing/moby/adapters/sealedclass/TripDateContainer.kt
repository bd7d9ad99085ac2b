package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

import java.util.Calendar
import java.util.Date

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
    // Equality and hash only consider the contents of the two date arrays
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TripDateContainer

        // Default data class equality compares arrays by reference, so contentEquals is needed for
        // lists with equal dates to match.
        if (!departureDatesList.contentEquals(other.departureDatesList)) return false
        if (!returnDatesList.contentEquals(other.returnDatesList)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = departureDatesList.contentHashCode()
        // Hashes the same two arrays that equals reads, so equal containers always hash equally.
        result = 31 * result + returnDatesList.contentHashCode()
        return result
    }


}

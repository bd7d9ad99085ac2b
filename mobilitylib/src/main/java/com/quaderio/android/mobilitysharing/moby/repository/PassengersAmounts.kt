/*
 * Holds passenger counts per category for a booking and derives totals and limit checks from them.
 * Pets and the resident flag never enter any total, and resident adults and children are counted
 * apart from plain adults and children.
 */
package com.quaderio.android.mobilitysharing.moby.repository

import com.quaderio.android.mobilitysharing.moby.util.BookingCodes

data class PassengersAmounts(val adult : Int = BookingCodes.DEFAULT_ADULT_AMOUNT,
                             val child : Int = BookingCodes.DEFAULT_PAX_AMOUNT,
                             val infant : Int = BookingCodes.DEFAULT_PAX_AMOUNT,
                             val newBorn : Int = BookingCodes.DEFAULT_PAX_AMOUNT,
                             val pet : Int = BookingCodes.DEFAULT_PAX_AMOUNT,
                             val resident : Boolean = false,
                             val residentAdult : Int = BookingCodes.DEFAULT_PAX_AMOUNT,
                             val residentChild : Int = BookingCodes.DEFAULT_PAX_AMOUNT)
{
    val paxTotalAmount: Int
        get() {
            return (adult + child + infant + newBorn + residentAdult + residentChild)
        }
    /**
     * Same as paxTotalAmount minus newborns; for example, 4 adults, 3 children, 2 infants and 1
     * newborn give 9 here and 10 in paxTotalAmount.
     */
    val paxTotalAmountNoNewBorn: Int
        get() = adult + child + infant + residentAdult + residentChild

    // newborns do not count towards the passenger limit
    val isMaxPaxReached: Boolean
        get() = paxTotalAmountNoNewBorn > 9
    val ifAdultResidentExist: Boolean
        get() = residentAdult > 0
    val ifResidentareMoreThanZero: Boolean
        get() = residentAdult > 0 || residentChild > 0
    /**
     * Counts both plain and resident adults, for example 2 adults plus 1 resident adult gives 3.
     */
    val totalAdultAmount: Int
        get() = adult + residentAdult
}

package com.quaderio.android.core.network.utility

/**
 * Actions on a running vehicle rental.
 */
enum class RentalAction {
    OPEN, END, LOCK, UNLOCK, OPENSEAT
}

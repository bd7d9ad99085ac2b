/*
 * Defines three error variants that each carry a message, and thisErrorMessage returns that
 * message whichever variant this is.
 */
package com.quaderio.android.ticketlib.utility

sealed class TicketLibError {
    data class Error(val message: String) : TicketLibError()
    data class ErrorAndBack(val message: String) : TicketLibError()
    data class ErrorAndQuit(val message: String) : TicketLibError()

    val thisErrorMessage: String get() = when (this) {
        is Error -> this.message
        is ErrorAndBack -> this.message
        is ErrorAndQuit -> this.message
    }
}

/*
 * Wraps a single non-null reservation as a response payload.
 */
package com.quaderio.android.model.v3

data class ReservationResponse(val reservation: Reservation)

/*
 * Carries only the payment mode used when paying for a reservation.
 */
package com.quaderio.android.model.v3

data class OcpiPayReservationRequest(
    val paymentMode: PaymentMode
)

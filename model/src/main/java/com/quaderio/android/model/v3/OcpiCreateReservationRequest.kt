/*
 * Request for creating a reservation, in which only paymentMode and tokenUid may be null. Unlike
 * its sibling classes it is not Serializable.
 */
package com.quaderio.android.model.v3

data class OcpiCreateReservationRequest(
        val connectorId: String,
        val evseUid: String,
        val locationId: String,
        val provider: String,
        val userProfileId: String,
        val paymentMode: PaymentMode?,
        val tokenUid: String?
)

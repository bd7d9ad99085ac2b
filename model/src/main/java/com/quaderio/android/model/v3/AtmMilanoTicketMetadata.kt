/*
 * Describes one ticket with a required price, identity and status, plus nullable order, QR and
 * validation-time fields.
 */
package com.quaderio.android.model.v3

data class AtmMilanoTicketMetadata(
    val durationDescription: String,
    val pnr: String,
    val price: Double,
    val tariffId: Int,
    val ticketDescription: String,
    val validityStatus: ValidityStatus,
    val orderId: Int?,
    val qrCode: String?,
    val validationDateTime: String?,
    val validationEndTime: String?
) {
    /**
     * The declaration order INACTIVE, ACTIVE, EXPIRED gives the ordinals 0, 1 and 2.
     */
    enum class ValidityStatus {
        INACTIVE,
        ACTIVE,
        EXPIRED
    }
}

/*
 * Holds one invoicing profile; apart from invoiceProfileType, every field is nullable.
 */
package com.quaderio.android.model.v3

data class InvoiceProfile(
    val invoiceProfileType: InvoiceProfileType,
    val address: Address?,
    val businessName: String?,
    val certifiedMail: String?,
    val firstName: String?,
    val fiscalCode: String?,
    val id: String?,
    val invoiceProfileName: String?,
    val lastName: String?,
    val recipientCode: String?,
    val vatNumber: String?
) {
    /**
     * Required kind of profile, choosing between billing a person and billing a business.
     */
    enum class InvoiceProfileType {
        PERSON,
        BUSINESS
    }
}

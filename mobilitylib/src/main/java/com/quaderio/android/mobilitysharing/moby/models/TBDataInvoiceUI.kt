/*
 * Holds invoice-profile form data as a Serializable item tagged INVOICE, with the address nested
 * as an AddressUI that defaults to an empty instance rather than null.
 */
package com.quaderio.android.mobilitysharing.moby.models

import com.quaderio.android.model.v3.InvoiceProfile

data class TBDataInvoiceUI (
        var invoiceProfileType: String? = null,
        var address: AddressUI = AddressUI(),
        var firstName: String? = null,
        var lastName: String? = null,
        var businessName: String? = null,
        var vatNumber: String? = null,
        var fiscalCode: String? = null,
        var certifiedMail: String? = null,
        var recipientCode: String? = null,
        var profileType: InvoiceProfile.InvoiceProfileType? = null
): TBDataItemUI(TBDataItemTypeUI.INVOICE) {
    /**
     * Counts as complete whenever firstName is non-null; every other field, including businessName
     * and address, is not checked.
     */
    override fun isComplete(): Boolean {
        return firstName != null
    }

    override fun isDocumentNumberRequiredAndFilled(): Boolean {
        return true
    }
}

/*
 * Wraps one nullable invoice profile as a request value.
 */
package com.quaderio.android.model.v3

data class SetInvoiceProfileRequest(
    val invoiceProfile: InvoiceProfile?
)

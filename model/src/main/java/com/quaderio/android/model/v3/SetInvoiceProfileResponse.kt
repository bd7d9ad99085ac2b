/*
 * Wraps one nullable invoice profile, with the same shape as its request.
 */
package com.quaderio.android.model.v3

data class SetInvoiceProfileResponse(
    val invoiceProfile: InvoiceProfile?
)

/*
 * Wraps one non-null Voucher with optional old and new prices held as Doubles.
 */
package com.quaderio.android.model.v3

data class VoucherResponse(
    val voucher: Voucher,
    val oldPrice: Double?,
    val newPrice: Double?
)

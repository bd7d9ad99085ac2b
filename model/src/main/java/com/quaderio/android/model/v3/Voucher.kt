/*
 * Voucher record where every field is nullable, so callers must handle any absent value; assigned,
 * redeemed and validUntil are Longs, and redeemWith names a ShopItemType.
 */
package com.quaderio.android.model.v3

import com.quaderio.android.model.v3enum.City
import com.quaderio.android.model.v3enum.Provider

data class Voucher(
    val assigned: Long?,
    val channel: String?,
    val city: City?,
    val code: String?,
    val discountedPrice: Int?,
    val id: Int?,
    val name: String?,
    val orderId: Int?,
    val provider: Provider?,
    val redeemWith: ShopItemType?,
    val redeemed: Long?,
    val status: String?,
    val validUntil: Long?,
    val variant: String?,
    val discountPercentage: Int?
)

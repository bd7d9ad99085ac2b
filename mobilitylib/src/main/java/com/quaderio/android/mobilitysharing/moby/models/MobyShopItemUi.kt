/*
 * Gathers a shop item's identifiers, timestamps, documents, vouchers, status and booking results,
 * with every property nullable so readers must handle absent values.
 */
package com.quaderio.android.mobilitysharing.moby.models

import com.quaderio.android.model.v3.BookingInfo
import com.quaderio.android.model.v3.BookingResponse
import com.quaderio.android.model.v3.Documents
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopItemType
import com.quaderio.android.model.v3.Voucher
import com.google.gson.JsonElement

import java.util.ArrayList

/**
 * extraFields is untyped Gson JSON left for the reader to interpret, and vouchers is a mutable
 * ArrayList whose contents can change even though the reference is val.
 */
data class MobyShopItemUi(
    val barcode: String?,
    val companyId: Int?,
    val created: Long?,
    val documents: Documents?,
    val expiration: Long?,
    val extraFields: JsonElement?,
    val id: Int?,
    val orderId: Int?,
    val pnr: String?,
    val quantity: Int?,
    val shopItemType: ShopItemType?,
    val status: ShopItem.Status?,
    val userId: Long?,
    val vouchers: ArrayList<Voucher>?,
    val bookingInfo: BookingInfo?,
    val confirmOptionResponse: BookingResponse?
)

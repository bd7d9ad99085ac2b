/*
 * Describes a shop order whose only required values are quantity and shopItemType; every other
 * property defaults to null, and metadata and privateMetadata hold free-form Gson JSON trees.
 * Nested enums list the order statuses and order kinds.
 */
package com.quaderio.android.model.v3

import com.quaderio.android.model.v3enum.City
import com.google.gson.JsonElement

/**
 * Only clientSecret and registrationInfo are var, and changing either after construction also
 * changes the generated equals and hashCode, so avoid it while the order sits in a hash-based set
 * or map.
 */
data class ShopOrder(
    val quantity: Int,
    val shopItemType: ShopItemType,

    val shopOrderType: ShopOrderType? = null,

    val status: Status? = null,
    val amount: Int? = null,
    val at3amPending: Boolean? = null,
    val city: City? = null,
    var clientSecret: String? = null,
    val companyId: Int? = null,
    val created: Long? = null,
    val credit: Int? = null,
    val description: String? = null,
    val deviceId: String? = null,
    val documents: Documents? = null,
    val every1hPending: Boolean? = null,
    val every5mPending: Boolean? = null,
    val id: Int? = null,
    val metadata: JsonElement? = null,
    val paymentMode: PaymentMode? = null,
    val privateMetadata: JsonElement? = null,
    val processed: Long? = null,
    var registrationInfo: RegistrationInfo? = null,
    val shopItem: ShopItem? = null,
    val useCredit: Boolean? = null,
    val userId: Long? = null,
    val uuid: String? = null,
    val voucher: String? = null,
    val apiVersion: Int? = null,
    val errorMessage: String? = null,
    val pnr: String? = null,
) {
    enum class Status {
        unprocessed,
        reserved,
        processing,
        processed_ok,
        reserved_error,
        processed_error,
        abandoned,
        waiting_confirmation,
        cancelled
    }

    enum class ShopOrderType {
        sale,
        date_time_change,
        trip_change,
        cancellation,
        renewal,
    }
}

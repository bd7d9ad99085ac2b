/*
 * Pairs a shop order type with the trip group it applies to.
 */
package com.quaderio.android.model.v3

data class PostSaleOperation(
    val shopOrderType: ShopOrderType,
    val tripGroupId: String,
) {
    enum class ShopOrderType {
        sale, date_time_change, trip_change, cancellation, renewal
    }
}

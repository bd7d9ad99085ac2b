/*
 * Wraps an order to send together with an async flag; both may be null.
 */
package com.quaderio.android.model.v3

data class ShopOrderRequest(
    val async: Boolean?,
    val order: ShopOrder?
)

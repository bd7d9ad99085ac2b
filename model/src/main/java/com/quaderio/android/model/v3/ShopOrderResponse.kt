/*
 * Pairs a returned order with a wallet; either may be null.
 */
package com.quaderio.android.model.v3

data class ShopOrderResponse(
    val order: ShopOrder?,
    val wallet:UrbiWallet?
)

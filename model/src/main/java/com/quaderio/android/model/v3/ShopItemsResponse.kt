/*
 * Wraps a non-null list of ShopItem entries in one response object.
 */
package com.quaderio.android.model.v3

import java.util.ArrayList

data class ShopItemsResponse(
    val shopItems: ArrayList<ShopItem>
)

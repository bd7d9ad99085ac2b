/*
 * Bundles a shop item with its metadata, orders and optional renewable flag.
 */
package com.quaderio.android.model.v3

data class AtmMilanoItem (

        val item: ShopItem,

        val itemMetadata: AtmMilanoShopItemMetadata,

        val orders: ArrayList<AtmMilanoOrder>,

        val renewable: Boolean?
)

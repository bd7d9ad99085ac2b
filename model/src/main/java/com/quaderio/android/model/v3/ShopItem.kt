/*
 * Models one shop item: expiration, id and type are required, every other field is nullable and
 * defaults to null, and free-form JSON stays as Gson trees.
 */
package com.quaderio.android.model.v3

import com.quaderio.android.model.v3enum.City
import com.google.gson.JsonElement
import java.util.ArrayList

/**
 * shopItemType is the only var and is part of equals and hashCode, so changing it breaks lookups
 * of an item held in a HashSet.
 */
data class ShopItem(
        val created: Long?= null,
        val expiration: Long,
        val id: Int,
        val quantity: Int?=null,
        var shopItemType: ShopItemType,
        val category: String?= null,
        val status: Status?= null,
        val updated: Long?= null,
        val userId: Long?= null,
        val amount: Int?=null,
        val anonymized: Anonymized?= null,
        val barcode: String?= null,
        val city: City? = null,
        val companyId: Int? = null,
        val description: String? = null,
        val documents: Documents? = null,
        val metadata: JsonElement?= null,
        val extraFields: JsonElement? = null,
        val lockedByOrderId : Int? = null,
        val orderId : Int? = null,
        val originalData : JsonElement? = null,
        val pnr : String? = null,
        val validFrom : Long? = null,
        val vouchers : ArrayList<Voucher>? = null,
        val provider: String? = null) {
    /**
     * Has three states, so a Boolean could not hold it.
     */
    enum class Anonymized {
        TRUE,
        FALSE,
        PENDING
    }

    /**
     * These names are lowercase, unlike Anonymized, and valueOf matches case exactly, so "SOLD"
     * fails.
     */
    enum class Status {
        pending,
        sold,
        activated,
        error,
        cancelled,
        closed;
    }
}

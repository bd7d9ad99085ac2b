/*
 * Immutable record whose fields are all nullable; productList holds elements of any type, so
 * readers must cast them.
 */
package com.quaderio.android.model.v3

import java.util.ArrayList

data class OneTimeAmount(
    val amount: Long?,
    val currency: String?,
    val description: String?,
    val pointOfService: PointOfService?,
    val productList: ArrayList<Any>?,
    val status: String?,
    val transactionId: String?
)

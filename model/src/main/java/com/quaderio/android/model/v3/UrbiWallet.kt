/*
 * Holds a user's wallet amount in a currency, with optional timestamps and messages; Serializable
 * allows Java serialization.
 */
package com.quaderio.android.model.v3

import java.io.Serializable

data class UrbiWallet(
    val amount: Int,
    val currency: String,
    val id: Int,
    val userId: Long,
    val created: Long?,
    val updated: Long?,
    val type: String?,
    val infoMessage: String? = null,
    val description: String? = null,
) : Serializable

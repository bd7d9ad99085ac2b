package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * The documents (tickets, receipts) attached to a shop item or order.
 */
data class Documents(
    val documents: ArrayList<Document>? = null
) : Serializable

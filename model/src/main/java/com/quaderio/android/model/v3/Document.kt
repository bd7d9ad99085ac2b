package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A downloadable document of an order.
 */
data class Document(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val url: String? = null
) : Serializable

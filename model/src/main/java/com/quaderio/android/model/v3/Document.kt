package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A downloadable document of an order: its key (the path under the shop item it is fetched from),
 * title and file name, whether it is still valid, and whether it is a ticket or another document.
 */
data class Document(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val url: String? = null,
    val key: String? = null,
    val title: String = "",
    val fileName: String = "",
    val valid: Boolean = false,
    val documentType: DocumentType? = null
) : Serializable {
    enum class DocumentType {
        ticket,
        receipt
    }
}

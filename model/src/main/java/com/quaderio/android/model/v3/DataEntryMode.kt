package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * How the subscriber's data was entered: scanned from the document, or typed.
 */
data class DataEntryMode(
    val scanned: Boolean? = null,
    val type: Type? = null
) : Serializable {
    enum class Type {
        manual,
        ocr
    }
}

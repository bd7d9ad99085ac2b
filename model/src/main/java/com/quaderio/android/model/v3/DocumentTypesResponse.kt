package com.quaderio.android.model.v3

/**
 * The identity documents a ferry company accepts.
 */
data class DocumentTypesResponse(
    val documentTypes: List<DocumentType>
)

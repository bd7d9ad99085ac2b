package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A kind of identity document a ferry passenger may show.
 */
data class DocumentType(
    val code: String,
    val label: String?
) : Serializable

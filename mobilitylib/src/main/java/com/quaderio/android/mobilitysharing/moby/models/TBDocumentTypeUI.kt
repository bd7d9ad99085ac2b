/*
 * Wraps a DocumentType so lists show its label, or empty text when the label is null.
 */
package com.quaderio.android.mobilitysharing.moby.models

import com.quaderio.android.model.v3.DocumentType

data class TBDocumentTypeUI(val document: DocumentType) {
    override fun toString(): String {
        return document.label ?: ""
    }
}

/*
 * Bundles a list of documents with a shop item id and its recap type.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass

import com.quaderio.android.model.v3.Document

data class PdfRecap(
    val documentList: List<Document>,
    val shopItemId: Int,
    val pdfRecapType: PdfRecapType
) {
}

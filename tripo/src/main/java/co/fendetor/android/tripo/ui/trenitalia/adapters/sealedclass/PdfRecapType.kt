/*
 * A closed set of two recap kinds, so `when` checks can be exhaustive.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass

sealed class PdfRecapType {
    object Ticket : PdfRecapType()
    object TaxDoc : PdfRecapType()
}

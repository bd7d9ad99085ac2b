/*
 * Exactly two singleton choices, so a when over them needs no else branch.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

sealed class InvoiceTypeSelection {
    object VatSelection: InvoiceTypeSelection()

    object FiscalCodeSelection : InvoiceTypeSelection()
}

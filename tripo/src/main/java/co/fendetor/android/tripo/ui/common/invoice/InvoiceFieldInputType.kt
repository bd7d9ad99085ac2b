/*
 * Closed set of input kinds for invoice fields: none, letters, numbers.
 */
package co.fendetor.android.tripo.ui.common.invoice

sealed class InvoiceFieldInputType {
    object None : InvoiceFieldInputType()
    object Letter : InvoiceFieldInputType()
    object Number : InvoiceFieldInputType()
}

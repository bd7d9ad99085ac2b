/*
 * Invoice actions either choose an InvoiceTypeSelection or set one InvoiceFieldType field to a
 * string value.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

sealed class InvoiceAction {
    data class InvoiceTypeAction(val selection: InvoiceTypeSelection): InvoiceAction()
    data class InvoiceFieldAction(val type: InvoiceFieldType, val value: String): InvoiceAction()
}

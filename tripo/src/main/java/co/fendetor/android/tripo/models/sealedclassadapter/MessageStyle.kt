/*
 * Four singleton message styles, each object being a single shared instance.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

sealed class MessageStyle {
    object CheckVat : MessageStyle()
    object SearchVat : MessageStyle()
    object NewVat : MessageStyle()
    object FiscalCode : MessageStyle()
}

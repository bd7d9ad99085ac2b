/*
 * Three stateless variants, WhiteBack, GreyBack and WhiteBackWithInfo, with no fields to compare.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

sealed class HeadLineType{
    object WhiteBack:HeadLineType()
    object GreyBack:HeadLineType()
    object WhiteBackWithInfo:HeadLineType()
}

/*
 * One action kind: a new quantity for a given add-on selector.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

sealed class AddOnSelectionAction{
    data class QuantityMod(val item: AddOnItemDetail.AddOnSelector, val quantity:Int):AddOnSelectionAction()
}

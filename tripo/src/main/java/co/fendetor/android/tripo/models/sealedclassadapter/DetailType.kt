/*
 * Three stateless singletons tagging which kind of detail a DetailContainer holds.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

sealed class DetailType {
    object TripDetail:DetailType()
    object TripPriceDetail:DetailType()
    object PostSaleDetail:DetailType()
}

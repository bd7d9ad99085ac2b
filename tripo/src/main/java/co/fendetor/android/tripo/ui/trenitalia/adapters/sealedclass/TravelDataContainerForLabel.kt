/*
 * Pairs a shop item id and travel title with an optional travel id.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass

data class TravelDataContainerForLabel(
    val shopItemId: Int,
    val travelId: String?,
    val travelTitle: String
)

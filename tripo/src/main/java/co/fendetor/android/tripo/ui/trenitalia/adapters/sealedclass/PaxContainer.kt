/*
 * Holds one passenger's display data, where the loyalty card and points may be null.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass

data class PaxContainer(
    val iconId: Int,
    val paxName: String,
    val paxType: String,
    val loyaltyCard: String?,
    val loyaltyPoint: String?
)

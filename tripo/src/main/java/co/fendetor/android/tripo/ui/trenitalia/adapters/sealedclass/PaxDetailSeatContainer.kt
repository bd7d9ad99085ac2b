/*
 * Groups three value strings, each paired with its own label string, and none are nullable.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass

data class PaxDetailSeatContainer(
    val firstInfo: String,
    val firstInfoLabel: String,
    val secondInfo: String,
    val secondInfoLabel: String,
    val thirdInfo: String,
    val thirdInfoLabel: String,
)

/*
 * Groups seat selection state with an optional price string, and data-class equality compares all
 * five fields.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import co.fendetor.android.tripo.models.TripoSeatSelected
import co.fendetor.android.tripo.models.conf.TripoProvider

data class SeatSelectorContainer(val selectedSeatsList: List<TripoSeatSelected>, val isSeatSelected: Boolean, val price: String?, val totalPaxAmount: Int, val tripoProvider: TripoProvider)

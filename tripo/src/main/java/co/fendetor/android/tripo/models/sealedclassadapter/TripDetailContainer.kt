/*
 * Bundles one Trip with its provider, an optional waiting-time pair, and flags for first and last
 * position.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import co.fendetor.android.tripo.models.conf.TripoProvider
import com.quaderio.android.model.v3.Trip

data class TripDetailContainer(
    val isFirst: Boolean,
    val isLast: Boolean,
    val trip: Trip,
    val waitingTime: Pair<Int, Int>?,
    val provider: TripoProvider
)

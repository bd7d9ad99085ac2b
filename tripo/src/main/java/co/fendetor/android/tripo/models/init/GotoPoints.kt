/*
 * Models navigation targets; goto turns each one into a fragment switch through the listener or,
 * for CloseAll, finishes the activity it holds.
 */
package co.fendetor.android.tripo.models.init

import android.app.Activity
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.ui.common.SearchTripsAndShowTicketsFragment
import co.fendetor.android.tripo.ui.common.ShowTripFromTransactionFragment
import co.fendetor.android.tripo.util.exhaustive

sealed class GotoPoints {

    object TripoHome : GotoPoints()

    object ShowTripsFromTrans : GotoPoints()

    /**
     * Chaining exhaustive makes the when an expression, so the compiler needs a branch for every
     * subclass; each fragment branch passes a new instance and its class name as tag.
     */
    internal fun goto(fragmentListener: TripoFragmentListener) = when (this) {
        is TripoHome -> fragmentListener.goTo(
            SearchTripsAndShowTicketsFragment.newInstance(),
            true,
            true,
            "SearchTripsAndShowTicketsFragment"
        )
        is ShowTripsFromTrans -> fragmentListener.goTo(
            ShowTripFromTransactionFragment.newInstance(),
            true,
            true,
            "ShowTripFromTransactionFragment"
        )
        is CloseAll -> activity.finish()
    }.exhaustive

    /**
     * Holds the activity to finish, which is why it is a data class and not a singleton like the
     * other targets.
     */
    data class CloseAll(val activity: Activity) : GotoPoints()

}

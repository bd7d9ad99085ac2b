package co.fendetor.android.tripo.models

import com.quaderio.android.model.v3.TripOption

/**
 * One page of a trip search: the page count, this page's index and its solutions.
 */
data class TripsWithPage(val nPages: Int, val pageIndex: Int, val tripOptionList: List<TripOption>)

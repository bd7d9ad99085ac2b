package co.fendetor.android.tripo.models

import com.quaderio.android.model.v3.TripPassenger

/**
 * A search result: the passengers of the order and the page of trips found.
 */
class TripsAndPax(val passengers: ArrayList<TripPassenger>, tripsWithPage: TripsWithPage) {
    val trips: TripsWithPage = tripsWithPage
}

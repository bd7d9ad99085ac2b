/*
 * Sealed set of actions from a voyage results list: open a trip's detail, select a voyage, or
 * request another page.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

sealed class TripBookingVoyageSolutionAction {

    data class ShowDetail(val tripId: String, val price: Int?) : TripBookingVoyageSolutionAction()

    data class SelectVoyage(val tripId: String) : TripBookingVoyageSolutionAction()

    data class MoreResult(val page: Int) : TripBookingVoyageSolutionAction()
}

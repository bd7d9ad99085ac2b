/*
 * Sealed set of actions from a trip detail screen: choosing a service or sub-service, an offer
 * with its position, or a seat or add-on selector.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import co.fendetor.android.tripo.models.TripOfferWithId

sealed class TripDetailSelectionAction {

    /**
     * Same single Service field as SubServiceAction, so only the subclass type tells the two
     * apart.
     */
    data class ServiceAction(
        val serviceSelected: Service
    ) : TripDetailSelectionAction()

    data class SubServiceAction(
        val serviceSelected: Service
    ) : TripDetailSelectionAction()


    data class OfferAction(val tripOffer: TripOfferWithId, val position: Int) :
        TripDetailSelectionAction()

    data class SeatSelectionAction(val seatSelector: TrainTripDetailSelectionItem.SeatSelector) :
        TripDetailSelectionAction()

    data class AddOnSelectionAction(val addOnSelector: TrainTripDetailSelectionItem.AddOnSelector) :
        TripDetailSelectionAction()

}

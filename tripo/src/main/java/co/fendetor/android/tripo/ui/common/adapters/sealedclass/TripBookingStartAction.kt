/*
 * Closed set of events the booking start list can report back: most are stateless singletons, and
 * the rest carry the flag or object the event concerns.
 */
package co.fendetor.android.tripo.ui.common.adapters.sealedclass

import co.fendetor.android.tripo.models.TicketAndVoyageRecap

sealed class TripBookingStartAction {
    data class DateSelectedAction(val isReturn: Boolean) : TripBookingStartAction()
    data class TimeSelectedAction(val isReturn: Boolean) : TripBookingStartAction()

    object SwitchPlacesAction : TripBookingStartAction()
    object OnlyGoing : TripBookingStartAction()
    object GoingAndReturn : TripBookingStartAction()

    object DeparturePlaceAction : TripBookingStartAction()
    object ArrivalPlaceAction : TripBookingStartAction()

    data class OptionSelectedAction(val type: TripBookingOption) : TripBookingStartAction()

    /**
     * Although id is private, as a data class constructor property it still takes part in equals,
     * hashCode and toString.
     */
    data class SwitchSeletedAction(val isActivated: Boolean, private val id: Int) : TripBookingStartAction()

    data class BookedTripSelectedAction(val bookedTrip: TicketAndVoyageRecap) : TripBookingStartAction()

    object UserData : TripBookingStartAction()

}

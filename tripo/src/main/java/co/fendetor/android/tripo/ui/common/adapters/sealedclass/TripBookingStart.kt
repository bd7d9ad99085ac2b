/*
 * Closed set of item models for a trip booking start list, with each subclass carrying only the
 * data its item needs. Because the hierarchy is sealed, a `when` over it can be exhaustive without
 * an else branch, so adding a subclass forces every such `when` to be updated.
 */
package co.fendetor.android.tripo.ui.common.adapters.sealedclass

import co.fendetor.android.tripo.models.Locations
import co.fendetor.android.tripo.models.TicketAndVoyageRecap
import co.fendetor.android.tripo.models.TripoMainTraveler
import co.fendetor.android.tripo.models.sealedclassadapter.EmptySpaceType

import java.util.Calendar

sealed class TripBookingStart {
    data class RouteSelectorWithSwitch(val locations: Locations) : TripBookingStart()

    data class TripTypeSelector(val isGoingAndReturnTrip: Boolean) : TripBookingStart()

    data class DateTimeSelector(
            val dateCalendar: Calendar,
            val isReturn: Boolean,
            val isGoingAndReturn: Boolean,
            val isTripHourSelectable: Boolean) : TripBookingStart()


    /**
     * Wraps a TripBookingOption, so one item type covers passengers, vehicles, cabins and
     * dimensions.
     */
    data class OptionSelector(val optionType: TripBookingOption) : TripBookingStart()

    data class SwitchSelector(val isActivated: Boolean) : TripBookingStart()

    data class HeadLine(val type: TripBookingStartHeadLineType) : TripBookingStart()

    data class UserData(val mainTraveler: TripoMainTraveler?) : TripBookingStart()

    data class BookedTripSelector(val ticket: TicketAndVoyageRecap) : TripBookingStart()

    object NoTrip : TripBookingStart()

    data class EmptySelector(val type: EmptySpaceType) : TripBookingStart()
}

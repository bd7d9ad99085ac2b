/*
 * Defines the closed set of item kinds that a start-booking selection list can hold, each a data
 * class carrying the values for one kind of entry, such as a route, a date, a ticket, a dialog or
 * a switch.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

import co.fendetor.android.tripo.models.TrenitaliaShopItemUi
import com.quaderio.android.mobilitysharing.moby.models.MobyShopItemUi
import java.util.Date

/**
 * Being sealed, a when over these subclasses can be exhaustive without an else branch, so adding a
 * subclass forces such expressions to handle it.
 */
sealed class StartBookingUserSelectionItem {

    data class RouteSelector(val routesContainer: RoutesContainer) :
        StartBookingUserSelectionItem()

    data class DateSelector(
        val routesContainer: RoutesContainer,
        val tripDateContainer: TripDateContainer
    ) : StartBookingUserSelectionItem()

    /**
     * The date may be null, but minimumDate must always be given; showPicker is false unless the
     * caller sets it.
     */
    data class DateTimeSelector(
        val date: Date?,
        val isReturn: Boolean,
        val showPicker: Boolean = false,
        val minimumDate: Date
    ) : StartBookingUserSelectionItem()

    /**
     * Equality is by value, so two items with the same code, text and icon code compare equal.
     */
    data class VoyageOptionsItem(
        val code: Int,
        val textToShow: String,
        val iconCode: String
    ) : StartBookingUserSelectionItem()

    data class HeadLine(val text: String) : StartBookingUserSelectionItem()

    data class MobyTicketSelector(val ticketObj: MobyShopItemUi) : StartBookingUserSelectionItem()

    data class TrenitaliaTicketSelector(val ticketObj: TrenitaliaShopItemUi) :
        StartBookingUserSelectionItem()

    data class ShowDialog(val item: ShowDialogInfoContainer) : StartBookingUserSelectionItem()

    data class SwitchSelector(val isActivated: Boolean, val text: String) :
        StartBookingUserSelectionItem()

    /**
     * One flag distinguishes a round trip, when true, from a one-way trip.
     */
    data class TripTypeSelector(val isGoingAndReturnTrip: Boolean) :
        StartBookingUserSelectionItem()

}

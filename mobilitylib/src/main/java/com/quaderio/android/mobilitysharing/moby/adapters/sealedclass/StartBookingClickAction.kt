/*
 * Defines the closed set of user actions raised by the booking start UI. Each subclass carries
 * only its payload, such as a shop item, a selector, a date or a toggle flag. Because the class is
 * sealed, the compiler can check a when over it for exhaustiveness.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

import com.quaderio.android.mobilitysharing.moby.models.MobyShopItemUi
import java.util.Date

sealed class StartBookingClickAction {
    data class MobyTicketSelection(val item: MobyShopItemUi) : StartBookingClickAction()
    data class TrenitaliaTicketSelection(val item: StartBookingUserSelectionItem.TrenitaliaTicketSelector) : StartBookingClickAction()
    object DepartureDateAction : StartBookingClickAction()
    object ReturnDateAction : StartBookingClickAction()
    /**
     * The date is nullable, so handlers must cope with a departure selector that has no chosen
     * date.
     */
    data class DepartureDateSelectedAction(
        val item: StartBookingUserSelectionItem.DateSelector,
        val date: Date?
    ) : StartBookingClickAction()

    data class ReturnDateSelectedAction(
        val item: StartBookingUserSelectionItem.DateSelector,
        val date: Date?
    ) : StartBookingClickAction()

    /**
     * Unlike the two selector-bound actions above, this carries a non-null date and uses isReturn
     * to tell return from departure.
     */
    data class DateSelectedAction(val date: Date, val isReturn: Boolean) : StartBookingClickAction()
    data class ShowInfoDialogAction(val item: StartBookingUserSelectionItem.ShowDialog) : StartBookingClickAction()
    object DepartureRouteAction : StartBookingClickAction()
    object ReturnRouteAction : StartBookingClickAction()
    object CancelReturnRouteAction : StartBookingClickAction()
    data class VoyageOptionAction(val item: StartBookingUserSelectionItem.VoyageOptionsItem) : StartBookingClickAction()
    object SwitchPlacesAction : StartBookingClickAction()
    data class NoChangesAction(val isActivated: Boolean) : StartBookingClickAction()
    object OnlyGoing : StartBookingClickAction()
    object GoingAndReturn : StartBookingClickAction()
}

/*
 * Builds ticket objects from a shop order and hands them to the ticket library's paged QR code
 * screen. openMultipleTickets reads the trip options and passengers from the order item's
 * originalData, calls createTicket once per option, then starts one activity with the whole list.
 * createTicket fills each ticket's title, logo, route, passenger count, codes and stop text from
 * the option's first trip.
 */
package co.fendetor.android.tripo.ui.common

import android.content.Context

import androidx.core.content.ContextCompat

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.util.deserializePassengers
import co.fendetor.android.tripo.util.deserializeTripOptions

import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.TripOption
import com.quaderio.android.model.v3.TripPassenger
import com.quaderio.android.ticketlib.TicketStart
import com.quaderio.android.ticketlib.model.Ticket

/**
 * Only the first trip of the first trip group is used. A null qrCode or pnr throws.
 */
private fun createTicket(context: Context, tripOption: TripOption, passengers: List<TripPassenger>): Ticket {
    val ticketTitle = context.getString(R.string.your_ticket).toUpperCase()
    // The drawable is asserted non-null, so a missing resource throws here.
    val logo = ContextCompat.getDrawable(context, R.drawable.terravision)!!
    // A departure named A and an arrival named B give the route "A > B".
    val routeName = tripOption.tripGroups[0].trips[0].departureLocation.name + " > " + tripOption.tripGroups[0].trips[0].arrivalLocation.name
    // The plural form is used only for more than one passenger.
    val passengersQty = if (passengers.size > 1) "${passengers.size} passeggeri" else "${passengers.size} passeggero"

    // Each stop's short name, a colon and a line break, then its description; stops are separated
    // by a blank line and the disclaimer string comes last.
    val locationName = tripOption.tripGroups[0].trips[0].departureLocation.shortName + ":\n" +
            tripOption.tripGroups[0].trips[0].departureLocation.description + "\n\n" +
            tripOption.tripGroups[0].trips[0].arrivalLocation.shortName + ":\n" +
            tripOption.tripGroups[0].trips[0].arrivalLocation.description + "\n\n" +
            context.resources.getString(R.string.tripo_terravision_ticket_disclaimer)

    // The passenger name slot takes the first passenger's first and last name joined by a space,
    // or an empty string when there are no passengers.
    return Ticket(
        ticketTitle,
        logo,
        routeName,
        passengersQty,
        tripOption.tripGroups[0].trips[0].qrCode!!,
        tripOption.tripGroups[0].trips[0].pnr!!,
        "",
        "",
        passengers.firstOrNull()?.let { it.firstName + " " + it.lastName } ?: "",
        tripOption.tripGroups[0].trips[0].departureTime,
        "",
        locationName
    )
}

fun openMultipleTickets(
    context: Context,
    shopOrder: ShopOrder,
    userMail:String?
) {
    // One ticket is built per trip option, each with the same passenger list.
    val list = deserializeTripOptions(shopOrder.shopItem?.originalData)
    val passengers = deserializePassengers(shopOrder.shopItem?.originalData)
    val tickets = mutableListOf<Ticket>()
    list?.let {
        // A null or empty list starts no activity.
        if (list.isNotEmpty()) {
            for (item in list) {
                tickets.add(
                    createTicket(context, item, passengers)
                )
            }
            // The activity starts only after every ticket is built, so if createTicket throws for
            // any option, no screen opens.
            TicketStart.TicketLibStart.startPagedQrCodeActivity(context, tickets)
        }
    }
}

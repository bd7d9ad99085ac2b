/*
 * Defines a closed set of outcomes and events: login, library updates, errors, ticket purchase,
 * activation, signing and server time. Because the class is sealed, a when over these cases can be
 * exhaustive without an else branch.
 */
package co.fendetor.android.transpo.atac.lib

import modules.AtacPurchaseModule.dataStructureModule.ticketToken.OrderedTicket
import modules.ticketManagerModule.TicketData.PurchasedTicket

sealed class AtacLibAction {

    object Error: AtacLibAction()

    data class LibUpdate(val updated: Boolean): AtacLibAction()

    object UserLogged : AtacLibAction()

    data class ErrorMessage(val message: String) : AtacLibAction()

    //purchase
    data class PurchaseNewTicket(val url: String) : AtacLibAction()

    data class TicketTokenPurchasing(
        val token: String,
        val price: Int,
        val ticket: OrderedTicket
    ) : AtacLibAction()

    data class PurchasedTickets(val tickets: List<PurchasedTicket>) : AtacLibAction()

    /**
     * The ticket is nullable, so receivers must handle the case where no ticket came back.
     */
    data class SinglePurchasedTicket(val ticket: PurchasedTicket?) : AtacLibAction()

    data class ActivatedTicket(val ticket: PurchasedTicket) : AtacLibAction()

    data class SignedTicketData(val data: String) : AtacLibAction()

    object UpdatedTicketState : AtacLibAction()

    object DownloadedPurchasedTickets : AtacLibAction()

    data class ServerTime(val time: Long) : AtacLibAction()
}

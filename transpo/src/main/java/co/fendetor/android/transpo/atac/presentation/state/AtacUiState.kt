/*
 * Defines every state an ATAC screen can be told to show, from login and purchase steps to ticket
 * lists, QR data and messages. Being sealed, a `when` over it can cover every case without an else
 * branch.
 */
package co.fendetor.android.transpo.atac.presentation.state

import co.fendetor.android.transpo.atac.model.AtacPurchasedTicket
import co.fendetor.android.transpo.atac.model.AtacTranspoOrderedTicket

sealed class AtacUiState {
    object UserLogged : AtacUiState()
    data class ObtainedPurchasingUrl(val url: String) : AtacUiState()
    /**
     * Carries the token together with its price and the ordered ticket, so all three reach the
     * screen as one state.
     */
    data class ObtainedPurchasingTicketToken(
        val token: String,
        val price: Int,
        val ticketAtac: AtacTranspoOrderedTicket
    ) : AtacUiState()

    /**
     * The list is mutable, so whoever holds this state can change the tickets it carries.
     */
    data class PurchasedTickets(val tickets: MutableList<AtacPurchasedTicket>) : AtacUiState()
    /**
     * The ticket may be null, so readers must handle the case where no ticket is present.
     */
    data class SinglePurchasedTicket(val ticket: AtacPurchasedTicket?) : AtacUiState()
    object TicketsReady : AtacUiState()
    data class ActivatedTicket(val ticket: AtacPurchasedTicket) : AtacUiState()
    data class QrCodeTicketData(val data: String) : AtacUiState()
    data class ErrorMessage(val message: String) : AtacUiState()
    data class InfoMessage(val message: String) : AtacUiState()
    data class LibUpdated(val updated: Boolean) : AtacUiState()
    object TimeError : AtacUiState()
}

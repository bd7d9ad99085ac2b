/*
 * Models the states of an ATM ticketing screen as subtypes of TranspoUiState, so one observer can
 * handle them together with the shared info, error and loading states. Ticket and subscription
 * purchases each have a local and a remote form.
 */
package co.fendetor.android.transpo.common.presentation.state

import co.fendetor.android.transpo.atm.model.AtmPurchasedAbo
import co.fendetor.android.transpo.atm.model.AtmPurchasedTicket
import co.fendetor.android.transpo.atm.model.AtmTicketTariffModel

sealed class AtmUiState : TranspoUiState {
    /**
     * Carries no data, so one shared instance stands for every login.
     */
    object UserLogged : AtmUiState()
    data class LocalPurchasedTickets(private val tickets: List<AtmPurchasedTicket>) : AtmUiState()
    data class LocalPurchasedAbo(private val abos: List<AtmPurchasedAbo>) : AtmUiState()
    data class RemotePurchasedTickets(val tickets: List<AtmPurchasedTicket>) : AtmUiState()
    data class RemotePurchasedAbo(val abos: List<AtmPurchasedAbo>) : AtmUiState()
    data class CatalogLoaded(val catalog: List<AtmTicketTariffModel>) : AtmUiState()
    data class ActivatedTicket(val ticket: AtmPurchasedTicket) : AtmUiState()
}

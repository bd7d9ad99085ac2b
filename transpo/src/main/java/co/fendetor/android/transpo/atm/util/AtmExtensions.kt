/*
 * Builds the ordered row list for the ATM home screen from the purchased tickets and subscriptions
 * in ATMState, and checks a tariff for one from/to/type combination. The list always starts with
 * the main header and the new-ticket row. The subscription row is added only when
 * HelperKotlinNetwork.isUrbi() is false. After that comes either a single no-tickets row or the
 * purchase sections.
 */
package co.fendetor.android.transpo.atm.util

import co.fendetor.android.transpo.atm.model.AtmTicketTariffModel
import co.fendetor.android.transpo.atm.presentation.state.ATMState
import co.fendetor.android.transpo.atm.presentation.ui.home.AtmHeaderType
import co.fendetor.android.transpo.atm.presentation.ui.home.AtmHomeUiItem
import co.fendetor.android.transpo.common.model.TranspoTicketState

import com.quaderio.android.core.network.utility.HelperKotlinNetwork

internal  fun ATMState.createHomeList(): List<AtmHomeUiItem> {
    val list = mutableListOf<AtmHomeUiItem>()
    list.add(AtmHomeUiItem.AtmMainHeader)
    list.add(AtmHomeUiItem.AtmNewTicket)
    if (HelperKotlinNetwork.isUrbi().not()) {
        list.add(AtmHomeUiItem.AtmNewSubscription)
    }
    // The no-tickets row appears only when both lists are empty. Otherwise the order is: white
    // header, valid subscriptions, active tickets, expired subscriptions, expired tickets, grey
    // header, inactive tickets.
    if (atmPurchasedTickets.isEmpty() && atmPurchasedAbos.isEmpty()) {
        list.add(AtmHomeUiItem.AtmNoTickets)
    } else {
        list.add(AtmHomeUiItem.AtmHeader(AtmHeaderType.White))
        // A null expired flag counts as not expired here and is left out by the expired filter
        // below, so each subscription lands in exactly one section.
        val notExpiredAbos = atmPurchasedAbos.filter { it.expired != true }
        // Tickets whose state is none of ACTIVE, EXPIRED or INACTIVE are not listed anywhere.
        val activeTickets = atmPurchasedTickets.filter { it.ticketState == TranspoTicketState.ACTIVE }
        notExpiredAbos.forEach { abo ->
            list.add(AtmHomeUiItem.AtmAbo(abo))
        }
        activeTickets.forEach { active ->
            list.add(AtmHomeUiItem.AtmTicket(active))
        }
        val expiredAbos = atmPurchasedAbos.filter { it.expired == true }
        val expiredTickets = atmPurchasedTickets.filter { it.ticketState == TranspoTicketState.EXPIRED }
        expiredAbos.forEach { abo ->
            list.add(AtmHomeUiItem.AtmAbo(abo))
        }
        expiredTickets.forEach { expired ->
            list.add(AtmHomeUiItem.AtmTicket(expired))
        }
        list.add(AtmHomeUiItem.AtmHeader(AtmHeaderType.Grey))
        val inactiveTickets = atmPurchasedTickets.filter { it.ticketState == TranspoTicketState.INACTIVE }
        inactiveTickets.forEach { inactive ->
            list.add(AtmHomeUiItem.AtmTicket(inactive))
        }
    }
    return list
}

internal fun AtmTicketTariffModel.isM1M3Ordinary() =
    from == AtmTicketTariffModel.From.mi1 &&
        to == AtmTicketTariffModel.To.mi3 &&
        type == AtmTicketTariffModel.Type.ordinary

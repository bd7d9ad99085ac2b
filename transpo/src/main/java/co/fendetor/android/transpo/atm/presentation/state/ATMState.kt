/*
 * Holds the ATM screen's purchased tickets and purchased abos, both defaulting to empty lists.
 */
package co.fendetor.android.transpo.atm.presentation.state

import co.fendetor.android.transpo.atm.model.AtmPurchasedAbo
import co.fendetor.android.transpo.atm.model.AtmPurchasedTicket

data class ATMState(
    var atmPurchasedTickets: List<AtmPurchasedTicket> = emptyList(),
    var atmPurchasedAbos: List<AtmPurchasedAbo> = emptyList())

/*
 * Events that home rows pass to the adapter's callback: begin a ticket or subscription purchase,
 * or open a chosen AtmPurchasedTicket or AtmPurchasedAbo.
 */
package co.fendetor.android.transpo.atm.presentation.ui.home

import co.fendetor.android.transpo.atm.model.AtmPurchasedAbo
import co.fendetor.android.transpo.atm.model.AtmPurchasedTicket

sealed class AtmHomeUiAction {
    object AtmPurchaseNewTicket : AtmHomeUiAction()
    object AtmPurchaseSubscription : AtmHomeUiAction()
    data class AtmOpenTicket(val ticket: AtmPurchasedTicket) : AtmHomeUiAction()
    data class AtmOpenAbo(val ticket: AtmPurchasedAbo) : AtmHomeUiAction()
}

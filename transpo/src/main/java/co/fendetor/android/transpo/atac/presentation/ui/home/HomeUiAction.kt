/*
 * Actions the home list hands to its getActionDone callback. OpenTicket carries the ticket to
 * open.
 */
package co.fendetor.android.transpo.atac.presentation.ui.home

import co.fendetor.android.transpo.atac.model.AtacPurchasedTicket

sealed class HomeUiAction {
    object PurchaseNewTicket : HomeUiAction()
    data class OpenTicket(val ticket: AtacPurchasedTicket) : HomeUiAction()
}

/*
 * Models each row of the ATAC home list as a sealed subclass carrying the data its view holder
 * binds.
 */
package co.fendetor.android.transpo.atac.presentation.ui.home

import co.fendetor.android.transpo.atac.model.AtacPurchasedTicket

sealed class AtacHomeUiItem {
    /**
     * Fixed per subclass, not per instance: every PurchasedTicket reports 3, and HomeAdapter
     * returns this value as the row's view type.
     */
    abstract val id: Int

    object AtacHeader : AtacHomeUiItem() {
        override val id = 0
    }

    object NewTicket : AtacHomeUiItem() {
        override val id = 1
    }

    data class Header(val type: HeaderType) : AtacHomeUiItem() {
        override val id = 2
    }

    data class PurchasedTicket(val ticket: AtacPurchasedTicket) : AtacHomeUiItem() {
        override val id = 3
    }

    object NoTickets : AtacHomeUiItem() {
        override val id = 4
    }
}

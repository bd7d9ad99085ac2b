/*
 * Describes each row of the home list. AtmHomeAdapter uses id as the RecyclerView view type, so
 * the id chooses both the view that is built and the cast done on bind.
 */
package co.fendetor.android.transpo.atm.presentation.ui.home

import co.fendetor.android.transpo.atm.model.AtmPurchasedAbo
import co.fendetor.android.transpo.atm.model.AtmPurchasedTicket

sealed class AtmHomeUiItem {
    /**
     * Each subclass needs its own id. Reusing one would send an item to a holder that casts it to
     * the wrong type.
     */
    abstract val id: Int

    data class AtmHeader(
        val type: AtmHeaderType
    ) : AtmHomeUiItem() {
        override val id: Int = 0
    }

    object AtmMainHeader : AtmHomeUiItem() {
        override val id: Int = 2
    }

    object AtmNewTicket : AtmHomeUiItem() {
        override val id: Int = 1
    }

    object AtmNewSubscription : AtmHomeUiItem() {
        override val id: Int = 5
    }

    object AtmNoTickets : AtmHomeUiItem() {
        override val id: Int = 4
    }

    data class AtmAbo(
        val ticket: AtmPurchasedAbo
    ) : AtmHomeUiItem() {
        override val id: Int = 6
    }

    data class AtmTicket(
        val ticket: AtmPurchasedTicket
    ) : AtmHomeUiItem() {
        override val id: Int = 3
    }
}

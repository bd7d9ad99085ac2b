/*
 * Describes a request to show tickets, either for a transaction with its payment provider or for
 * an item id.
 */
package com.quaderio.android.mobilitysharing.moby

import com.quaderio.android.model.v3enum.PaymentModeProvider

sealed class ShowMobyTickets {
    data class FromTransaction(val transactionId: String?, val paymentProvider: PaymentModeProvider) : ShowMobyTickets()

    data class FromItem(val itemId: Int) : ShowMobyTickets()
}

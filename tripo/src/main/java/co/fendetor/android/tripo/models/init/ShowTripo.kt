/*
 * Describes where a trip display starts: a transaction with an optional id and a payment provider,
 * an order id, or an item id.
 */
package co.fendetor.android.tripo.models.init

import com.quaderio.android.model.v3enum.PaymentModeProvider

sealed class ShowTripo {

    internal data class FromTransaction(
        val transactionId: String?,
        val paymentProvider: PaymentModeProvider
    ) : ShowTripo()

    internal data class FromOrder(val orderId: String) : ShowTripo()

    internal data class FromItem(val itemId: Int) : ShowTripo()

}

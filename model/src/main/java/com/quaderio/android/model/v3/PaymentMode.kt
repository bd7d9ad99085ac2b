/*
 * Describes a stored payment method and either converts it into the UrbiPay model or resolves a
 * provider name into a PaymentModeProvider. Instances are Serializable. Every constructor field
 * except provider has a default, and only onNewStripeAccount can change after construction.
 */
package com.quaderio.android.model.v3

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3enum.PaymentModeProvider
import java.io.Serializable

open class PaymentMode(
    val brand: String? = null,
    val cardId: String? = null,
    val customerId: String? = null,
    val expirationMonth: Int? = null,
    val expirationYear: Int? = null,
    val id: Int? = null,
    val last4: String? = null,
    val number: String? = null,
    val owner: String? = null,
    val provider: PaymentModeProvider?,
    val securityCode: String? = null,
    val token: String? = null,
    val selected: Boolean = false,
    val userId: Long? = null,
    var onNewStripeAccount: Boolean? = null
) : Serializable {
    /**
     * Passes the arguments by position, so their order must match the UrbiPayPaymentMode
     * constructor; a null token becomes "1" and the third argument is always true, whatever
     * selected holds.
     */
    fun toUrbiPaymentMode(): UrbiPayPaymentMode {
        return UrbiPayPaymentMode(
            this.token ?: "1",
            this.number,
            true,
            this.brand,
            this.cardId,
            this.expirationMonth,
            this.expirationYear,
            this.id,
            this.last4,
            this.owner,
            this.provider.toString(),
            this.securityCode
        )
    }

    companion object {

        /**
         * Compares the input with each constant's name exactly and case-sensitively, so "Stripe"
         * or null matches no branch.
         */
        fun stringToPaymentMode(paymentMode: String?): PaymentModeProvider {
            return when {
                paymentMode == PaymentModeProvider.cc.name -> {
                    PaymentModeProvider.cc
                }

                paymentMode == PaymentModeProvider.stripe.name -> {
                    PaymentModeProvider.stripe
                }

                paymentMode == PaymentModeProvider.satispay.name -> {
                    PaymentModeProvider.satispay
                }

                paymentMode == PaymentModeProvider.telepass.name -> {
                    PaymentModeProvider.telepass
                }

                paymentMode == PaymentModeProvider.voucher.name -> {
                    PaymentModeProvider.voucher
                }

                paymentMode == PaymentModeProvider.wallet.name -> {
                    PaymentModeProvider.wallet
                }
                paymentMode == PaymentModeProvider.subscription.name -> {
                    PaymentModeProvider.subscription
                }
                paymentMode == PaymentModeProvider.sms.name -> {
                    PaymentModeProvider.sms
                }
                else -> {
                    // default
                    PaymentModeProvider.stripe
                }
            }
        }
    }
}

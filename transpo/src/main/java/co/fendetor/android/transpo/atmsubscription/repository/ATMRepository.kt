/*
 * Declares the request contract for the subscription screens: each request method in Repository
 * has its own Outcome subject, and three subjects share the ShopOrderResponse type, so callers
 * tell results apart by which subject emits, not by the type of the value.
 */
package co.fendetor.android.transpo.atmsubscription.repository

import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.AtmMilanoCheckRenewalResponse
import com.quaderio.android.model.v3.AtmMilanoCurrentItemsResponse
import com.quaderio.android.model.v3.AtmMilanoPaymentPlansResponse
import com.quaderio.android.model.v3.AtmMilanoRegistrationInfo
import com.quaderio.android.model.v3.AtmMilanoRenewalRequest
import com.quaderio.android.model.v3.PaymentInInstalments
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3.ShopPaymentModeRequest

import io.reactivex.subjects.PublishSubject

interface ATMRepository {

    /**
     * Each void call starts a request, and its result arrives on the paired PublishSubject,
     * never as a return value.
     */
    interface Repository {
        /**
         * A PublishSubject does not replay earlier items, so a caller must subscribe before
         * calling getPaymentPlans or it can miss an answer that arrives first; the same order
         * holds for every pair below.
         */
        val paymentPlansOutcome: PublishSubject<Outcome<AtmMilanoPaymentPlansResponse>>

        fun getPaymentPlans()

        val placeOrderOutcome: PublishSubject<Outcome<ShopOrderResponse>>

        fun postAtmPlaceOrder(jwtToken: String, payload: AtmMilanoRegistrationInfo)

        val placeRenewalOrderOutcome: PublishSubject<Outcome<ShopOrderResponse>>

        fun postPlaceRenewalOrder(jwtToken: String, payload: AtmMilanoRenewalRequest)

        val checkRenewableOutcome: PublishSubject<Outcome<AtmMilanoCheckRenewalResponse>>

        fun checkRenewable(cardId: String, payload: AtmMilanoRenewalRequest)

        val processOrderOutcome: PublishSubject<Outcome<ShopOrderResponse>>

        fun postProcessOrder(id: String, payload: ShopPaymentModeRequest)

        val currentItemsOutcome: PublishSubject<Outcome<AtmMilanoCurrentItemsResponse>>

        fun getCurrentItems()

        val instalmentsOutcome: PublishSubject<Outcome<PaymentInInstalments>>

        fun getInstalments(orderId: String)

        /**
         * Unlike the other methods, it has no paired subject, so nothing in this contract reports
         * when it finishes.
         */
        fun clearCacheAtm()
    }
}

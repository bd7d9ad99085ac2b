/*
 * Wraps the remote calls for ATM Milano subscriptions and returns the Rx sources without
 * subscribing or caching anything. Most methods read a signature from JwtProvider and pass it with
 * their arguments to the ATM network client. Order processing instead goes to the shop network
 * obtained from ShopNetworkProvider. The signature is read when a method is called, not when the
 * returned source is subscribed, and it may be null when an auth token is present.
 */
package co.fendetor.android.transpo.atmsubscription.repository

import co.fendetor.android.transpo.atmsubscription.network.ATMNetworkProvider

import com.quaderio.android.model.v3.AtmMilanoCheckRenewalResponse
import com.quaderio.android.model.v3.AtmMilanoCurrentItemsResponse
import com.quaderio.android.model.v3.AtmMilanoPaymentPlansResponse
import com.quaderio.android.model.v3.AtmMilanoRegistrationInfo
import com.quaderio.android.model.v3.AtmMilanoRenewalRequest
import com.quaderio.android.model.v3.PaymentInInstalments
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3.ShopPaymentModeRequest

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The two providers are asked for their client on every call, so no client is held by this class.
 */
class ATMRepositoryRemote(
    private val jwtProvider: JwtProvider,
    private val networkProvider: ATMNetworkProvider,
    private val shopNetworkProvider: ShopNetworkProvider
) {

    fun getPaymentPlans(): Single<AtmMilanoPaymentPlansResponse> =
        networkProvider.getATMNetworkClient().getPaymentPlans(jwtProvider.getSignature())

    /**
     * Goes through the shop network rather than the ATM client, and returns an Observable where
     * the other calls return Single.
     */
    fun postProcessOrder(
        id: String,
        paymentMode: ShopPaymentModeRequest
    ): Observable<ShopOrderResponse> =
        shopNetworkProvider.getShopNetwork().postProcessOrder(id, jwtProvider.getSignature(), paymentMode)

    fun getInstalments(orderId: String): Single<PaymentInInstalments> =
        networkProvider.getATMNetworkClient()
            .getInstalments(jwtProvider.getSignature(), orderId)

    fun getCurrentItems(): Single<AtmMilanoCurrentItemsResponse> =
        networkProvider.getATMNetworkClient()
            .getCurrentItems(jwtProvider.getSignature())

    fun checkRenewable(
        itemId: String,
        request: AtmMilanoRenewalRequest
    ): Single<AtmMilanoCheckRenewalResponse> =
        networkProvider.getATMNetworkClient().postCheckRenewal(itemId, jwtProvider.getSignature(), request)

    fun postPlaceRenewalOrder(
        itemId: String,
        request: AtmMilanoRenewalRequest
    ): Single<ShopOrderResponse> =
        networkProvider.getATMNetworkClient()
            .postPlaceRenewalOrder(itemId, jwtProvider.getSignature(), request)

    /**
     * Unlike the other calls, no signature is read or passed here; only the item id and the
     * registration body reach the client.
     */
    fun postAtmPlaceOrder(itemId: String, request: AtmMilanoRegistrationInfo): Single<ShopOrderResponse> =
        networkProvider.getATMNetworkClient()
            .postPlaceAtmOrder(itemId, request)
}

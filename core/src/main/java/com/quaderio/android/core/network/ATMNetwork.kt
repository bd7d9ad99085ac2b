/*
 * Exposes ATM Milano order, payment-plan, instalment, renewal and ticket requests on top of
 * UrbiNetwork, with each method forwarding its arguments to one urbiApi call. Most requests come
 * in two forms. The RxJava methods return the Single that urbiApi produces. The suspend methods
 * run the matching suspend call through HelperKotlinNetwork.safeApiCall on a dispatcher the caller
 * supplies, and return a ResultWrapper. The jwt values are passed through untouched, and the class
 * keeps no state of its own beyond what UrbiNetwork holds.
 */
package com.quaderio.android.core.network

import android.content.Context

import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.v3.AtmMilanoCheckRenewalResponse
import com.quaderio.android.model.v3.AtmMilanoCurrentItemsResponse
import com.quaderio.android.model.v3.AtmMilanoPaymentPlansResponse
import com.quaderio.android.model.v3.AtmMilanoRegistrationInfo
import com.quaderio.android.model.v3.AtmMilanoRenewalRequest
import com.quaderio.android.model.v3.AtmMilanoTicketItemsCurrentResponse
import com.quaderio.android.model.v3.PaymentInInstalments
import com.quaderio.android.model.v3.ShopOrderRequest
import com.quaderio.android.model.v3.ShopOrderResponse

import io.reactivex.Single

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The constructor arguments go unchanged to UrbiNetwork; because the parameters are not declared
 * as properties, urbiApi in the methods below refers to the base class member.
 */
class ATMNetwork(ctx: Context, urbiApi: UrbiApi, exsternalApi: ExsternalApi) : UrbiNetwork(ctx, urbiApi, exsternalApi) {
    /**
     * The result is typed Any, so the caller must interpret it, unlike getPaymentPlans, which
     * returns a typed AtmMilanoPaymentPlansResponse.
     */
    fun getPaymentPlan(jwt: String?): Single<Any> {
        return urbiApi.getPaymentPlan(jwt)
    }

    fun getCurrentOrders(jwt: String?): Single<Any> {
        return urbiApi.getCurrentOrders(jwt)
    }

    fun postPlaceOrder(jwt: String?,
                       order: ShopOrderRequest
    ): Single<ShopOrderResponse> {
        // placeOrderV3 yields an Observable. Single.fromObservable emits its one item as the
        // Single's value, and a stream that is empty or has more than one item ends in an error.
        return Single.fromObservable(urbiApi.placeOrderV3(body = order, jwt = jwt))
    }

    fun getInstalments(jwt: String?, orderId: String): Single<PaymentInInstalments> {
        return urbiApi.getAtmInstalments(id = orderId, jwt = jwt)
    }

    fun getPaymentPlans(jwt: String?): Single<AtmMilanoPaymentPlansResponse> {
        return urbiApi.getPaymentPlans(jwt)
    }

    fun getCurrentItems(jwt: String?): Single<AtmMilanoCurrentItemsResponse> {
        return urbiApi.getAtmCurrentItems(jwt)
    }

    fun postCheckRenewal(itemId: String,
                         jwt: String?,
                         request: AtmMilanoRenewalRequest
    ): Single<AtmMilanoCheckRenewalResponse> {
        return urbiApi.checkAtmRenewal(itemId, jwt, request)
    }

    fun postPlaceRenewalOrder(itemId: String,
                                jwt: String?,
                                request: AtmMilanoRenewalRequest
    ): Single<ShopOrderResponse> {
        return urbiApi.placeAtmRenewalOrder(itemId, jwt, request)
    }

    /**
     * Unlike the other order and renewal calls, this one takes no jwt; only the item id and the
     * registration info reach placeAtmOrder.
     */
    fun postPlaceAtmOrder(itemId: String,
                              request: AtmMilanoRegistrationInfo
    ): Single<ShopOrderResponse> {
        return urbiApi.placeAtmOrder(itemId, request)
    }

    /**
     * In each suspend variant, the lambda runs through safeApiCall with the given dispatcher, so
     * the caller chooses the thread, and the outcome comes back wrapped in ResultWrapper rather
     * than as a Single.
     */
    suspend fun getPaymentPlanSuspend(dispatcher: CoroutineDispatcher, jwt: String?): ResultWrapper<Any> {
        return HelperKotlinNetwork.safeApiCall(dispatcher) { urbiApi.getPaymentPlanSuspend(jwt) }
    }

    suspend fun getCurrentOrdersSuspend(dispatcher: CoroutineDispatcher,
                                        jwt: String?
    ): ResultWrapper<Any> {
        return HelperKotlinNetwork.safeApiCall(dispatcher) { urbiApi.getCurrentOrdersSuspend(jwt) }
    }

    /**
     * orderId is nullable here, while getInstalments requires it; a null value is passed to
     * getAtmInstalmentsSuspend as it is.
     */
    suspend fun getInstalmentsSuspend(dispatcher: CoroutineDispatcher,
                                      jwt: String?,
                                      orderId: String?
    ): ResultWrapper<PaymentInInstalments> {
        return HelperKotlinNetwork.safeApiCall(dispatcher) { urbiApi.getAtmInstalmentsSuspend(id = orderId, jwt = jwt) }
    }

    suspend fun getPaymentPlansSuspend(dispatcher: CoroutineDispatcher,
                                       jwt: String?
    ): ResultWrapper<AtmMilanoPaymentPlansResponse> {
        return HelperKotlinNetwork.safeApiCall(dispatcher) { urbiApi.getPaymentPlansSuspend(jwt) }
    }

    suspend fun getCurrentItemsSuspend(dispatcher: CoroutineDispatcher,
                                       jwt: String?
    ): ResultWrapper<AtmMilanoCurrentItemsResponse> {
        return HelperKotlinNetwork.safeApiCall(dispatcher) { urbiApi.getAtmCurrentItemsSuspend(jwt) }
    }

    /**
     * itemId is nullable here, unlike in postCheckRenewal, and is handed to checkAtmRenewalSuspend
     * unchanged.
     */
    suspend fun postCheckRenewalSuspend(dispatcher: CoroutineDispatcher,
                                        itemId: String?,
                                        jwt: String?,
                                        request: AtmMilanoRenewalRequest
    ): ResultWrapper<AtmMilanoCheckRenewalResponse> {
        return HelperKotlinNetwork.safeApiCall(dispatcher) { urbiApi.checkAtmRenewalSuspend(itemId, jwt, request) }
    }

    suspend fun postPlaceRenewalOrderSuspend(dispatcher: CoroutineDispatcher,
                                               itemId: String?,
                                               jwt: String?,
                                               request: AtmMilanoRenewalRequest
    ): ResultWrapper<ShopOrderResponse> {
        return HelperKotlinNetwork.safeApiCall(dispatcher) { urbiApi.placeAtmRenewalOrderSuspend(itemId, jwt, request) }
    }

    /**
     * This is the suspend counterpart of postPlaceAtmOrder; both arguments may be null, and, as
     * there, no jwt is sent.
     */
    suspend fun postPlaceOrderSuspend(dispatcher: CoroutineDispatcher,
                                          itemId: String?,
                                          info: AtmMilanoRegistrationInfo?
    ): ResultWrapper<ShopOrderResponse> {
        return HelperKotlinNetwork.safeApiCall(dispatcher) { urbiApi.placeAtmOrderSuspend(itemId, info) }
    }

    /**
     * There is no jwt parameter; the dispatcher alone decides where getPurchasedTickets runs.
     */
    suspend fun getCurrentTicketsSuspend(dispatcher: CoroutineDispatcher,): ResultWrapper<AtmMilanoTicketItemsCurrentResponse> {
        return HelperKotlinNetwork.safeApiCall(dispatcher) { urbiApi.getPurchasedTickets() }
    }
}

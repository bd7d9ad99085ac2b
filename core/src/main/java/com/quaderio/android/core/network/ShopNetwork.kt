/*
 * Wraps urbiApi for shop orders, payment modes, shop items and vouchers in three calling styles:
 * blocking methods that call execute(), RxJava Observable or Single methods that return the stream
 * unsubscribed, and a suspending function for the user configuration. The blocking methods share
 * one shape: build a body or query map, usually attach a signature from mContext, run the call on
 * the current thread, then either return the response body or turn the error response into a
 * thrown UrbiException through HelperNetwork.manageErrorRetrofit. Because they block, they must
 * run off the Android main thread.
 */
package com.quaderio.android.core.network

import android.content.Context

import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopItemType
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.ShopOrderRequest
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3.ShopPaymentModeRequest
import com.quaderio.android.model.v3.UserConfigResponse
import com.quaderio.android.model.v3.VoucherResponse
import com.quaderio.android.model.v3enum.PaymentModeProvider

import io.reactivex.Observable
import io.reactivex.Single

import java.util.HashMap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

import org.json.JSONObject

/**
 * Nullable constructor arguments are passed straight to UrbiNetwork; nothing here checks them.
 */
class ShopNetwork(context: Context?, api: UrbiApi?, exsternalApi: ExsternalApi?) : UrbiNetwork(context, api, exsternalApi) {

    /*
     * Payment Modes
     **/
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Throws(Exception::class)
    fun putPaymentMode(paymentMode: Any): PaymentMode? {
        // The payment mode is sent nested under a single paymentMode key rather than as the body
        // itself, and being typed Any it can be any value the serializer accepts.
        val mapJson = HashMap<String, Any>()
        mapJson["paymentMode"] = paymentMode

        val signature = HelperNetwork.getSignature(mContext, null)
        val response = this.urbiApi.putPaymentV3(mapJson, signature).execute()
        if (response.isSuccessful) {
            return response.body()
        } else {
            // Every blocking method passes 0 and an empty string here, and wraps the result in
            // UrbiException whether or not manageErrorRetrofit produced an error object.
            val errorServer = HelperNetwork.manageErrorRetrofit(response, mContext, 0, "")
            throw UrbiException(errorServer)
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Throws(Exception::class)
    fun postShopOrderSync(shopOrder: ShopOrder?): ShopOrder {
        // The first ShopOrderRequest argument is null, so only the order is sent; a successful
        // response with a missing body or order throws NullPointerException through the
        // double-bang operators.
        val request = ShopOrderRequest(null, shopOrder)
        val signature = HelperNetwork.getSignature(mContext, null)
        val response = this.urbiApi.postShop(request, signature).execute()
        if (response.isSuccessful){
            return response.body()!!.order!!
        }else{
            val errorServer = HelperNetwork.manageErrorRetrofit(response, mContext, 0, "")
            throw UrbiException(errorServer)
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Throws(Exception::class)
    fun postShopOrderProcessSync(
        shopOrder: ShopOrder,
        paymentMode: Any,
        discountCode: String?
    ): ShopOrder?{
        // discountCode is added only when non-null, so the map holds one or two keys, for example
        // paymentMode alone when no code was given.
        val mapJson = HashMap<String, Any>()
        mapJson["paymentMode"] = paymentMode
        if (discountCode != null) mapJson["discountCode"] = discountCode

        val signature = HelperNetwork.getSignature(mContext, null)
        val response = this.urbiApi.postShopProcessor(shopOrder.id.toString(), mapJson, signature).execute()
        if (response.isSuccessful) {
            return (response.body()?.order)!!
        }else{
            val errorServer = HelperNetwork.manageErrorRetrofit(response, mContext, 0, "")
            // A strong customer authentication challenge is returned to the caller through the client secret
            errorServer?.scaData?.let {
                // The let block yields Unit once the secret is stored, so the throw runs only when
                // errorServer or its scaData is null; otherwise the caller gets back the same
                // shopOrder it passed in, now carrying secret1 as clientSecret, and must check
                // that field to tell this outcome from a success.
                shopOrder.clientSecret = it.secret1
            } ?: throw UrbiException(errorServer)
            return shopOrder
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Throws(Exception::class)
    fun getShopOrderProcessStatusSync(shopOrderId: String?): ShopOrder {
        val signature = HelperNetwork.getSignature(mContext, null)
        // A null id throws NullPointerException before any request is made; postCancelShopOrder
        // and deletePaymentMode behave the same way.
        val response = this.urbiApi.postShopOrderStatus(shopOrderId!!, signature).execute()
        if (response.isSuccessful) {
            return response.body()?.order!!
        } else {
            val errorServer = HelperNetwork.manageErrorRetrofit(response, mContext, 0, "")
            throw UrbiException(errorServer)
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Throws(Exception::class)
    fun postCancelShopOrder(shopOrderId: String?): ShopOrder {
        val signature = HelperNetwork.getSignature(mContext, null)
        val response = this.urbiApi.postCancelOrder(shopOrderId!!, signature).execute()
        if (response.isSuccessful) {
            return response.body()?.order!!
        } else {
            val errorServer = HelperNetwork.manageErrorRetrofit(response, mContext, 0, "")
            throw UrbiException(errorServer)
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Throws(Exception::class)
    fun deletePaymentMode(paymentModeId: String?): JSONObject?{
        val signature = HelperNetwork.getSignature(mContext, null)
        // The raw JSONObject body is returned as is, so a successful call can still yield null.
        val response = this.urbiApi.deletePaymentV3(paymentModeId!!, signature).execute()
        if (response.isSuccessful) {
            return response.body()
        }else{
            val errorServer = HelperNetwork.manageErrorRetrofit(response, mContext, 0, "")
            throw UrbiException(errorServer)
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun checkShopItemStatusV3(orderId: String?): Single<ShopOrderResponse> {
        val signature = HelperNetwork.getSignature(mContext, null)
        // Returns a Single and leaves error handling to the subscriber instead of converting
        // failures into UrbiException.
        return this.urbiApi.checkShopOrderStatusV3(orderId!!, signature)
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun getShopItemsByProvider(provider: String?, embedDocuments: Boolean?): Observable<List<ShopItem>> {
        val signature = HelperNetwork.getSignature(mContext, null)
        // Both provider and embedDocuments must be non-null; either being null throws
        // NullPointerException before the call is built.
        return this.urbiApi.getShopItemsByProvider(provider!!, embedDocuments!!, signature)
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun getShopItemById(itemId: Int): Observable<ShopItem> {
        val signature = HelperNetwork.getSignature(mContext, null)
        return this.urbiApi.getShopItemById(itemId, signature)
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun postProcessOrder(provider: String?, orderUuid: String?, paymentModeRequest: ShopPaymentModeRequest?): Observable<ShopOrderResponse> {
        // apply sets onNewStripeAccount on the caller's existing paymentMode object and returns
        // that same object, so both the copy and the original request reference the flagged
        // instance; a null request or payment mode is forwarded as null, and orderUuid goes last.
        return this.urbiApi.processOrder(provider!!, paymentModeRequest?.copy(paymentMode = paymentModeRequest.paymentMode?.apply {
            onNewStripeAccount = true
        }) , orderUuid)
    }

    // Place an order
    fun placeOrder(provider: String?, shopOrder: ShopOrderRequest?): Observable<ShopOrderResponse> {
        // A null shopOrder throws NullPointerException while provider may be null; neither this
        // call nor the next attaches a signature.
        return this.urbiApi.placeOrderV3(shopOrder!!, provider)
    }

    // Get order by paymentprovider and tx id
    fun getOrderByProviderTxId(paymentProvider: PaymentModeProvider, transactionId: String, provider: String?): Observable<ShopOrderResponse> {
        return this.urbiApi.getOrderByProviderTxId(paymentProvider, transactionId, provider)
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Throws(Exception::class)
    fun checkVouchersSync(provider: String, code: String, shopItemType: ShopItemType?): VoucherResponse? {
        // The query map stays empty when shopItemType is null, so the voucher check then runs
        // without that parameter; this call sends no signature.
        val mapQuery = HashMap<String, Any>()
        shopItemType?.let {
            mapQuery["shopItemType"] = shopItemType
        }
        val response = this.urbiApi.checkVouchers(provider, code, mapQuery).execute()
        if (response.isSuccessful) {
            return response.body()
        }else{
            val errorServer = HelperNetwork.manageErrorRetrofit(response, mContext, 0, "")
            throw UrbiException(errorServer)
        }
    }

    companion object {
        /**
         * Canonical class name, usable as a logging tag; nothing in this class reads it.
         */
        val LOG_TAG = ShopNetwork::class.java.canonicalName
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    suspend fun getListPayment(dispatcher: CoroutineDispatcher?): ResultWrapper<UserConfigResponse?> {
        // With mock requests enabled the network is skipped: after the shared delay from
        // UrbiNetworkNew, the data named mock_user_config is read through context, parsed into
        // UserConfigResponse and returned as a success, so dispatcher is ignored on this path.
        if (HelperKotlinNetwork.getMockRequest()) {
            delay(UrbiNetworkNew.sleepMilliSecond)
            // The as cast throws if parseRawToClass returns null or an object of another type.
            val result = HelperKotlinNetwork.parseRawToClass(
                context,
                "mock_user_config",
                UserConfigResponse::class.java
            ) as UserConfigResponse
            return ResultWrapper.Success(value = result)
        }
        // Failures are wrapped in ResultWrapper by safeApiCall instead of being thrown. A null
        // dispatcher runs the call on Dispatchers.IO.
        return HelperKotlinNetwork.safeApiCall(dispatcher ?: Dispatchers.IO) { urbiApi.getUserConfigResponse() }
    }
}

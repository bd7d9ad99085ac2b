/*
 * Exposes a transport provider's booking and trip-purchase endpoints on top of UrbiNetwork. Each
 * method forwards its arguments to urbiApi or exsternalApi and returns the result unchanged. Most
 * calls return RxJava Observable or Single streams, which do nothing until subscribed.
 * selectAddons, selectSeats and the token-based selectTrip are instead suspend functions for
 * coroutine callers. The methods share no state beyond the inherited API clients, and no method
 * here calls another, so obtaining an order identifier before searchTrip, selectTrip or placeOrder
 * is left to callers.
 */
package com.quaderio.android.core.network

import android.content.Context

import com.quaderio.android.model.entity.vehicle.Vehicle
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.CreateBookingPostSaleOrderResponse
import com.quaderio.android.model.v3.InvoiceProfile
import com.quaderio.android.model.v3.PostSaleOperationsRequest
import com.quaderio.android.model.v3.PostSaleOperationsResponse
import com.quaderio.android.model.v3.SearchTripRequest
import com.quaderio.android.model.v3.SearchTripResponse
import com.quaderio.android.model.v3.SeatMapsResponse
import com.quaderio.android.model.v3.SelectAddOnsRequest
import com.quaderio.android.model.v3.SelectSeatsRequest
import com.quaderio.android.model.v3.SelectTripRequest
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.SetBookingContactRequest
import com.quaderio.android.model.v3.SetBookingContactResponse
import com.quaderio.android.model.v3.SetInvoiceProfileRequest
import com.quaderio.android.model.v3.SetInvoiceProfileResponse
import com.quaderio.android.model.v3.ShopItemsResponse
import com.quaderio.android.model.v3.ShopOrderResponse

import io.reactivex.Observable
import io.reactivex.Single

import org.json.JSONObject

import retrofit2.Call

class TripoNetwork(val ctx: Context, urbiApi: UrbiApi, externalApi: ExsternalApi) : UrbiNetwork(ctx, urbiApi, externalApi) {

    private val LOGTAG: String? = TripoNetwork::class.java.canonicalName

    /**
     * Ignores providerName, so every provider's JSON is parsed by the same parseJsonFromUrbiBE
     * into a fresh Vehicle.
     */
    override fun createObjectFromJson(providerName: String, jsonObject: JSONObject): Vehicle {
        val vehicle = Vehicle()
        vehicle.parseJsonFromUrbiBE(jsonObject)
        return vehicle
    }

    /**
     * Arguments are reordered for urbiApi, which takes providerId first and the location query
     * second; swapping them here would send each value to the wrong parameter.
     */
    fun searchLocation(location: String, signature: String?, providerId: String, token: String?): Observable<List<BookingLocation>> {
        return urbiApi.searchLocation(providerId, location, signature, token)
    }

    fun createSaleOrder(signature: String?, providerId: String): Single<ShopOrderResponse> {
        return urbiApi.createSaleOrder(providerId, signature)
    }

    /**
     * Starts a search by sending the full SearchTripRequest, whereas searchTripPaginated below
     * uses the other urbiApi.searchTrip overload, which takes a page number instead of a request
     * body.
     */
    fun searchTrip(orderUuid: String, tripSearch: SearchTripRequest, signature: String?, lang: Boolean): Single<SearchTripResponse> {
        return urbiApi.searchTrip(orderUuid, signature, lang, tripSearch)
    }

    fun searchTripPaginated(orderUuid: String, page: Int, signature: String?, lang: Boolean): Single<SearchTripResponse> {
        return urbiApi.searchTrip(orderUuid, signature, lang, page)
    }

    /**
     * Emits untyped Any, so callers must cast or parse each realtime item themselves.
     */
    fun realtimeForSearchTrip(orderUuid: String, page: Int, signature: String?, lang: Boolean): Observable<Any> {
        return urbiApi.realtimeForSearchTrip(orderUuid, signature, lang, page)
    }

    /**
     * Rx variant addressed by orderId; the suspend selectTrip further down takes a token and goes
     * to selectTripSuspend instead.
     */
    fun selectTrip(orderId: String, signature: String?, selectTripRequest: SelectTripRequest): Single<SelectTripResponse> {
        return urbiApi.selectTrip(orderId, signature, selectTripRequest)
    }

    fun setBookingContact(orderId: String, signature: String?, setBookingContactRequest: SetBookingContactRequest): Observable<SetBookingContactResponse> {
        return urbiApi.setBookingContact(orderId, signature, setBookingContactRequest)
    }

    fun setInvoiceProfile(orderId: String, signature: String?, request: SetInvoiceProfileRequest?): Observable<SetInvoiceProfileResponse> {
        return urbiApi.setInvoiceProfile(orderId, signature, request)
    }

    fun getInvoiceProfileFromVatNumber(provider: String, vatNumber: String, signature: String?): Observable<InvoiceProfile> {
        return urbiApi.getInvoiceProfilesbyVatNumber(provider, vatNumber, signature)
    }

    fun placeOrder(orderUuid: String, signature: String?): Observable<ShopOrderResponse> {
        return urbiApi.placeBookingOrder(orderUuid, signature)
    }

    fun createPostSaleOrder(shopItemId: String, signature: String?, postSaleOperationsRequest: PostSaleOperationsRequest): Observable<CreateBookingPostSaleOrderResponse> {
        return urbiApi.createPostSaleOrder(shopItemId, signature, postSaleOperationsRequest)
    }

    /**
     * The parameter order differs from urbiApi.getSeatMaps, which expects orderUuid and signature
     * first, then tripOptionId, tripId, serviceId and lang, so keep this mapping in step if either
     * signature changes.
     */
    fun getSeatMaps(serviceId: String, tripId: String, tripOptionId: String, lang: Boolean, signature: String?, orderUuid: String): Observable<SeatMapsResponse> {
        return urbiApi.getSeatMaps(orderUuid, signature, tripOptionId, tripId, serviceId, lang)
    }

    /**
     * Always passes true as the second urbiApi argument, so callers cannot change that flag
     * through this method.
     */
    fun getshopItemsForUser(provider: String, signature: String?): Observable<ShopItemsResponse> {
        return urbiApi.getshopItemsForUser(provider, true, signature)
    }

    /**
     * pnrCode is turned into its decimal string, for example 42 becomes "42", and unlike the other
     * calls no signature is sent.
     */
    fun getAllowedPostSaleOperations(pnrCode: Int, pnrId: String?): Observable<PostSaleOperationsResponse> {
        return urbiApi.getAllowedPostSaleOperations(pnrCode.toString(), pnrId)
    }

    /**
     * selectAddons and selectSeats both return SelectTripResponse, the same type as trip
     * selection.
     */
    suspend fun selectAddons(token: String?, request: SelectAddOnsRequest?): SelectTripResponse {
        return urbiApi.selectAddons(token, request)
    }

    suspend fun selectSeats(token: String?, request: SelectSeatsRequest?): SelectTripResponse {
        return urbiApi.selectSeats(token, request)
    }

    suspend fun selectTrip(token: String?, request: SelectTripRequest?): SelectTripResponse {
        return urbiApi.selectTripSuspend(token, request)
    }

    /**
     * Returns an unexecuted Retrofit Call, so the caller decides whether to run it with execute or
     * enqueue; the URL is used as given.
     */
    fun fetchProvidersConfiguration(url: String): Call<JSONObject> {
        return exsternalApi.callUrlNoCache(url)
    }
}

/*
 * Wraps the trip booking service and the shop service behind one remote class, and attaches the
 * JWT signature from JwtProvider to most requests. The RxJava methods either return the network
 * streams as they are or reshape responses into app models such as TripsAndPax, TripsWithPage and
 * TripAndSaleOrder. The suspend methods go through safeApiCall, which runs the request on the
 * given dispatcher and returns a TripoResultWrapper instead of throwing. The class keeps no state
 * beyond its three providers, so callers must carry the order uuid from
 * createSaleOrderAndSearchTrip into each later call.
 */
package co.fendetor.android.tripo.repository

import co.fendetor.android.tripo.models.TripAndSaleOrder
import co.fendetor.android.tripo.models.TripsAndPax
import co.fendetor.android.tripo.models.TripsWithPage
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.network.ShopNetworkProvider
import co.fendetor.android.tripo.network.TripoNetworkProvider
import co.fendetor.android.tripo.providers.JwtProvider
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.CreateBookingPostSaleOrderResponse
import com.quaderio.android.model.v3.InvoiceProfile
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.PostSaleOperationsRequest
import com.quaderio.android.model.v3.PostSaleOperationsResponse
import com.quaderio.android.model.v3.SCAData
import com.quaderio.android.model.v3.SearchTripRequest
import com.quaderio.android.model.v3.SeatMapsResponse
import com.quaderio.android.model.v3.SelectAddOnsRequest
import com.quaderio.android.model.v3.SelectSeatsRequest
import com.quaderio.android.model.v3.SelectTripRequest
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.SetBookingContactRequest
import com.quaderio.android.model.v3.SetBookingContactResponse
import com.quaderio.android.model.v3.SetInvoiceProfileRequest
import com.quaderio.android.model.v3.SetInvoiceProfileResponse
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3.ShopPaymentModeRequest
import com.quaderio.android.model.v3enum.PaymentModeProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Each method asks its provider for the network service at call time instead of caching it, so
 * whichever instance the provider returns at that moment is used.
 */
class TripoRemote(
        private val jwtProvider: JwtProvider,
        private val tripoNetworkProvider: TripoNetworkProvider,
        private val shopNetworkProvider: ShopNetworkProvider
) {

    /**
     * Looks the order up by the payment provider's own transaction id, not by our internal order
     * id, and signs the request with the JWT signature.
     */
    fun getTripsFromTransaction(paymentProvider: PaymentModeProvider, transactionId: String): Observable<ShopOrderResponse> {
        return shopNetworkProvider.getShopNetwork().getOrderByProviderTxId(
                paymentProvider,
                transactionId,
                jwtProvider.signature)
    }

    /**
     * Check transaction status.
     *
     * @param orderId the id of our order, i.e., our internal orderId.
     */
    fun getTripsFromOrder(orderId: String): Observable<ShopOrder> =
            shopNetworkProvider.getShopNetwork()
                    .checkShopItemStatusV3(orderId)
                    .toObservable()
                    .map { it.order }

    /**
     * Fetches one shop item by numeric id; unlike most methods here it sends no signature.
     */
    fun getTripsFromItemId(itemId: Int): Observable<ShopItem> =
            shopNetworkProvider.getShopNetwork().getShopItemById(itemId)

    /**
     * fromCallable defers postCancelShopOrder until the Completable is subscribed and completes
     * once that call returns; an exception thrown by it arrives as onError. The Int id is sent as
     * a string.
     */
    fun cancelOrder(orderId: Int): Completable {
        return Completable.fromCallable { shopNetworkProvider.getShopNetwork().postCancelShopOrder(orderId.toString()) }
    }

    /**
     * Creates a sale order and searches trips for it with the given [SearchTripRequest].
     *
     * @return the uuid of the created order together with the found trips
     */
    fun createSaleOrderAndSearchTrip(request: SearchTripRequest, provider: TripoProvider): Single<TripAndSaleOrder> =
        tripoNetworkProvider.getTripBookingNetwork()
                .createSaleOrder(jwtProvider.signature, provider.id.id)
                .flatMap { orderResponse ->
                    tripoNetworkProvider.getTripBookingNetwork()
                        .searchTrip(orderResponse.order?.uuid!!, request, jwtProvider.signature, false)
                        .map {
                            // The search runs only after createSaleOrder succeeds, and both the
                            // search and this result use the uuid from that response. If order or
                            // uuid is null, the !! throws inside flatMap and the Single fails with
                            // that error.
                            TripAndSaleOrder(
                                orderResponse.order?.uuid!!,
                                TripsAndPax(
                                    passengers = it.passengers,
                                    tripsWithPage = TripsWithPage(
                                        it.npages,
                                        it.pageIndex,
                                        it.tripOptions
                                    )
                                )
                            )
                        }
                }

    /**
     * Searches trips for the given order.
     */
    fun searchTrip(orderId: String, request: SearchTripRequest, anonymous: Boolean): Single<TripsAndPax> {

        // The anonymous flag is passed through unchanged. The reshaped result keeps npages and
        // pageIndex, which a caller needs in order to request further pages through
        // searchTripPaginated.
        return tripoNetworkProvider.getTripBookingNetwork()
                .searchTrip(orderId, request, jwtProvider.signature, anonymous)
                .map {
                    TripsAndPax(
                            passengers = it.passengers,
                            tripsWithPage = TripsWithPage(it.npages, it.pageIndex, it.tripOptions)
                    )
                }

    }

    /**
     * Fetches another page of a search already made for this order; the result has only trip
     * options and paging data, with no passengers.
     */
    fun searchTripPaginated(orderId: String, page: Int, anonymous: Boolean): Single<TripsWithPage>  {
        return tripoNetworkProvider.getTripBookingNetwork()
                .searchTripPaginated(orderId, page, jwtProvider.signature, anonymous)
                .map {
                    TripsWithPage(it.npages, it.pageIndex, it.tripOptions)
                }
    }

    /**
     * Rx version of the trip selection, which sends the signature; selectTripSuspend below sends
     * none and allows a null uuid.
     */
    fun selectTrip(orderId: String, selectTripRequest: SelectTripRequest): Single<SelectTripResponse> {
        return tripoNetworkProvider.getTripBookingNetwork()
                .selectTrip(orderId,
                        jwtProvider.signature,
                        selectTripRequest)
    }


    fun setBookingContact(orderId: String, setBookingContactRequest: SetBookingContactRequest): Observable<SetBookingContactResponse> {

        return tripoNetworkProvider.getTripBookingNetwork()
                .setBookingContact(orderId, jwtProvider.signature, setBookingContactRequest)
    }

    fun setInvoiceProfile(orderId: String, setInvoiceProfileRequest: SetInvoiceProfileRequest): Observable<SetInvoiceProfileResponse> {
        return tripoNetworkProvider.getTripBookingNetwork()
                .setInvoiceProfile(orderId, jwtProvider.signature, setInvoiceProfileRequest)
    }

    /**
     * setInvoiceProfile is sent only after setBookingContact emits, once for each emission. An
     * error from the contact call ends the chain before the invoice call is made. A null
     * invoiceProfileRequest is passed on as it is.
     */
    fun setBookingContactAndInvoiceProfile(bookingContactRequest: SetBookingContactRequest, orderUuid: String, invoiceProfileRequest: SetInvoiceProfileRequest?): Observable<SetInvoiceProfileResponse> {
        return tripoNetworkProvider.getTripBookingNetwork()
            .setBookingContact(orderUuid, jwtProvider.signature, bookingContactRequest)
            .flatMap {
                tripoNetworkProvider.getTripBookingNetwork()
                    .setInvoiceProfile(orderUuid, jwtProvider.signature, invoiceProfileRequest)
            }
    }

    /**
     * Resolves an invoice profile from a VAT number, scoped to the provider's id.
     */
    fun getInvoiceProfileFromVatNumber(provider: TripoProvider, vatNumber: String): Observable<InvoiceProfile> {
        return tripoNetworkProvider.getTripBookingNetwork().getInvoiceProfileFromVatNumber(provider.id.id, vatNumber, jwtProvider.signature)
    }


    /**
     * latitudeLongitude may be null and is forwarded unchanged next to the free-text location and
     * the provider id.
     */
    fun searchLocation(location: String, provider: TripoProvider, latitudeLongitude: String?): Observable<List<BookingLocation>> {
        return tripoNetworkProvider.getTripBookingNetwork()
                .searchLocation(location, jwtProvider.signature, provider.id.id, latitudeLongitude)
    }

    /**
     * Placing goes through the booking service, while processOrder and processOrderAsRefund go
     * through the shop service for the same order.
     */
    fun placeOrder(orderUuid: String): Observable<ShopOrderResponse> {
        return tripoNetworkProvider.getTripBookingNetwork().placeOrder(orderUuid, jwtProvider.signature)
    }

    /**
     * Send payment data (credit card, paypal to process).
     */
    fun processOrder(orderId: String, paymentMode: PaymentMode?, order: ShopOrder, sCAData: SCAData?, redirectUrl: String?): Observable<ShopOrderResponse> {
        // Only the payment mode, SCA data and redirect URL are filled; the first and fourth fields
        // stay null.
        val paymentModeRequest = ShopPaymentModeRequest(null, paymentMode, sCAData, null, redirectUrl)

        return shopNetworkProvider.getShopNetwork().postProcessOrder(orderId, jwtProvider.signature,
                paymentModeRequest)
    }

    /**
     * Processes the order as a refund, without any payment data.
     * @param orderId the id of the order
     */
    fun processOrderAsRefund(orderId: String): Observable<ShopOrderResponse> {
        // Every payment field passed here is null, so the process request carries no payment data
        // at all.
        val paymentModeRequest = ShopPaymentModeRequest(null, null, null, null)
        return shopNetworkProvider.getShopNetwork().postProcessOrder(orderId, jwtProvider.signature,
                paymentModeRequest)
    }

    fun createPostSaleOrder(shopItemId: String, postSaleOperationsRequest: PostSaleOperationsRequest): Observable<CreateBookingPostSaleOrderResponse> {
        return tripoNetworkProvider.getTripBookingNetwork()
                .createPostSaleOrder(shopItemId, jwtProvider.signature, postSaleOperationsRequest)
    }

    /**
     * The parameters are reordered for the network call, which takes serviceId, tripId and then
     * tripOptionId, so keep this mapping intact when changing either signature.
     */
    fun getSeatMaps(tripOptionId: String, bookingInProgress: Boolean, orderUuid: String, serviceId: String, tripId: String): Observable<SeatMapsResponse> {
        return tripoNetworkProvider.getTripBookingNetwork()
                .getSeatMaps(serviceId, tripId, tripOptionId, bookingInProgress, jwtProvider.signature, orderUuid)
    }

    /**
     * The response wrapper is unpacked, so subscribers get only its shopItems list.
     */
    fun getShopItemsforUser(provider: TripoProvider): Observable<List<ShopItem>> {
        return tripoNetworkProvider.getTripBookingNetwork()
                .getshopItemsForUser(provider.id.id, jwtProvider.signature).map { it.shopItems }
    }

    fun getAllowedPostSaleOperations(shopItemID: Int): Observable<PostSaleOperationsResponse> {
        return tripoNetworkProvider.getTripBookingNetwork()
                .getAllowedPostSaleOperations(shopItemID, jwtProvider.signature)
    }

    /**
     * Unlike the Rx methods, these suspend calls send no signature and accept a null order uuid;
     * failures come back as TripoResultWrapper.Error rather than being thrown.
     */
    suspend fun selectSeats(dispatcherIO: CoroutineDispatcher, orderUuid: String?, selectSeatsRequest: SelectSeatsRequest) =
            safeApiCall(dispatcherIO){
                tripoNetworkProvider.getTripBookingNetwork().selectSeats(orderUuid, selectSeatsRequest)
            }

    suspend fun selectAddons(
            dispatcherIO: CoroutineDispatcher,
            orderUuid: String?,
            selectAddOnsRequest: SelectAddOnsRequest) =
            safeApiCall(dispatcherIO) {
                tripoNetworkProvider.getTripBookingNetwork().selectAddons(orderUuid, selectAddOnsRequest)
            }

    suspend fun selectTripSuspend(
            dispatcherIO: CoroutineDispatcher,
            orderUuid: String?,
            selectTripRequest: SelectTripRequest) =
            safeApiCall(dispatcherIO) {
                tripoNetworkProvider.getTripBookingNetwork().selectTrip(orderUuid, selectTripRequest)
            }
}

/**
 * Runs apiCall on the given dispatcher and turns its outcome into a value, so callers branch on
 * Success or Error instead of catching exceptions.
 */
suspend fun <T> safeApiCall(
        dispatcher: CoroutineDispatcher,
        apiCall: suspend () -> T
): TripoResultWrapper<T> {
    return withContext(dispatcher) {
        try {
            // A returned value T, even null, is wrapped as Success.
            TripoResultWrapper.Success(apiCall.invoke())
        } catch (e: Throwable) {
            // Any Throwable is caught and wrapped as the cause of a new Exception. An IOException
            // thrown by the call therefore comes back as Error(Exception(IOException)), and the
            // caller must read the cause to find the original type.
            TripoResultWrapper.Error(Exception(e))
        }
    }
}

/*
 * Connects callers to a remote source and a local store, turning each call's result into an
 * Outcome. Most methods report no result directly. Each one first calls loading(true) on one of
 * the PublishSubject fields. It then runs the remote call on the io scheduler, observes it on the
 * main thread, and passes the value to success or the error to failedEx/failed on that same
 * subject. Each such subscription is registered with the shared compositeDisposable through addTo,
 * so disposing that container cancels every request still in flight. A PublishSubject replays
 * nothing, so observers must subscribe before calling the trigger method. The methods that return
 * an Observable run nothing until subscribed, and they leave threading to the caller.
 */
package co.fendetor.android.tripo.repository

import android.util.Log

import co.fendetor.android.tripo.error.handleError
import co.fendetor.android.tripo.livedata.failed
import co.fendetor.android.tripo.livedata.failedEx
import co.fendetor.android.tripo.livedata.loading
import co.fendetor.android.tripo.livedata.success
import co.fendetor.android.tripo.models.SeatMapsWithId
import co.fendetor.android.tripo.models.TicketAndVoyageRecap
import co.fendetor.android.tripo.models.TripAndSaleOrder
import co.fendetor.android.tripo.models.TripOfferWithId
import co.fendetor.android.tripo.models.TripsAndPax
import co.fendetor.android.tripo.models.TripsWithPage
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.util.addTo

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.CreateBookingPostSaleOrderResponse
import com.quaderio.android.model.v3.InvoiceProfile
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.PostSaleOperation
import com.quaderio.android.model.v3.PostSaleOperationsRequest
import com.quaderio.android.model.v3.SCAData
import com.quaderio.android.model.v3.SearchTripRequest
import com.quaderio.android.model.v3.SelectTripRequest
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.SetBookingContactRequest
import com.quaderio.android.model.v3.SetBookingContactResponse
import com.quaderio.android.model.v3.SetInvoiceProfileRequest
import com.quaderio.android.model.v3.SetInvoiceProfileResponse
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3enum.PaymentModeProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers.io
import io.reactivex.subjects.PublishSubject

/**
 * remote serves network calls and local serves stored tickets and stations; compositeDisposable is
 * shared, and this class only adds to it and never clears it.
 */
class TripoRepositoryImpl(private val remote: TripoRemote, private val compositeDisposable: CompositeDisposable,private val local: TripoLocal) : TripoRepositories.Repository {
    override val setInvoiceProfileOutcome: PublishSubject<Outcome<SetInvoiceProfileResponse>> = PublishSubject.create()
    override val setInvoiceAndBookingProfileOutcome: PublishSubject<Outcome<SetInvoiceProfileResponse>> = PublishSubject.create()
    override val getInvoiceProfileFromVatNumberOutcome: PublishSubject<Outcome<InvoiceProfile>> = PublishSubject.create()
    override val getAllowedPostSaleOperationsOutcome: PublishSubject<Outcome<List<PostSaleOperation>>> = PublishSubject.create()
    override val postSearchTripOutcome: PublishSubject<Outcome<TripAndSaleOrder>> = PublishSubject.create()
    /**
     * Despite its name, this subject receives searchTrip results for both outbound and return
     * searches; the isReturn flag is not reflected in what it emits.
     */
    override val postSearchReturnTripOutcome: PublishSubject<Outcome<TripsAndPax>> = PublishSubject.create()
    override val getSearchPaginatedTripOutcome: PublishSubject<Outcome<TripsWithPage>> = PublishSubject.create()
    override val postSelectTripOutcome: PublishSubject<Outcome<SelectTripResponse>> = PublishSubject.create()
    override val postSetBookingOutcome: PublishSubject<Outcome<SetBookingContactResponse>> = PublishSubject.create()
    override val postPlaceOrderOutcome: PublishSubject<Outcome<ShopOrderResponse>> = PublishSubject.create()
    /**
     * Shared by processOrder and processOrderAsRefund, so an observer cannot tell from this
     * subject alone which of the two produced an emission.
     */
    override val postProcessOrderOutcome: PublishSubject<Outcome<ShopOrderResponse>> = PublishSubject.create()
    /**
     * Receives one success per trip id in a single getSeatMaps call, each tagged with its id.
     */
    override val getSeatMapsOutcome: PublishSubject<Outcome<SeatMapsWithId>> = PublishSubject.create()


    /**
     * Emits loading first, then the wrapped result. Because onErrorReturn comes after startWith,
     * any upstream error becomes a final failure item and the stream completes instead of
     * erroring.
     */
    override fun searchLocation(location: String, provider: TripoProvider,canal:String?): Observable<Outcome<List<BookingLocation>>> {
        return remote.searchLocation(location, provider,canal).map { Outcome.success(it) }
                .startWith(Outcome.loading(true))
                .onErrorReturn { Outcome.failure(java.lang.Exception(it)) }
    }

    /**
     * The error is wrapped in a new java.lang.Exception before being handed to failedEx, here and
     * in the other failedEx callers.
     */
    override fun searchTrip(orderId: String, request: SearchTripRequest, isReturn: Boolean) {
        postSearchReturnTripOutcome.loading(true)
        remote.searchTrip(orderId, request, isReturn).subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ p ->
                    postSearchReturnTripOutcome.success(p)
                }, { e ->
                    postSearchReturnTripOutcome.failedEx(java.lang.Exception(e))
                }).addTo(compositeDisposable)
    }

    /**
     * pageNumber is forwarded unchanged; this method does no range check on it.
     */
    override fun searchTripPaginated(orderId: String, pageNumber: Int, isReturn: Boolean) {
        getSearchPaginatedTripOutcome.loading(true)
        remote.searchTripPaginated(orderId,pageNumber, isReturn).subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ p ->
                    getSearchPaginatedTripOutcome.success(p)
                }, { e ->
                    getSearchPaginatedTripOutcome.failedEx(java.lang.Exception(e))
                }).addTo(compositeDisposable)
    }

    /**
     * Reports on postSearchTripOutcome, not on postSearchReturnTripOutcome as searchTrip does.
     */
    override fun createOrderandSearchTrip(request: SearchTripRequest, provider: TripoProvider) {
        postSearchTripOutcome.loading(true)
        remote.createSaleOrderAndSearchTrip(request, provider)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ p ->
                    postSearchTripOutcome.success(p)
                }, { e ->
                    postSearchTripOutcome.failedEx(java.lang.Exception(e))
                }).addTo(compositeDisposable)
    }

    override fun placeOrder(uuid: String) {
        postPlaceOrderOutcome.loading(true)
        remote.placeOrder(uuid)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ p ->
                    postPlaceOrderOutcome.success(p)
                }, { e ->
                    postPlaceOrderOutcome.failedEx(java.lang.Exception(e))
                }).addTo(compositeDisposable)
    }

    /**
     * Unlike most methods, errors here go through handleError and failed rather than being wrapped
     * for failedEx. The nullable mode, data and threeDResult values are passed to remote as given.
     */
    override fun processOrder(orderId: String, mode: PaymentMode?, order: ShopOrder, data: SCAData?, threeDResult: String?) {
        postProcessOrderOutcome.loading(true)
        remote.processOrder(orderId, mode, order, data, threeDResult)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ p ->
                    postProcessOrderOutcome.success(p)
                }, { e ->
                    postProcessOrderOutcome.failed(handleError(e))
                }).addTo(compositeDisposable)
    }

    /**
     * Uses the same handleError path and the same subject as processOrder.
     */
    override fun processOrderAsRefund(orderId: String) {
        postProcessOrderOutcome.loading(true)
        remote.processOrderAsRefund(orderId)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ p ->
                    postProcessOrderOutcome.success(p)
                }, { e ->
                    postProcessOrderOutcome.failed(handleError(e))
                }).addTo(compositeDisposable)
    }

    override fun selectTrip(orderId: String, selectTripRequest: SelectTripRequest) {
        postSelectTripOutcome.loading(true)
        remote.selectTrip(orderId, selectTripRequest)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ p ->
                    postSelectTripOutcome.success(p)
                }, { e ->
                    postSelectTripOutcome.failedEx(java.lang.Exception(e))
                }).addTo(compositeDisposable)
    }

    /**
     * Same shape as searchLocation: loading, then success, or a failure item in place of an error;
     * the element type is a nullable Outcome.
     */
    override fun createPostSaleOrder(shopItemId: String, postSaleOperationsRequest: PostSaleOperationsRequest): Observable<Outcome<CreateBookingPostSaleOrderResponse>?> {
      return remote.createPostSaleOrder(shopItemId,postSaleOperationsRequest).map { Outcome.success(it) }
              .startWith(Outcome.loading(true))
              .onErrorReturn { Outcome.failure(java.lang.Exception(it)) }

    }

    /**
     * The remote call takes orderUuid first, the reverse of this method's parameter order.
     */
    override fun setBookingContact(bookingContactRequest: SetBookingContactRequest, orderUuid: String) {

        postSetBookingOutcome.loading(true)
        remote.setBookingContact(orderUuid,bookingContactRequest)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ p ->
                    postSetBookingOutcome.success(p)
                }, { e ->
                    postSetBookingOutcome.failedEx(java.lang.Exception(e))
                }).addTo(compositeDisposable)
    }

    /**
     * Calls loading once, then starts one independent request per trip id. If tripsId is empty,
     * only the loading call happens. Requests run concurrently, so results arrive in completion
     * order, and each failure calls failedEx separately.
     */
    override fun getSeatMaps(offerWithId: TripOfferWithId, tripOptionId: String, isInbound: Boolean, orderUuid: String) {
        getSeatMapsOutcome.loading(true)
        // One seat map request per trip of the offer
        offerWithId.tripsId.forEach {
           val idToGet= it
            // Wrapping the call in just(...).flatMap builds the remote request at subscription
            // time on the io thread. If service is null, the !! throws inside the mapper, and that
            // exception reaches the error callback instead of escaping this method.
            Observable.just(idToGet).flatMap { remote.getSeatMaps(tripOptionId,isInbound,orderUuid,offerWithId.tripOffer.service!!.id,idToGet) }
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .subscribe({ p ->
                        getSeatMapsOutcome.success(SeatMapsWithId(p,idToGet,!isInbound,tripOptionId))
                    }, { e ->
                        getSeatMapsOutcome.failedEx(java.lang.Exception(e))
                    }).addTo(compositeDisposable)

        }
    }

    override fun setInvoiceProfile(orderUuid: String, setInvoiceProfileRequest: SetInvoiceProfileRequest) {
        setInvoiceProfileOutcome.loading(true)
        remote.setInvoiceProfile(orderUuid, setInvoiceProfileRequest)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ p ->
                    setInvoiceProfileOutcome.success(p)
                }, { e ->
                    setInvoiceProfileOutcome.failedEx(java.lang.Exception(e))
                }).addTo(compositeDisposable)

    }

    /**
     * request may be null and is passed through; the success value is typed as the invoice profile
     * response.
     */
    override fun setBookingContactAndInvoiceProfile(bookingContactRequest: SetBookingContactRequest, orderUuid: String, request: SetInvoiceProfileRequest?) {
        setInvoiceAndBookingProfileOutcome.loading(true)
        remote.setBookingContactAndInvoiceProfile(bookingContactRequest,orderUuid,request)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ p ->
                    setInvoiceAndBookingProfileOutcome.success(p)
                }, { e ->
                    setInvoiceAndBookingProfileOutcome.failedEx(java.lang.Exception(e))
                }).addTo(compositeDisposable)

    }

    /**
     * Synchronous. The ArrayList is converted with toList before being handed to local, and no
     * Outcome is reported.
     */
    override fun saveTripsBoughtByUser(provider:TripoProvider,tripsBoughtByUser: ArrayList<TicketAndVoyageRecap>) {
        local.saveShopItemsforUser(provider,tripsBoughtByUser.toList())
    }

    /**
     * provider is passed first, matching this method's own parameter order.
     */
    override fun getInvoiceProfileFromVatNumber(provider: TripoProvider,vatNumber: String) {
        getInvoiceProfileFromVatNumberOutcome.loading(true)
        remote.getInvoiceProfileFromVatNumber(provider,vatNumber)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ p ->
                    getInvoiceProfileFromVatNumberOutcome.success(p)
                }, { e ->
                    getInvoiceProfileFromVatNumberOutcome.failedEx(java.lang.Exception(e))
                }).addTo(compositeDisposable)
    }

    /**
     * Unlike the remote wrappers, no loading item is emitted first; errors still become a failure
     * item.
     */
    override fun getLocalActiveTicketForUser(provider: TripoProvider): Observable<Outcome<List<TicketAndVoyageRecap>>> {
        return local.getLocalActiveTicketForUser(provider).map { Outcome.success(it) }
                .onErrorReturn { Outcome.failure(java.lang.Exception(it)) }
    }

    override fun getSavedStations(provider: TripoProvider): Observable<Outcome<List<BookingLocation>>> {
        return local.getSavedStations(provider).map { Outcome.success(it) }
                .onErrorReturn { Outcome.failure(java.lang.Exception(it)) }
    }

    /**
     * Synchronous write straight to local, with nothing reported back.
     */
    override fun saveStations(provider: TripoProvider,listToSave:List<BookingLocation>) {
        local.saveStations(provider,listToSave)
    }

    /**
     * No subject or Outcome is involved; the result is visible only through the trace calls below.
     * subscribeOn takes effect wherever it sits in the chain, so the call still runs on io and its
     * callbacks are delivered on main.
     */
    override fun cancelOrder(orderId: Int) {
        remote.cancelOrder(orderId)
                .observeOn(mainThread())
                .subscribeOn(io())
                .subscribe({
                    Helper.traceD("cancelOrder","Done", HelperNetwork.DEV)
                },{
                    // Logs the full stack trace of the failure rather than only its message.
                    Helper.traceD("cancelOrder","Error : " + Log.getStackTraceString(it), HelperNetwork.DEV)
                }).addTo(compositeDisposable)
    }

    /**
     * Remote read with no loading item; errors become a failure item.
     */
    override fun getShopItemsforUser(provider: TripoProvider): Observable<Outcome<List<ShopItem>>> {
        return remote.getShopItemsforUser(provider).map { Outcome.success(it) }
                .onErrorReturn { Outcome.failure(java.lang.Exception(it)) }
    }

    /**
     * Success reports only the postSaleOperations list taken from the response, not the response
     * itself.
     */
    override fun getAllowedPostSaleOperations(orderId: Int) {
        getAllowedPostSaleOperationsOutcome.loading(true)
        remote.getAllowedPostSaleOperations(orderId).subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ p ->
                    getAllowedPostSaleOperationsOutcome.success(p.postSaleOperations)
                }, { e ->
                    getAllowedPostSaleOperationsOutcome.failedEx(java.lang.Exception(e))
                }).addTo(compositeDisposable)
    }

    /**
     * The remote call takes paymentProvider before transactionId, the reverse of this method's
     * parameter order.
     */
    override fun getTripsFromTransaction(transactionId: String, paymentProvider: PaymentModeProvider): Observable<Outcome<ShopOrderResponse>> {
        return remote.getTripsFromTransaction(paymentProvider,transactionId).map { Outcome.success(it) }
                .startWith(Outcome.loading(true))
                .onErrorReturn { Outcome.failure(java.lang.Exception(it)) }
    }

    override fun getTripsFromOrder(orderId: String): Observable<Outcome<ShopOrder>> {
        return remote.getTripsFromOrder(orderId).map { Outcome.success(it) }
                .startWith(Outcome.loading(true))
                .onErrorReturn { Outcome.failure(java.lang.Exception(it)) }
    }

    /**
     * Same loading-then-result shape as getTripsFromOrder, but looked up by a numeric item id.
     */
    override fun getTripsFromItemId(itemId: Int): Observable<Outcome<ShopItem>> {
        return remote.getTripsFromItemId(itemId).map { Outcome.success(it) }
                .startWith(Outcome.loading(true))
                .onErrorReturn { Outcome.failure(java.lang.Exception(it)) }
    }

}

/*
 * Declares the Tripo repository contract as a Repository interface nested in TripoRepositories.
 * Repository offers two styles: void calls, which report on the subject fields, and calls that
 * return Observable<Outcome<...>> directly. Each subject wraps its payload in Outcome, and the
 * types it carries line up with the TripoRemote results, sometimes reshaped, as with
 * SeatMapsWithId and the list of PostSaleOperation.
 */
package co.fendetor.android.tripo.repository

import co.fendetor.android.tripo.models.SeatMapsWithId
import co.fendetor.android.tripo.models.TicketAndVoyageRecap
import co.fendetor.android.tripo.models.TripAndSaleOrder
import co.fendetor.android.tripo.models.TripOfferWithId
import co.fendetor.android.tripo.models.TripsAndPax
import co.fendetor.android.tripo.models.TripsWithPage
import co.fendetor.android.tripo.models.conf.TripoProvider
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
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList

/**
 * The outer interface declares no members of its own and serves only as a namespace for
 * Repository.
 */
interface TripoRepositories {

/**
 * The void operations return nothing, and their results come only through the PublishSubject
 * getters. A PublishSubject replays no earlier items, so observers must subscribe before
 * triggering the matching call.
 */
interface Repository {
    /**
     * Carries TripsAndPax, the type TripoRemote.searchTrip produces, whereas postSearchTripOutcome
     * carries TripAndSaleOrder, which adds the uuid of the newly created order.
     */
    val postSearchReturnTripOutcome: PublishSubject<Outcome<TripsAndPax>>

    /**
     * This subject and postPlaceOrderOutcome share the ShopOrderResponse type, so observers tell
     * the two steps apart by subject, not by payload type.
     */
    val postProcessOrderOutcome: PublishSubject<Outcome<ShopOrderResponse>>

    val postPlaceOrderOutcome: PublishSubject<Outcome<ShopOrderResponse>>

    val postSetBookingOutcome: PublishSubject<Outcome<SetBookingContactResponse>>

    val setInvoiceProfileOutcome: PublishSubject<Outcome<SetInvoiceProfileResponse>>

    /**
     * The combined booking-plus-invoice call reports on its own subject, separate from
     * setInvoiceProfile, though both carry SetInvoiceProfileResponse.
     */
    val setInvoiceAndBookingProfileOutcome: PublishSubject<Outcome<SetInvoiceProfileResponse>>

    val postSelectTripOutcome: PublishSubject<Outcome<SelectTripResponse>>

    val postSearchTripOutcome: PublishSubject<Outcome<TripAndSaleOrder>>

    val getSearchPaginatedTripOutcome: PublishSubject<Outcome<TripsWithPage>>

    /**
     * The payload is SeatMapsWithId rather than the SeatMapsResponse that TripoRemote.getSeatMaps
     * emits.
     */
    val getSeatMapsOutcome: PublishSubject<Outcome<SeatMapsWithId>>

    val getInvoiceProfileFromVatNumberOutcome: PublishSubject<Outcome<InvoiceProfile>>

    val getAllowedPostSaleOperationsOutcome: PublishSubject<Outcome<List<PostSaleOperation>>>

    /**
     * Takes no order id, because the sale order is created as part of this call; its uuid arrives
     * inside the TripAndSaleOrder on postSearchTripOutcome.
     */
    fun createOrderandSearchTrip(request: SearchTripRequest, provider: TripoProvider)

    fun searchTrip(orderId: String, request: SearchTripRequest, isReturn: Boolean)

    fun searchTripPaginated(orderId: String, pageNumber: Int, isReturn: Boolean)

    fun selectTrip(orderId: String, selectTripRequest: SelectTripRequest)

    /**
     * Takes a TripOfferWithId in place of the separate service and trip ids that
     * TripoRemote.getSeatMaps needs.
     */
    fun getSeatMaps(offerWithId: TripOfferWithId, tripOptionId: String, isInbound: Boolean, orderUuid: String)

    fun setBookingContact(bookingContactRequest: SetBookingContactRequest, orderUuid: String)

    fun setInvoiceProfile(orderUuid: String, setInvoiceProfileRequest: SetInvoiceProfileRequest)

    /**
     * A null request is accepted here, matching TripoRemote.setBookingContactAndInvoiceProfile,
     * which forwards it unchanged.
     */
    fun setBookingContactAndInvoiceProfile(bookingContactRequest: SetBookingContactRequest, orderUuid: String, request: SetInvoiceProfileRequest?)

    fun placeOrder(uuid: String)

    fun processOrder(orderId: String, mode: PaymentMode?, order: ShopOrder, data: SCAData?, threeDResult: String?)

    fun processOrderAsRefund(orderId: String)

    /**
     * Order ids are int here but String in placeOrder, processOrder and processOrderAsRefund.
     */
    fun cancelOrder(orderId: Int)

    fun getInvoiceProfileFromVatNumber(provider: TripoProvider, vatNumber: String)

    /**
     * Item ids are int here and in getTripsFromItemId but String in createPostSaleOrder.
     */
    fun getAllowedPostSaleOperations(orderId: Int)

    /**
     * The methods that return an Observable deliver their outcome on that stream, not on any of
     * the subjects above.
     */
    fun searchLocation(location: String, provider: TripoProvider, canal: String?): Observable<Outcome<List<BookingLocation>>>

    fun saveStations(provider: TripoProvider, listToSave: List<BookingLocation>)

    /**
     * Keyed by provider, like saveStations, and returns an Outcome stream rather than the list
     * itself.
     */
    fun getSavedStations(provider: TripoProvider): Observable<Outcome<List<BookingLocation>>>

    fun getShopItemsforUser(provider: TripoProvider): Observable<Outcome<List<ShopItem>>>

    fun getTripsFromItemId(itemId: Int): Observable<Outcome<ShopItem>>

    fun getLocalActiveTicketForUser(provider: TripoProvider): Observable<Outcome<List<TicketAndVoyageRecap>>>

    fun saveTripsBoughtByUser(provider: TripoProvider, tripsBoughtByUser: ArrayList<TicketAndVoyageRecap>)

    fun getTripsFromOrder(orderId: String): Observable<Outcome<ShopOrder>>

    /**
     * The parameters come in the opposite order from TripoRemote.getTripsFromTransaction, which
     * takes the payment provider first, so arguments must be swapped when delegating.
     */
    fun getTripsFromTransaction(transactionId: String, paymentProvider: PaymentModeProvider): Observable<Outcome<ShopOrderResponse>>

    /**
     * Unlike the other Observable methods here, the emitted Outcome is nullable, so subscribers
     * must handle a null item.
     */
    fun createPostSaleOrder(shopItemId: String, postSaleOperationsRequest: PostSaleOperationsRequest): Observable<Outcome<CreateBookingPostSaleOrderResponse>?>
}
}

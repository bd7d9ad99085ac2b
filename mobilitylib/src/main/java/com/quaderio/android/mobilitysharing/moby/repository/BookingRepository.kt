/*
 * Declares the contracts for Moby booking data without implementing any of them. Remote methods
 * return bare Observables of the models, while Repository streams carry Outcome-wrapped values.
 * Several Repository methods instead return nothing, beside a set of Outcome-typed PublishSubject
 * properties. Local mixes stream getters, plain getters and setters for cached values. Passenger
 * and owner operations take the ReservationRepository they work on as an argument instead of
 * holding one.
 */
package com.quaderio.android.mobilitysharing.moby.repository

import androidx.lifecycle.MutableLiveData
import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemUI
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.AvailabilityTrip
import com.quaderio.android.model.v3.AvailabilityWithEstimatesResponse
import com.quaderio.android.model.v3.DocumentType
import com.quaderio.android.model.v3.EstimatesRequest
import com.quaderio.android.model.v3.ExtendedEstimatesResponse
import com.quaderio.android.model.v3.ExtendedRoute
import com.quaderio.android.model.v3.MobySaleRequest
import com.quaderio.android.model.v3.Nationality
import com.quaderio.android.model.v3.Owner
import com.quaderio.android.model.v3.ScheduledTrip
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3.ShopPaymentModeRequest
import com.quaderio.android.model.v3enum.PaymentModeProvider
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.Date

/**
 * The three layers of Moby booking data: Repository (what view models use, reporting through
 * Outcome), Remote (the network) and Local (the in-memory cache).
 */
interface BookingRepository {

    interface Repository {

        // utils
        fun fetchPassengerTypes(pax: PassengersAmounts): Observable<Outcome<List<PassengerTypeUi>>>

        fun addPassengerData(data: TBDataItemUI, index: Int, repo: ReservationRepository)

        /**
         * The result is LiveData rather than an Rx stream, so it is watched with a lifecycle owner
         * or observeForever, and its value may be set only on the main thread.
         */
        fun getAllPassengerData(reservationRepo: ReservationRepository): MutableLiveData<ArrayList<TBDataItemUI>>

        /**
         * Returns nothing, so a caller gets no result from the call itself; the Outcome-typed
         * subjects below are the channels of matching type.
         */
        fun getDocumentTypes()

        fun getNationalities()

        /**
         * A PublishSubject replays nothing, so a caller must subscribe before it starts the
         * request whose outcome it wants. Anything emitted before subscribing is lost to that
         * subscriber.
         */
        val postFetchNationalitiesOutcome: PublishSubject<Outcome<List<Nationality>>>
        val postFetchDocumentTypesOutcome: PublishSubject<Outcome<List<DocumentType>>>
        val postTripAvailabilityEstimatedOutcome: PublishSubject<Outcome<AvailabilityWithEstimatesResponse>>

        val placeOrderOutcome: PublishSubject<Outcome<ShopOrderResponse>>

        val processOrderOutcome: PublishSubject<Outcome<ShopOrderResponse>>

        // Owner
        fun setOwner(owner: Owner, repo: ReservationRepository)

        /**
         * Nullable here, while Local.getOwner is declared non-null, so callers of this layer must
         * handle a missing owner.
         */
        fun getOwner(repo: ReservationRepository): Owner?

        // Routes
        fun getRoutes(): Observable<Outcome<List<ExtendedRoute>>>

        // Shop Items
        fun getActiveTickets(): Observable<Outcome<MutableList<ShopItem>>>
        fun getShopItem(itemId: Int): Observable<Outcome<ShopItem>>
        /**
         * Takes transactionId first, while Remote.getTripsFromTransaction takes paymentProvider
         * first. The two types differ, so swapping them fails to compile.
         */
        fun getTripsFromTransaction(transactionId: String, paymentProvider: PaymentModeProvider): Observable<Outcome<ShopOrderResponse>>

        // Scheduled Trips
        fun getScheduledTrips(routeCode: String): Observable<Outcome<List<ScheduledTrip>>>
        fun getScheduledTripDates(routeCode: String): Observable<Outcome<List<Date>>>

        // Estimates
        fun getEstimates(estimatesRequest: EstimatesRequest): Observable<Outcome<ExtendedEstimatesResponse>>
        /**
         * Returns nothing, unlike getLocalAvailabilityEstimatedWithOffers below, which takes only
         * the flag and returns an Observable.
         */
        fun getAvailabilityEstimatedWithOffers(withOffers: Boolean, routeCode: String, tripDate: String, estimatesRequest: EstimatesRequest)
        fun getLocalAvailabilityEstimatedWithOffers(withOffers: Boolean): Observable<Outcome<AvailabilityWithEstimatesResponse>>

        // Moby Sale
        fun placeOrder(saleRequest: MobySaleRequest)
        fun processOrder(orderId: String, shopPaymentModeRequest: ShopPaymentModeRequest)
    }

    /**
     * Every method returns a bare Observable of the model with no Outcome wrapper, so failures
     * arrive as Rx error signals.
     */
    interface Remote {

        // Routes
        fun getRoutes(): Observable<List<ExtendedRoute>>

        // Availability
        fun getAvailabilityWithEstimates(routeCode: String, tripDate: String, allDay: Boolean, estimateRequest: EstimatesRequest): Observable<AvailabilityWithEstimatesResponse>

        // Nationalities
        fun getNationalities(): Observable<List<Nationality>>

        // Estimates
        fun getEstimates(estimateRequest: EstimatesRequest): Observable<ExtendedEstimatesResponse>

        fun placeOrder(saleRequest: MobySaleRequest): Observable<ShopOrderResponse>

        fun processOrder(orderId: String, shopPaymentModeRequest: ShopPaymentModeRequest): Observable<ShopOrderResponse>

        // trips
        fun getShopItem(id: Int): Observable<ShopItem>
        fun getTripsFromTransaction(paymentProvider: PaymentModeProvider, transactionId: String): Observable<ShopOrderResponse>

        // Scheduled Trips
        fun getScheduledTrips(routeCode: String): Observable<List<ScheduledTrip>>
        fun getScheduledTripDates(routeCode: String): Observable<List<Date>>

        // Shop Items
        fun getActiveTickets(provider: String): Observable<List<ShopItem>>

        // Document Types
        fun getDocumentTypes(): Observable<List<DocumentType>>
    }

    /**
     * Nationalities and document types each come in two forms: a stream, and a List returned
     * directly without subscribing.
     */
    interface Local {

        // Nationalities
        fun getAvailabilityWithEstimatesResponse(isReturn: Boolean): Single<AvailabilityWithEstimatesResponse?>
        fun getNationalities(): Observable<List<Nationality>>
        fun setNationalities(list: List<Nationality>)
        fun getDocumentTypes(): Observable<List<DocumentType>>
        fun setDocumentTypes(list: List<DocumentType>)
        fun getNationalitiesList(): List<Nationality>
        fun getDocumentTypesList(): List<DocumentType>

        // Availability
        fun getAvailabilityEstimatedWithOffers(isReturn: Boolean): Single<List<AvailabilityTrip>>
        /**
         * Both availability setters are keyed by isReturn, like the two getters. One stores only
         * the trip list and the other the whole response, matching the
         * Single<List<AvailabilityTrip>> and Single-of-response getters.
         */
        fun setAvailabilityWithEstimates(isReturn: Boolean, trips: List<AvailabilityTrip>)
        fun setAvailabilityWithEstimatesResponse(isReturn: Boolean, response: AvailabilityWithEstimatesResponse)

        // Passengers
        fun fetchPassengerTypes(pax: PassengersAmounts): Single<List<PassengerTypeUi>>
        /**
         * The ReservationRepository argument names the booking state the passenger data belongs
         * to, as in the Repository counterpart.
         */
        fun addPassengerOnboardingData(data: TBDataItemUI, index: Int, repo: ReservationRepository)
        fun getAllPassengerOnboardingData(repo: ReservationRepository): MutableLiveData<ArrayList<TBDataItemUI>>

        // Routes
        fun setRoutes(list: List<ExtendedRoute>)
        fun getRoutes(): Observable<List<ExtendedRoute>>

        // Owner
        fun getOwner(repo: ReservationRepository): Owner
        fun setOwner(owner: Owner, repo: ReservationRepository)
    }
}

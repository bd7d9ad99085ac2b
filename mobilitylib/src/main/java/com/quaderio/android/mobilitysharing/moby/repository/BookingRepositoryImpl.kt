/*
 * Moves booking data between a local store and a remote source and wraps every result in an
 * Outcome. Some methods return cold Observables that first emit a loading Outcome, then map each
 * value to success, and turn any error into a failure that wraps the original throwable. The other
 * methods are fire-and-forget: they push loading, success or failure onto shared PublishSubjects,
 * work on the io scheduler, deliver on the main thread, and register the subscription in the
 * injected CompositeDisposable. Routes, nationalities and document types are read from local
 * first, and on a cache miss they are fetched remotely and written back to local.
 */
package com.quaderio.android.mobilitysharing.moby.repository

import androidx.lifecycle.MutableLiveData
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.extensions.addTo
import com.quaderio.android.mobilitysharing.extensions.failed
import com.quaderio.android.mobilitysharing.extensions.loading
import com.quaderio.android.mobilitysharing.extensions.success
import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemUI
import com.quaderio.android.mobilitysharing.services.MobilitySharingService
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date

/**
 * The CompositeDisposable comes from the caller, so disposing or clearing it cancels every
 * in-flight request started by the subject-based methods.
 */
class BookingRepositoryImpl(private val local: BookingLocal,
                            private val remote: BookingRemote,
                            private val compositeDisposable: CompositeDisposable
) : BookingRepository.Repository {
    /**
     * A PublishSubject only reaches observers that are already subscribed, so callers must
     * subscribe before calling the matching trigger method, or the loading and result emissions
     * are lost.
     */
    override val postTripAvailabilityEstimatedOutcome = PublishSubject.create<Outcome<AvailabilityWithEstimatesResponse>>()
    override val postFetchDocumentTypesOutcome = PublishSubject.create<Outcome<List<DocumentType>>>()
    override val postFetchNationalitiesOutcome = PublishSubject.create<Outcome<List<Nationality>>>()

    override val placeOrderOutcome = PublishSubject.create<Outcome<ShopOrderResponse>>()
    override val processOrderOutcome = PublishSubject.create<Outcome<ShopOrderResponse>>()

    /**
     * The local result is passed on unchanged; the pax amounts are handed to the local store as
     * they are.
     */
    override fun fetchPassengerTypes(pax: PassengersAmounts): Observable<Outcome<List<PassengerTypeUi>>> {
        val loading = Outcome.loading<List<PassengerTypeUi>>(true)

        // No scheduler is set here, so the local work runs on whatever thread the caller
        // subscribes on.
        return local.fetchPassengerTypes(pax).toObservable()
                .map { Outcome.success(it) }
                .startWith(loading)
                .onErrorReturn { Outcome.failure(Exception(it)) }
    }

    // Serves routes from the local cache, falling back to the network (and caching the result) when empty
    override fun getRoutes(): Observable<Outcome<List<ExtendedRoute>>> {
        val loading = Outcome.loading<List<ExtendedRoute>>(true)
        // The flatMap decides for each local emission: a non-empty list becomes success at once,
        // while an empty list is replaced by the remote request.
        return local.getRoutes()
                .flatMap { response ->
                    if (response.isNotEmpty()) {
                        Helper.traceD("GETROUTEDEBUG", "Local cache is not empty. Emitting Success", HelperNetwork.DEV)
                        Observable.just(Outcome.success(response))
                    } else {
                        Helper.traceD("GETROUTEDEBUG", "Local cache miss. Hitting the network", HelperNetwork.DEV)
                        // doOnError only logs, so the error still reaches onErrorReturn, which
                        // emits a failure and ends the stream.
                        remote.getRoutes().doOnError {
                            Helper.traceE("GETROUTEDEBUG", "Network failed", HelperNetwork.DEV)
                        }
                                .doOnNext {
                                    Helper.traceD("GETROUTEDEBUG", "Retrieved from network: $it", HelperNetwork.DEV)
                                }
                                .map {
                                    // The network result is cached before success is emitted, so
                                    // the next getRoutes call finds a non-empty list and skips the
                                    // network.
                                    local.setRoutes(it)
                                    Outcome.success(it)
                                }
                    }
                }
                .onErrorReturn { Outcome.failure(Exception(it)) }
                .startWith(loading)
    }

    /**
     * Reads the response that getAvailabilityEstimatedWithOffers stored under the same withOffers
     * flag; it never goes to the network.
     */
    override fun getLocalAvailabilityEstimatedWithOffers(withOffers: Boolean): Observable<Outcome<AvailabilityWithEstimatesResponse>> {
        val loading = Outcome.loading<AvailabilityWithEstimatesResponse>(true)

        return local.getAvailabilityWithEstimatesResponse(withOffers).toObservable()
                .map { Outcome.success(it) }
                .startWith(loading)
                .onErrorReturn { Outcome.failure(Exception(it)) }
    }

    /**
     * The result goes to postTripAvailabilityEstimatedOutcome rather than being returned. The
     * caller must already observe that subject before calling.
     */
    override fun getAvailabilityEstimatedWithOffers(withOffers: Boolean, routeCode: String, tripDate: String, estimatesRequest: EstimatesRequest) {
        postTripAvailabilityEstimatedOutcome.loading(true)
        val request = remote.getAvailabilityWithEstimates(routeCode, tripDate, withOffers, estimatesRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { tripEstimateTuple: AvailabilityWithEstimatesResponse ->
                    local.setAvailabilityWithEstimatesResponse(withOffers, tripEstimateTuple)
                    // Storing before emitting means an observer that reacts to this success can
                    // already read the same response back through
                    // getLocalAvailabilityEstimatedWithOffers.
                    postTripAvailabilityEstimatedOutcome.success(tripEstimateTuple)
                },
                { throwable: Throwable ->
                    postTripAvailabilityEstimatedOutcome.failed(MobilitySharingService.handleError(throwable)
                    )
                }
            )
        // Adding the disposable to the shared composite ties the request's lifetime to whoever
        // owns that composite.
        request.addTo(compositeDisposable)
    }

    /**
     * Remote only, with no caching. A failed request emits loading followed by a failure, and then
     * completes.
     */
    override fun getEstimates(estimatesRequest: EstimatesRequest): Observable<Outcome<ExtendedEstimatesResponse>> {
        val loading = Outcome.loading<ExtendedEstimatesResponse>(true)
        return remote.getEstimates(estimatesRequest)
                .map { Outcome.success(it) }
                .startWith(loading)
                .onErrorReturn { Outcome.failure(Exception(it)) }
    }

    /**
     * Same loading-success-failure wrapper as getEstimates; each subscription makes a new remote
     * request for the route code.
     */
    override fun getScheduledTrips(routeCode: String): Observable<Outcome<List<ScheduledTrip>>> {
        val loading = Outcome.loading<List<ScheduledTrip>>(true)
        return remote.getScheduledTrips(routeCode)
                .map { Outcome.success(it) }
                .startWith(loading)
                .onErrorReturn { Outcome.failure(Exception(it)) }
    }

    /**
     * Remote only, like getScheduledTrips, and it emits the dates the remote source returns for
     * the route.
     */
    override fun getScheduledTripDates(routeCode: String): Observable<Outcome<List<Date>>> {
        val loading = Outcome.loading<List<Date>>(true)
        return remote.getScheduledTripDates(routeCode)
                .map { Outcome.success(it) }
                .startWith(loading)
                .onErrorReturn { Outcome.failure(Exception(it)) }
    }

    /**
     * Returns the local store's LiveData directly, so observers see whatever the local store later
     * posts to it.
     */
    override fun getAllPassengerData(reservationRepo: ReservationRepository): MutableLiveData<ArrayList<TBDataItemUI>> {
        return local.getAllPassengerOnboardingData(reservationRepo)
    }

    /**
     * The index is passed to the local store as it is, and its meaning for placement is decided
     * there.
     */
    override fun addPassengerData(data: TBDataItemUI, index: Int, repo: ReservationRepository) {
        local.addPassengerOnboardingData(data, index, repo)
    }

    // Emits the cached nationalities; fetches them from the network when the cache turns out empty
    override fun getNationalities() {
        // The constructor parameter is non-nullable, so this block always runs, and the lambda
        // parameter shadows the property of the same name.
        compositeDisposable?.also { compositeDisposable ->
            postFetchNationalitiesOutcome.loading(true)
            // Each list the local source emits becomes a success. If the local source errors,
            // doOnComplete never runs and no network fallback happens.
            val request = local.getNationalities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // This check runs on the main thread after the local stream completes. If it
                    // is empty, a second success from the network can follow the cached ones on
                    // the same subject.
                    if (local.getNationalitiesList().isEmpty()) {
                        obtainNationalities()
                    }
                }
                .subscribe(
                    { nationalities: List<Nationality> ->
                        postFetchNationalitiesOutcome.success(nationalities)
                    },
                    { throwable: Throwable ->
                        postFetchNationalitiesOutcome.failed(MobilitySharingService.handleError(throwable)
                        )
                    }
                )
            request.addTo(compositeDisposable)
        }
    }

    /**
     * Emits no loading of its own, because getNationalities has already emitted it. It persists
     * the list before emitting success.
     */
    private fun obtainNationalities(){
        compositeDisposable?.also { compositeDisposable ->

            val request = remote.getNationalities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { nationalities: List<Nationality> ->
                        local.setNationalities(nationalities)
                        postFetchNationalitiesOutcome.success(nationalities)
                    },
                    { throwable: Throwable ->
                        postFetchNationalitiesOutcome.failed(MobilitySharingService.handleError(throwable)
                        )
                    }
                )
            request.addTo(compositeDisposable)
        }
    }

    // Emits the cached document types; fetches them from the network when the cache turns out empty
    override fun getDocumentTypes() {
        // Same flow as getNationalities, applied to document types and their subject.
        compositeDisposable?.also { compositeDisposable ->
            postFetchDocumentTypesOutcome.loading(true)
            val request = local.getDocumentTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // Checked only on completion, so a local error skips the network fetch and
                    // leaves the failure as the last emission.
                    if (local.getDocumentTypesList().isEmpty()) {
                        obtainDocumentTypes()
                    }
                }
                .subscribe(
                    { types: List<DocumentType> ->
                        postFetchDocumentTypesOutcome.success(types)
                    },
                    { throwable: Throwable ->
                        postFetchDocumentTypesOutcome.failed(MobilitySharingService.handleError(throwable)
                        )
                    }
                )
            request.addTo(compositeDisposable)
        }
    }

    /**
     * This is the network fallback for getDocumentTypes. Caching the types before emitting lets a
     * later getDocumentTypes call be served locally.
     */
    private fun obtainDocumentTypes(){
        compositeDisposable?.also { compositeDisposable ->

            val request = remote.getDocumentTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { types: List<DocumentType> ->
                        local.setDocumentTypes(types)
                        postFetchDocumentTypesOutcome.success(types)
                    },
                    { throwable: Throwable ->
                        postFetchDocumentTypesOutcome.failed(MobilitySharingService.handleError(throwable)
                        )
                    }
                )
            request.addTo(compositeDisposable)
        }
    }

    /**
     * Pass-through to local, which can return null, for example when no owner has been stored for
     * this repository.
     */
    override fun getOwner(repo: ReservationRepository): Owner? {
        return local.getOwner(repo)
    }

    /**
     * Returning the Unit result of the local call is the same as just calling it.
     */
    override fun setOwner(owner: Owner, repo: ReservationRepository) {
        return local.setOwner(owner, repo)
    }

    /**
     * Observers of placeOrderOutcome get loading first, then exactly one success or one failure,
     * unless the composite is disposed first.
     */
    override fun placeOrder(saleRequest: MobySaleRequest) {
        placeOrderOutcome.loading(true)
        val request = remote.placeOrder(saleRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    placeOrderOutcome.success(response)
                },
                { throwable ->
                    placeOrderOutcome.failed(MobilitySharingService.handleError(throwable))
                }
            )
        request.addTo(compositeDisposable)
    }

    /**
     * The provider is fixed to "moby", and toMutableList copies the remote list into a new mutable
     * list for each emission.
     */
    override fun getActiveTickets(): Observable<Outcome<MutableList<ShopItem>>> {
        val loading = Outcome.loading<MutableList<ShopItem>>(true)
        return remote.getActiveTickets(provider = "moby")
                .map { Outcome.success(it.toMutableList()) }
                .startWith(loading)
                .onErrorReturn { Outcome.failure(Exception(it)) }
    }

    /**
     * Remote only, wrapped the same way as the other Observable-returning reads, one request per
     * subscription.
     */
    override fun getShopItem(itemId: Int): Observable<Outcome<ShopItem>> {
        val loading = Outcome.loading<ShopItem>(true)
        return remote.getShopItem(id = itemId)
                .map { Outcome.success(it) }
                .startWith(loading)
                .onErrorReturn { Outcome.failure(Exception(it)) }
    }

    /**
     * Mirrors placeOrder but reports on processOrderOutcome. The order id and payment-mode request
     * are sent unchanged.
     */
    override fun processOrder(orderId: String, shopPaymentModeRequest: ShopPaymentModeRequest) {
        processOrderOutcome.loading(true)
        val request = remote.processOrder(orderId, shopPaymentModeRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    processOrderOutcome.success(response)
                },
                { throwable ->
                    processOrderOutcome.failed(MobilitySharingService.handleError(throwable))
                }
            )
        request.addTo(compositeDisposable)
    }

    /**
     * Named arguments make the parameter order of the remote call irrelevant here. The result is
     * wrapped like the other remote reads.
     */
    override fun getTripsFromTransaction(transactionId: String, paymentProvider: PaymentModeProvider): Observable<Outcome<ShopOrderResponse>> {
        val loading = Outcome.loading<ShopOrderResponse>(true)
        return remote.getTripsFromTransaction(paymentProvider = paymentProvider,
                transactionId = transactionId)
                .map { Outcome.success(it) }
                .startWith(loading)
                .onErrorReturn { Outcome.failure(Exception(it)) }
    }

}

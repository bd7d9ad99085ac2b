/*
 * Backs the start-booking screen. It loads routes, scheduled trip dates, passenger types, active
 * tickets and the trips of an order or shop item from the booking repository on an IO thread, then
 * publishes each Outcome (loading, success or failure) through LiveData fields on the main thread.
 * The user's choices live in the shared reservation repository: the departure and return voyage
 * (route, date, chosen trip) and the passenger counts. The setters replace those with new Voyage
 * or PassengersAmounts values. Several lists are cached here between calls, so getRoutes,
 * getScheduledTrips, getActiveTickets or the trip loaders must succeed before the matching pickers
 * or view lists have content. Every subscription is added to the injected CompositeDisposable.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quaderio.android.core.config.Constant
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.extensions.addTo
import com.quaderio.android.mobilitysharing.extensions.toSiLiveData
import com.quaderio.android.mobilitysharing.moby.ToMobyTicketUi
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.RoutesContainer
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingUserSelectionItem
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripDateContainer
import com.quaderio.android.mobilitysharing.moby.models.DocsAndTrips
import com.quaderio.android.mobilitysharing.moby.models.MobyShopItemUi
import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi
import com.quaderio.android.mobilitysharing.moby.models.RouteUi
import com.quaderio.android.mobilitysharing.moby.network.JwtProvider
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepository
import com.quaderio.android.mobilitysharing.moby.repository.PassengersAmounts
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.repository.Voyage
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.util.checkIfAreSameDay
import com.quaderio.android.mobilitysharing.moby.util.formatDateForRepo
import com.quaderio.android.mobilitysharing.moby.util.toDate
import com.quaderio.android.mobilitysharing.moby.util.MobyReservationUtil
import com.quaderio.android.mobilitysharing.moby.util.checkIfRouteHasResident
import com.quaderio.android.mobilitysharing.moby.util.checkIfZoneIsForResident
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes
import co.fendetor.android.tripo.livedata.LiveEvent
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.AvailabilityWithEstimatesResponse
import com.quaderio.android.model.v3.Document
import com.quaderio.android.model.v3.EstimatesRequest
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.TripRequest
import com.quaderio.android.model.v3enum.PaymentModeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

/**
 * Every Rx subscription made here is added to compositeDisposable, so disposing it ends all
 * pending loads. getUriForPdf has a String parameter also named jwtProvider, which shadows this
 * field inside that method.
 */
class StartBookingViewModel(
    private val repo: BookingRepository.Repository,
    private val reservationRepo: ReservationRepository,
    private val contextProvider: ContextProvider,
    private val jwtProvider: JwtProvider,
    private val compositeDisposable: CompositeDisposable
): ViewModel(){

    /**
     * Shared by getTripsFromTransaction and getTripsFromItemId. Each emits loading, then either a
     * DocsAndTrips success or a failure.
     */
    val getTripsFromOrderOrTransactionOutcome = LiveEvent<Outcome<DocsAndTrips?>>()

    /**
     * After a successful trip load this holds at most one ticket, because each load clears it
     * before adding the converted shop item. createViewListOnlyWithTrips reads it.
     */
    private val tripsfromOrderOrTransaction = ArrayList<MobyShopItemUi>()
    /**
     * Fetches all routes, converts each to RouteUi, and orders them by departureZone, with ties
     * broken by arrivalZone. The sorted list replaces both originalRouteList and oldRouteList. The
     * departure and return pickers read oldRouteList, so they stay empty until this call succeeds.
     */
    fun getRoutes() {
        val disposable = repo.getRoutes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {

                    com.quaderio.android.model.utility.java.Helper.traceD("GETROUTEDEBUG", "VIEWMODEL RECEIVED Outcome: $it", HelperNetwork.DEV)
                    // Progress maps to a loading Outcome; subtypes not listed are ignored.
                    when (it) {
                        is Outcome.Progress -> fetchRouteOutcome.value = Outcome.loading(true)
                        is Outcome.Success -> {
                            originalRouteList =
                                it.data.asSequence().map { r -> r.toRouteUi() }.sortedWith(
                                    compareBy(
                                        {
                                            r -> r.departureZone
                                        },
                                        { r ->
                                            r.arrivalZone
                                        }
                                    )
                                ).toList()
                            fetchRouteOutcome.value = Outcome.success(originalRouteList)
                            // Cleared before refilling, so repeated calls replace the routes
                            // instead of appending duplicates.
                            oldRouteList.clear()
                            oldRouteList.addAll(originalRouteList)
                        }
                        is Outcome.FailureEx -> {
                            fetchRouteOutcome.value = Outcome.failure(it.data)
                        }
                        else -> {}
                    }
                },
                { throwable ->
                    fetchRouteOutcome.value = Outcome.failure(UrbiException(ErrorServer()))
                }, {
                    // Only the completion is logged; the error path emits a generic server failure
                    // without logging.
                    Helper.traceE("${LOG_CAT} GETROUTEDEBUG", "getRoutes completed", false)
                }
            )
        disposable.addTo(compositeDisposable)
    }

    val fetchRouteOutcome = SingleLiveEvent<Outcome<List<RouteUi>>>()
    /**
     * Sorted snapshot of the last successful fetch, published through fetchRouteOutcome.
     */
    private var originalRouteList = listOf<RouteUi>()
    /**
     * Working copy that getRoutesForDeparture and getRoutesForReturn read. It keeps the zone
     * ordering, which the header grouping relies on.
     */
    private val oldRouteList = ArrayList<RouteUi>()

    /**
     * Returns the routes that reverse the chosen departure, for example departure X→Y gives every
     * Y→X route in sorted order. The zones are compared against values read through safe calls.
     * With no departure route chosen, both sides compare against null.
     */
    fun getRoutesForReturn() : List<RouteUi> {
        return oldRouteList.asSequence()
            .filter { it.departureZone == reservationRepo.departureVoyage?.route?.arrivalZone && it.arrivalZone == reservationRepo.departureVoyage?.route?.departureZone }
            .toList()
    }

    /**
     * Builds the departure picker list. First come the preferred routes, in the order of the codes
     * in prefRoutes, each converted with toRoutePreferred. Then come all routes, each run of the
     * same zone pair preceded by a header row. A preferred route therefore appears twice: once on
     * top and once in its group. A code listed twice in prefRoutes adds its route twice. A code
     * matching no route adds nothing.
     */
    fun getRoutesForDeparture(prefRoutes: ArrayList<String>) : List<RouteUi> {
        val mutableList = mutableListOf<RouteUi>()
        val prefRouteList = ArrayList<RouteUi>()
        val routesWithHeader = ArrayList<RouteUi>()

        for(code in prefRoutes){
            for(route in oldRouteList){
                if(route.code == code){
                    prefRouteList.add(route.toRoutePreferred())
                }
            }
        }

        // A header row is inserted before each new departure/arrival zone pair
        for ((i, route) in oldRouteList.withIndex()) {
            // The first element has no predecessor, so the comparison below fails and it always
            // gets a header.
            val previousRoute = if (route != oldRouteList.first()) {
                oldRouteList[i - 1]
            } else {
                null
            }
            // The header text comes from the zone pair and is upper-cased. The !! on the next line
            // throws if the util returns null for that pair.
            val header = MobyReservationUtil.getRouteHeaderLabel(route.departureZone, route.arrivalZone, contextProvider.getThisContext())?.toUpperCase()
            // The header row is a RouteUi carrying only the header text, with the other string
            // fields empty and the two fixed flags.
            val routeUiWithHeader = RouteUi("", "", header!!, "", "", "", false, true)
            // Matching zones mean the group continues, so only the route is added; otherwise a
            // header goes first. For example, sorted A→B, A→B, A→C gives header(A→B), route1,
            // route2, header(A→C), route3.
            if ((route.departureZone == previousRoute?.departureZone) && route.arrivalZone == previousRoute?.arrivalZone) {
                com.quaderio.android.model.utility.java.Helper.traceD("ROUTEWITHHEADER", "$i - ${route.departureZone} - ${route.arrivalZone} - ${route.label}", HelperNetwork.DEV)
                routesWithHeader.add(route)
            } else {
                com.quaderio.android.model.utility.java.Helper.traceD("ROUTEWITHHEADER", "----------------------------------------------------------------------------", HelperNetwork.DEV)
                com.quaderio.android.model.utility.java.Helper.traceD("ROUTEWITHHEADER", "$i - ${route.departureZone} - ${route.arrivalZone}", HelperNetwork.DEV)
                routesWithHeader.add(routeUiWithHeader)
                com.quaderio.android.model.utility.java.Helper.traceD("ROUTEWITHHEADER", "$i - ${route.departureZone} - ${route.arrivalZone} - ${route.label}", HelperNetwork.DEV)
                routesWithHeader.add(route)
            }
        }

        // Preferred routes come first, ahead of every header.
        mutableList.addAll(prefRouteList)
        mutableList.addAll(routesWithHeader)

return mutableList.toList()
    }

    /**
     * Created lazily on first access. It converts the repository's
     * postTripAvailabilityEstimatedOutcome with toSiLiveData, which also receives
     * compositeDisposable.
     */
    val fetchTripAvailabilityEstimated : SingleLiveEvent<Outcome<AvailabilityWithEstimatesResponse>> by lazy {repo.postTripAvailabilityEstimatedOutcome.toSiLiveData(compositeDisposable) }

    val fetchPassengerTypes = SingleLiveEvent<Outcome<List<PassengerTypeUi>>>()
    /**
     * A plain MutableLiveData, which keeps its last value for observers that attach later.
     */
    val getActiveTicketsOutcome : MutableLiveData<Outcome<List<MobyShopItemUi>?>> = MutableLiveData()


    /**
     * Loads tickets and sorts them by created ascending, then reverses the order to get newest
     * first. Each is converted with ToMobyTicketUi, and those lacking confirmOptionResponse or
     * bookingInfo are dropped. For example, items created at t1<t2<t3 come out t3, t2, t1.
     * compareValues puts a null created first, so after reversing those items end up last. The
     * result replaces activeTicketList, which createViewList reads, so call this before building
     * that list.
     */
    fun getActiveTickets() {
        val disposable = repo.getActiveTickets()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    when (it) {
                        is Outcome.Progress -> getActiveTicketsOutcome.value = Outcome.loading(true)
                        is Outcome.Success -> {
                            // Newest first, only tickets with both confirmation and booking info
                            val activeTicketList = it.data
                                .sortedWith(Comparator { shopItem1, shopItem2 ->
                                    compareValues(
                                        shopItem1.created,
                                        shopItem2.created
                                    )
                                })
                                .reversed()
                                .map { it.ToMobyTicketUi() }
                                .filter { it.confirmOptionResponse != null && it.bookingInfo !=null }
                            // Serialises the whole filtered list to JSON with the app's Gson, for
                            // the debug log.
                            com.quaderio.android.model.utility.java.Helper.traceD("MOBY-ACTIVE_TICKET", QuadeRioApp.urbiCoreComponent.gson().toJson(activeTicketList), HelperNetwork.DEV)
                            this.activeTicketList.clear()
                            this.activeTicketList.addAll(activeTicketList)
                            // Publishes the cached list itself rather than the local copy, so
                            // observers see the same instance createViewList iterates.
                            getActiveTicketsOutcome.value = Outcome.success(this.activeTicketList)
                        }
                        is Outcome.FailureEx -> {
                            getActiveTicketsOutcome.value = Outcome.failure(it.data)
                        }
                        else -> {}
                    }

                },
                { throwable ->
                    getActiveTicketsOutcome.value = Outcome.failure(UrbiException(ErrorServer()))
                }
            )
            disposable.addTo(compositeDisposable)
        }

    /**
     * Shared by getScheduledTrips and getScheduledTripDates for both directions. A value does not
     * tell which call or which direction produced it.
     */
    val fetchScheduledTripOutcome = MutableLiveData<Outcome<Array<Calendar>>>()

    /**
     * Used as a log tag prefix. It is nullable because canonicalName can be null.
     */
    val LOG_CAT: String? = StartBookingViewModel::class.java.canonicalName

    /**
     * Sends an availability request for the departure route and date with the departure passenger
     * counts only. An unchosen route sends an empty code, and a missing date sends the current
     * time formatted by formatDateForRepo. Nothing is subscribed or stored here.
     */
    fun getTripAvailabilityWithEstimates() {
        repo.getAvailabilityEstimatedWithOffers(false,
            reservationRepo.departureVoyage?.route?.code ?: "",
            (reservationRepo.departureVoyage?.date ?: Date()).formatDateForRepo(),
            EstimatesRequest(null, null, false, null, TripRequest(null, null,
                reservationRepo.departurePaxAmounts.adult,
                reservationRepo.departurePaxAmounts.pet,
                null,
                reservationRepo.departurePaxAmounts.child,
                reservationRepo.departurePaxAmounts.infant,
                reservationRepo.departurePaxAmounts.newBorn,
                reservationRepo.departurePaxAmounts.residentAdult,
                reservationRepo.departurePaxAmounts.residentChild,
                null, null)))
    }

    /**
     * Future departure trip dates from the last getScheduledTrips(true), sorted by departureDate;
     * getDepartureDates copies them out.
     */
    private val departureTripDatesArrayList = arrayListOf<Calendar>()
    /**
     * Same as the departure list, for getScheduledTrips(false) and getReturnDates.
     */
    private val returnTripDateArrayList = arrayListOf<Calendar>()
    /**
     * Newest-first active tickets, filled by getActiveTickets and read by createViewList.
     */
    private val activeTicketList = ArrayList<MobyShopItemUi>()

    /**
     * Loads trips for the departure or return route, using an empty code if none is chosen. It
     * keeps only trips departing after now, sorts them by departureDate and converts each to a
     * Calendar. Those dates replace the cache for that direction. If no trip falls on the same day
     * as the currently selected date, the selection moves to the earliest trip. For example, a
     * selection on the 10th with trips on the 12th and 15th becomes the 12th. With no future trips
     * the selection is left unchanged. The dates are then published.
     */
    fun getScheduledTrips(isDeparture: Boolean) {
        val routeCode = if (isDeparture) reservationRepo.departureVoyage?.route?.code ?: "" else {reservationRepo.returnVoyage?.route?.code ?: ""}
        val disposable = repo.getScheduledTrips(routeCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                        when (it) {
                            is Outcome.Progress -> fetchScheduledTripOutcome.value = Outcome.loading(true)
                            is Outcome.Success -> {
                                // The comparison uses the current time at the moment each element
                                // is filtered.
                                val sortedAndFilteredTripList = it.data
                                    .asSequence()
                                    .filter { it.departureDate.toDate().after(Date()) }
                                    .sortedWith(compareBy { it.departureDate })
                                    .toList()
                                val daysForCal = sortedAndFilteredTripList.map {it.toCalendar()}
                                // If the selected date has no trip, fall back to the first available one
                                if(isDeparture) {
                                    departureTripDatesArrayList.clear()
                                    departureTripDatesArrayList.addAll(daysForCal)
                                    if (!sortedAndFilteredTripList.any { it.departureDate.toDate().checkIfAreSameDay(getDepartureDate()) }) {
                                        // Goes through setGoingDate, so the departure route and
                                        // chosen trip are kept while the date changes.
                                        sortedAndFilteredTripList.firstOrNull()?.let { trip -> setGoingDate(trip.departureDate.toDate()) }
                                    }
                                    com.quaderio.android.model.utility.java.Helper.traceD("DATEPICKERSELECTION", "selectedDate: ${getDepartureDate()}", true)
                                }
                                else {
                                    returnTripDateArrayList.clear()
                                    returnTripDateArrayList.addAll(daysForCal)
                                    if (!sortedAndFilteredTripList.any { it.departureDate.toDate().checkIfAreSameDay(getReturnDate()) }) {
                                        sortedAndFilteredTripList.firstOrNull()?.let { trip -> setReturnDate(trip.departureDate.toDate()) }
                                    }
                                    com.quaderio.android.model.utility.java.Helper.traceD("DATEPICKERSELECTION", "selectedDate: ${getReturnDate()}", true)
                                }
                                com.quaderio.android.model.utility.java.Helper.traceD("DATEPICKERSELECTION", "first : ${daysForCal.firstOrNull()?.time}", true)
                                com.quaderio.android.model.utility.java.Helper.traceD("DATEPICKERSELECTION", "-----------------------------", true)
                                // Published after the fallback date is set, so observers reading
                                // the selected date get the adjusted one.
                                fetchScheduledTripOutcome.value = Outcome.success(daysForCal.toTypedArray())
                            }
                            is Outcome.FailureEx -> {
                                fetchScheduledTripOutcome.value = Outcome.failure(it.data)
                            }
                            else -> {}
                        }

                    },
                    { throwable ->
                        fetchScheduledTripOutcome.value = Outcome.failure(UrbiException(ErrorServer()))
                    }
                )
        disposable.addTo(compositeDisposable)
    }

    /**
     * Uses the same route choice as getScheduledTrips, but publishes the dates as received,
     * neither filtered nor sorted. It changes neither the cached arrays nor the selected dates.
     */
    fun getScheduledTripDates(isDeparture: Boolean) {
        val routeCode = if (isDeparture) reservationRepo.departureVoyage?.route?.code ?: "" else {reservationRepo.returnVoyage?.route?.code ?: ""}
        val disposable = repo.getScheduledTripDates(routeCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    when (it) {
                        is Outcome.Progress -> fetchScheduledTripOutcome.value = Outcome.loading(true)
                        is Outcome.Success -> {
                            val daysForCal = it.data.map {it.toCalendar()}
                            fetchScheduledTripOutcome.value = Outcome.success(daysForCal.toTypedArray())
                        }
                        is Outcome.FailureEx -> {
                            fetchScheduledTripOutcome.value = Outcome.failure(it.data)
                        }
                        else -> {}
                    }

                },
                { throwable ->
                    fetchScheduledTripOutcome.value = Outcome.failure(UrbiException(ErrorServer()))
                }
            )
        disposable.addTo(compositeDisposable)
    }

    /**
     * True only when the route supports residents and the departure counts report
     * ifResidentareMoreThanZero.
     */
    fun checkIfRouteAndPaxAreResident(routeUi: RouteUi?): Boolean{
        return checkIfRouteHasResident(routeUi) && reservationRepo.departurePaxAmounts.ifResidentareMoreThanZero
    }

    /**
     * Folds residents into the ordinary counts. For example, 2 resident adults plus 1 adult become
     * 3 adults and 0 resident adults; children are handled the same way. copy keeps every other
     * field.
     */
    fun moveResidentsPaxToPax(){
        reservationRepo.departurePaxAmounts =  reservationRepo.departurePaxAmounts.copy(adult = reservationRepo.departurePaxAmounts.residentAdult + reservationRepo.departurePaxAmounts.adult,
            child = reservationRepo.departurePaxAmounts.residentChild + reservationRepo.departurePaxAmounts.child,
            residentAdult = 0,
            residentChild = 0)
    }

    /**
     * The Voyage is replaced rather than mutated, keeping the previous date and chosen trip. If no
     * voyage existed yet, both are null.
     */
    fun setDepartureRoute(routeUi: RouteUi) {
        reservationRepo.departureVoyage = Voyage(routeUi, reservationRepo.departureVoyage?.date, reservationRepo.departureVoyage?.choosenTrip)
    }

    /**
     * routeUi may be null, which clears the return route while keeping its date and chosen trip.
     */
    fun setReturnRoute(routeUi: RouteUi?) {
        reservationRepo.returnVoyage = Voyage(routeUi, reservationRepo.returnVoyage?.date, reservationRepo.returnVoyage?.choosenTrip)
    }

    /**
     * Keeps the departure route and chosen trip; a null date clears only the date.
     */
    fun setGoingDate(date : Date?) {
        reservationRepo.departureVoyage = Voyage(reservationRepo.departureVoyage?.route, date, reservationRepo.departureVoyage?.choosenTrip)
    }

    /**
     * Keeps the return route and chosen trip; a null date clears only the date.
     */
    fun setReturnDate(date : Date?) {
        reservationRepo.returnVoyage = Voyage(reservationRepo.returnVoyage?.route, date, reservationRepo.returnVoyage?.choosenTrip)
    }

    /**
     * Complete only with a route whose code is non-empty and a date; the chosen trip is not
     * checked.
     */
    fun isDepartureGood() : Boolean{
        return if(reservationRepo.departureVoyage?.route != null && !reservationRepo.departureVoyage?.route?.code.isNullOrEmpty() && reservationRepo.departureVoyage?.date != null) {
            true
        } else {
            false
        }
    }

    /**
     * The same completeness rule as isDepartureGood, applied to the return voyage.
     */
    fun isReturnGood() : Boolean{
        return if(reservationRepo.returnVoyage?.route != null && !reservationRepo.returnVoyage?.route?.code.isNullOrEmpty() && reservationRepo.returnVoyage?.date != null) {
            true
        } else {
            false
        }
    }

    /**
     * True when there is no return voyage at all, or one with neither route nor date; a voyage
     * holding only a chosen trip also counts.
     */
    fun isReturnNull() : Boolean{
        return (reservationRepo.returnVoyage?.route == null && reservationRepo.returnVoyage?.date == null)
    }

    /**
     * A route with a null or empty code counts as absent.
     */
    fun isDepartureRouteNotNull() : Boolean{
        return if(reservationRepo.departureVoyage?.route == null || reservationRepo.departureVoyage?.route?.code.isNullOrEmpty()) {
            false
        } else {
            true
        }
    }

    fun isReturnRouteNotNull() : Boolean{
        return if(reservationRepo.returnVoyage?.route == null || reservationRepo.returnVoyage?.route?.code.isNullOrEmpty()) {
            false
        } else {
            true
        }
    }

    /**
     * Only the date is checked, regardless of the route.
     */
    fun isReturnDateNotNull() : Boolean{
        return reservationRepo.returnVoyage?.date != null
    }

    /**
     * Rebuilds the counts, setting only the field matching code to passengerCount and copying the
     * rest. An unknown code changes no count but still builds a new value, with the sixth argument
     * always false. Arguments are positional, so their order must match the PassengersAmounts
     * constructor.
     */
    fun setPassengers(passengerCount : Int, code : String) {
        reservationRepo.departurePaxAmounts = PassengersAmounts(
            if(code == BookingCodes.ADULTCODE) passengerCount else reservationRepo.departurePaxAmounts.adult,
            if(code == BookingCodes.CHILDRENCODE) passengerCount else reservationRepo.departurePaxAmounts.child,
            if(code == BookingCodes.INFANTSCODE) passengerCount else reservationRepo.departurePaxAmounts.infant,
            if(code == BookingCodes.NEWBORNCODE) passengerCount else reservationRepo.departurePaxAmounts.newBorn,
            if(code == BookingCodes.PETCODE) passengerCount else reservationRepo.departurePaxAmounts.pet,
            false,
            if(code == BookingCodes.RESIDENTADULTCODE) passengerCount else reservationRepo.departurePaxAmounts.residentAdult,
            if(code == BookingCodes.RESIDENTCHILDRENCODE) passengerCount else reservationRepo.departurePaxAmounts.residentChild
        )
    }

    /**
     * The title text is built from the departure counts only.
     */
    fun getPassengers() : String {
        return MobyReservationUtil.getPassengerTitleText(reservationRepo.departurePaxAmounts, contextProvider.getThisContext())
    }

    /**
     * Fetches passenger types for the departure counts. The types are passed through
     * checkIfZoneIsForResident with the departure route before they are published.
     */
    fun getPassengersType() {
        val disposable = repo.fetchPassengerTypes(reservationRepo.departurePaxAmounts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    when (it) {
                        is Outcome.Progress -> fetchPassengerTypes.value = Outcome.loading(true)
                        is Outcome.Success -> {
                            val passengertypes = ArrayList<PassengerTypeUi>()
                            passengertypes.addAll(it.data)

                            val checkedPassengerTypes = checkIfZoneIsForResident(reservationRepo.departureVoyage?.route, passengertypes)
                            fetchPassengerTypes.value = Outcome.success(checkedPassengerTypes)
                        }
                        is Outcome.Failure -> {
                            fetchPassengerTypes.value = Outcome.failure(it.data)
                        }
                        else -> {}
                    }
                },
                { throwable ->
                    fetchPassengerTypes.value = Outcome.failure(UrbiException(ErrorServer()))
                }
            )
        disposable.addTo(compositeDisposable)
    }

    fun getAdultResident() : Int {
        return reservationRepo.departurePaxAmounts.residentAdult
    }

    fun getChildResident() : Int {
        return reservationRepo.departurePaxAmounts.residentChild
    }

    fun isMaxPaxReached() : Boolean {
        return reservationRepo.departurePaxAmounts.isMaxPaxReached
    }

    fun getDepartureRoute() : RouteUi? {
        return reservationRepo.departureVoyage?.route
    }

    fun getReturnRoute() : RouteUi? {
        return reservationRepo.returnVoyage?.route
    }

    /**
     * Resets the shared reservation repository only. The route, date, ticket and trip lists cached
     * in this view model are left as they are.
     */
    fun resetReservationRepo() {
        reservationRepo.totalResetRepository()
    }

    fun getDepartureDate() : Date? {
        return reservationRepo.departureVoyage?.date
    }

    fun getReturnDate() : Date? {
        return reservationRepo.returnVoyage?.date
    }

    /**
     * Returns a new array, so callers cannot change the cache.
     */
    fun getDepartureDates() : Array<Calendar> {
        return departureTripDatesArrayList.toTypedArray()
    }

    fun getReturnDates() : Array<Calendar> {
        return returnTripDateArrayList.toTypedArray()
    }

    /**
     * A resident adult counts as an adult.
     */
    fun isAtLeastOneAdult(): Boolean {
        return reservationRepo.departurePaxAmounts.adult > 0 || reservationRepo.departurePaxAmounts.residentAdult > 0
    }

    fun logReservationRepo() {
        com.quaderio.android.model.utility.java.Helper.traceD("RESERVATION DATA", reservationRepo.toString(), HelperNetwork.DEV)
    }

    /**
     * Builds rows in a fixed order: route selector, date selector, passenger row, then active
     * tickets. The first two share one container of route labels, which are null for unchosen
     * routes. The passenger row's text comes from the departure counts. The ticket headline and
     * rows are added only when getActiveTickets has loaded at least one ticket, and they keep its
     * newest-first order.
     */
    fun createViewList(tripDateContainer: TripDateContainer): List<StartBookingUserSelectionItem> {
        val viewList = ArrayList<StartBookingUserSelectionItem>()
        val container = RoutesContainer(reservationRepo.departureVoyage?.route?.label, reservationRepo.returnVoyage?.route?.label)
        viewList.add(StartBookingUserSelectionItem.RouteSelector(container))
        viewList.add(StartBookingUserSelectionItem.DateSelector(container, tripDateContainer))
        viewList.add(StartBookingUserSelectionItem.VoyageOptionsItem(ViewCodes.PASSENGERCODE, MobyReservationUtil.getPassengerTitleText(reservationRepo.departurePaxAmounts, contextProvider.getThisContext()), ViewCodes.PASSENGER))
         if(activeTicketList.isNotEmpty()) {
             viewList.add(StartBookingUserSelectionItem.HeadLine(contextProvider.getUsableString(R.string.moby_active_tickets_headline)))
             for (ticket in activeTicketList) {
                 com.quaderio.android.model.utility.java.Helper.traceD("TicketAsShopItemUi", "-------------------------------", HelperNetwork.DEV)
                 com.quaderio.android.model.utility.java.Helper.traceD("TicketAsShopItemUi", ticket.toString(), HelperNetwork.DEV)
                 viewList.add(StartBookingUserSelectionItem.MobyTicketSelector(ticket))
             }
         }
        return viewList
    }

    /**
     * Stored in the shared reservation repository, so any code reading ticketToShow there gets
     * this item.
     */
    fun setTicketToShow(shopItemUi: MobyShopItemUi) {
        reservationRepo.ticketToShow = shopItemUi
    }

    /**
     * Loads a transaction's order, and its shop item, if any, becomes the single trip. Documents
     * are passed on only when that item is cancelled, and then only the valid ones that are not of
     * type ticket. For example, a cancelled item with a valid ticket and a valid other document
     * keeps just the other one, and an item that is not cancelled yields an empty list. If the
     * order, item or document list is null, the documents are null, and a null order or item also
     * gives a null id.
     */
    fun getTripsFromTransaction(transactionId: String, paymentMode: PaymentModeProvider) {
        val disposable = repo.getTripsFromTransaction(transactionId, paymentMode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    when (it) {
                        is Outcome.Progress -> getTripsFromOrderOrTransactionOutcome.value = Outcome.loading(true)
                        is Outcome.Success -> {
                            tripsfromOrderOrTransaction.clear()
                            // The outer it is the Outcome; inside the let blocks it rebinds to the
                            // shop item and then the ticket.
                            it.data.order?.shopItem?.let { it.ToMobyTicketUi() }?.let { tripsfromOrderOrTransaction.add(it)}
                            // Only valid non-ticket documents of a cancelled shop item are passed on
                            getTripsFromOrderOrTransactionOutcome.value = Outcome.success(DocsAndTrips(tripsfromOrderOrTransaction, it.data.order?.shopItem?.documents?.documents?.let { documents ->
                                documents.toMutableList().asSequence().filter { document -> (it.data.order?.shopItem?.status == ShopItem.Status.cancelled && document.valid && !(document.documentType == Document.DocumentType.ticket)) }.toList()
                            }, it.data.order?.shopItem?.id))
                        }
                        is Outcome.FailureEx -> {
                            getTripsFromOrderOrTransactionOutcome.value = Outcome.failure(it.data)
                        }
                        else -> {}
                    }
                },
                { throwable ->
                    getTripsFromOrderOrTransactionOutcome.value = Outcome.failure(UrbiException(ErrorServer()))
                }
            )
        disposable.addTo(this.compositeDisposable)
    }

    /**
     * Gives the same kind of result from a single shop item, but passes all its documents
     * unfiltered, whatever its status.
     */
    fun getTripsFromItemId(shopItemId: Int) {
        val disposable = repo.getShopItem(shopItemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    when (it) {
                        is Outcome.Progress -> getTripsFromOrderOrTransactionOutcome.value = Outcome.loading(true)
                        is Outcome.Success -> {
                            tripsfromOrderOrTransaction.clear()
                            it.data?.let { it.ToMobyTicketUi() }?.let { tripsfromOrderOrTransaction.add(it)}
                            getTripsFromOrderOrTransactionOutcome.value = Outcome.success(DocsAndTrips(tripsfromOrderOrTransaction, it.data.documents?.documents, it.data.id))
                        }
                        is Outcome.FailureEx -> {
                            getTripsFromOrderOrTransactionOutcome.value = Outcome.failure(it.data)
                        }
                        else -> {}
                    }
                },
                { throwable ->
                    getTripsFromOrderOrTransactionOutcome.value = Outcome.failure(UrbiException(ErrorServer()))
                }
            )
        disposable.addTo(this.compositeDisposable)
    }

    /**
     * One ticket row per loaded trip, with no headline; the list is empty until a trip loader has
     * succeeded.
     */
    fun createViewListOnlyWithTrips(): List<StartBookingUserSelectionItem> {
        val viewList = ArrayList<StartBookingUserSelectionItem>()
        for (ticket in tripsfromOrderOrTransaction) {
            com.quaderio.android.model.utility.java.Helper.traceD("TicketAsShopItemUi", "-------------------------------", HelperNetwork.DEV)
            com.quaderio.android.model.utility.java.Helper.traceD("TicketAsShopItemUi", ticket.toString(), HelperNetwork.DEV)
            viewList.add(StartBookingUserSelectionItem.MobyTicketSelector(ticket))
        }
       return viewList
    }

    /**
     * Builds the base URL + /api/v3/shop/shopItems/{shopItemId}/{document key}, so id 42 and key k
     * give …/shopItems/42/k. A non-empty jwt string is appended as query parameter jwt; null or
     * empty leaves the URI as is. Here jwtProvider is the String parameter, not the class field.
     */
    fun getUriForPdf(it: Document, shopItemId: Int, jwtProvider: String?): String {
        val uri = Uri.parse(Constant.getBaseUrl() + "/api/v3/shop/shopItems/" + shopItemId + "/" + it.key)
        return (if (!jwtProvider.isNullOrEmpty()) uri.buildUpon().appendQueryParameter("jwt", jwtProvider).build() else uri).toString()
    }


}

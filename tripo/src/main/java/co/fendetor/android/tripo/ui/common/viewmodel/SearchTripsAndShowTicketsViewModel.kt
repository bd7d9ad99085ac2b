/*
 * Coordinates the trip booking start screen: it keeps the search form's state in
 * ReservationRepository, looks up stations, runs the trip search and loads the user's bought
 * tickets or the tickets of one order, transaction or shop item. Each network or storage call is
 * an Rx stream that runs on the io scheduler and delivers on the main thread. Each stream maps
 * Outcome.Progress, Success and FailureEx onto one of the exposed live events, and turns a stream
 * error into a generic ErrorServer failure. Every subscription is added to the shared
 * CompositeDisposable. createViewList and createViewListOnlyWithTrips read the in-memory ticket
 * lists that these loads fill, so a screen should rebuild its list after the matching event fires.
 */
package co.fendetor.android.tripo.ui.common.viewmodel

import androidx.lifecycle.ViewModel
import co.fendetor.android.tripo.livedata.LiveEvent
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import co.fendetor.android.tripo.livedata.toLiveEvent
import co.fendetor.android.tripo.models.Locations
import co.fendetor.android.tripo.models.TicketAndVoyageRecap
import co.fendetor.android.tripo.models.TripAndSaleOrder
import co.fendetor.android.tripo.models.TripBookingPassengerType
import co.fendetor.android.tripo.models.TripoMainTraveler
import co.fendetor.android.tripo.models.conf.Searchconf
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.init.TripoAction
import co.fendetor.android.tripo.models.sealedclassadapter.EmptySpaceType
import co.fendetor.android.tripo.providers.ActionProvider
import co.fendetor.android.tripo.providers.FlowProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.providers.SharedPreferenceProvider
import co.fendetor.android.tripo.providers.UserProvider
import co.fendetor.android.tripo.repository.ReservationRepository
import co.fendetor.android.tripo.repository.TripoRepositories
import co.fendetor.android.tripo.repository.stationLocationsValidList
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingOption
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStartHeadLineType
import co.fendetor.android.tripo.util.addTo
import co.fendetor.android.tripo.util.convertToArray
import co.fendetor.android.tripo.util.extractTripOptions
import co.fendetor.android.tripo.util.getYear
import co.fendetor.android.tripo.util.saveMainTraveler
import com.quaderio.android.core.config.Constant
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.Document
import com.quaderio.android.model.v3.SearchTripRequest
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.TripOffer
import com.quaderio.android.model.v3.TripOption
import com.quaderio.android.model.v3.TripPassenger
import com.quaderio.android.model.v3.TripSearch
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.Calendar
import java.util.Date
import java.util.LinkedList

class SearchTripsAndShowTicketsViewModel(
    val reservationRepo: ReservationRepository,
    private val repo: TripoRepositories.Repository,
    private val compositeDisposable: CompositeDisposable,
    private val userProvider: UserProvider,
    val provider: ProviderForTripoProvider,
    val sharedPreferenceProvider: SharedPreferenceProvider,
    val actionProvider: ActionProvider,
    val flowProvider: FlowProvider
) : ViewModel() {

    /**
     * Round-trip flag for the form. Besides setGoingAndReturnTrip, setTripDate also sets it to
     * true when it stores a return date.
     */
    private var isGoingAndReturnTrip = false
    /**
     * Receives the remote ticket load from getActiveTickets. The Success payload is the
     * tripsBoughtByUser list itself.
     */
    val getShopItemsForUser = SingleLiveEvent<Outcome<List<TicketAndVoyageRecap>>>()
    /**
     * Receives the locally stored tickets. getLocalActiveTickets then chains the remote refresh,
     * which reports on getShopItemsForUser.
     */
    val getLocalActiveTicketForUser = SingleLiveEvent<Outcome<List<TicketAndVoyageRecap>>>()
    val searchLocationOutcome = SingleLiveEvent<Outcome<List<BookingLocation>>>()
    val getSavedLocationOutcome = SingleLiveEvent<Outcome<List<BookingLocation>>>()
    /**
     * Built lazily, so the repository stream is only adapted into a LiveEvent when a screen first
     * reads it, and it is tied to compositeDisposable.
     */
    val tripSearchOutcome: LiveEvent<Outcome<TripAndSaleOrder>> by lazy {
        repo.postSearchTripOutcome.toLiveEvent(compositeDisposable)
    }
    /**
     * Shared by getTripsFromTransaction, getTripsFromOrder and getTripsFromItemId, so an observer
     * cannot tell which of the three produced a value.
     */
    val getTripsFromOrderOrTransactionOutcome =
        LiveEvent<Outcome<DocsAndTrips>>()
    /**
     * Sorted, sold-only tickets of the user, and the source for the "next trips" part of
     * createViewList.
     */
    private val tripsBoughtByUser = arrayListOf<TicketAndVoyageRecap>()
    /**
     * Tickets of the last order, transaction or shop item that was loaded, used by
     * createViewListOnlyWithTrips and justOneTripFromTransaction.
     */
    private val tripsfromOrderOrTransaction = arrayListOf<TicketAndVoyageRecap>()
    /**
     * Starts from the user provider's main traveler and is replaced by saveMaintravAndContact.
     */
    private var tempMainTraveler = userProvider.mainTraveler
    /**
     * Most recent station first. A LinkedList is used for the cheap addFirst and removeLast that
     * saveSelectedStationToHistory relies on.
     */
    private var selectedStationsHistory = LinkedList<BookingLocation>()

    val providerForTripoProvider
        get() = provider

    fun getTempMainTraveler() = tempMainTraveler

    /**
     * Reads every field through a null-safe call, so a missing profile yields a traveler with null
     * name, surname, birth date, email and phone but still carries the provider id. The birth date
     * is passed through convertToArray only when it is present.
     */
    fun getMainTravInfoFromProfile(): TripoMainTraveler =
        TripoMainTraveler(
            userProvider.userProfile?.name,
            userProvider.userProfile?.surname,
            userProvider.userProfile?.birthDate?.let { convertToArray(it) },
            null,
            userProvider.userProfile?.email,
            userProvider.userProfile?.mobileNum,
            provider.providerId
        )

    fun setGoingAndReturnTrip(isGoingAndReturnTrip: Boolean) {
        this.isGoingAndReturnTrip = isGoingAndReturnTrip
    }

    fun getGoingAndRetunTrip() = isGoingAndReturnTrip

    fun clearActiveTickets() {
        tripsBoughtByUser.clear()
    }

    /**
     * Clears the current tickets and the repository's ticket to show before loading. On success it
     * flattens the trip options of every shop item into one list, sorts and filters it, persists
     * it for the provider and then emits it.
     */
    private fun getActiveTickets() {
        tripsBoughtByUser.clear()
        reservationRepo.resetTicketToshow()
        repo.getShopItemsforUser(
            provider.provider
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ out ->
                when (out) {
                    is Outcome.Progress -> {
                        getShopItemsForUser.value = Outcome.loading(true)
                    }

                    is Outcome.Success -> {
                        // Cleared again because getLocalActiveTickets may have added to the list
                        // between the subscription and this result, and the remote list must
                        // replace it rather than be appended to it.
                        tripsBoughtByUser.clear()
                        tripsBoughtByUser.addAll(sortActiveTripsList(
                            arrayListOf<TicketAndVoyageRecap>().apply {
                                out.data.forEach {
                                    addAll(it.extractTripOptions())
                                }
                            })
                        )
                        repo.saveTripsBoughtByUser(
                            provider.provider,
                            tripsBoughtByUser
                        )
                        getShopItemsForUser.value =
                            (Outcome.success(tripsBoughtByUser))
                    }
                    is Outcome.FailureEx -> {
                        // On a failure reported by the repository the list is emptied, so
                        // createViewList then shows NoTrip. A stream error leaves the list
                        // untouched.
                        tripsBoughtByUser.clear()
                        getShopItemsForUser.value =
                            (Outcome.failure(out.data))
                    }
                    else -> {}
                }
            }, {
                getShopItemsForUser.value = Outcome.failure(UrbiException(ErrorServer()))
            }).addTo(compositeDisposable)
    }

    // Orders by departure time and keeps only tickets with at least one sold offer
    private fun sortActiveTripsList(list: ArrayList<TicketAndVoyageRecap>): List<TicketAndVoyageRecap> =
        list.sortedBy { it.tripOption.tripGroups.first().trips.first().departureTime }.filter {
            // Every ticket must have at least one trip group with at least one trip, because
            // first() throws on an empty list. Filtering after the sort keeps the departure order.
            it.tripOption.tripGroups.any { tg ->
                tg.tripOffers.any { to ->
                    to.status == TripOffer.Status.SOLD
                }
            }
        }

    /**
     * Shows cached tickets first and then refreshes from the network. getActiveTickets runs only
     * after a local Success, so a local failure or stream error never triggers the remote load.
     */
    fun getLocalActiveTickets() {
        tripsBoughtByUser.clear()
        reservationRepo.resetTicketToshow()
        repo.getLocalActiveTicketForUser(
            provider.provider
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ out ->
                when (out) {
                    is Outcome.Progress -> {
                        getLocalActiveTicketForUser.value = Outcome.loading(true)
                    }

                    is Outcome.Success -> {
                        // Appends without clearing because the list was already cleared before
                        // subscribing.
                        tripsBoughtByUser.addAll(
                            out.data
                        )
                        getLocalActiveTicketForUser.value =
                            (Outcome.success(
                                tripsBoughtByUser
                            ))
                        // The remote load clears tripsBoughtByUser, which is the same list object
                        // just emitted above.
                        getActiveTickets()
                    }
                    is Outcome.FailureEx -> {
                        getLocalActiveTicketForUser.value =
                            (Outcome.failure(out.data))
                    }
                    else -> {}
                }
            }, {
                getLocalActiveTicketForUser.value = Outcome.failure(UrbiException(ErrorServer()))
            }).addTo(compositeDisposable)
    }

    /**
     * How a query is chosen depends on the provider's search mode. FIXED ignores the typed text
     * and searches with an empty string. MIXED always searches with the text. FREE searches only
     * from the minimum length: with a minimum of 3, "Ro" shows the saved stations and "Rom" runs a
     * search.
     */
    fun getStations(text: String, forArrivalStation: Boolean, departureStationID: String?) {
        when (provider.searchMode().searchType) {
            // departureStationID is passed on in every mode so the repository can narrow the
            // results to the given departure.
            Searchconf.SearchType.FIXED -> searchLocations("", departureStationID, provider.provider)
            Searchconf.SearchType.FREE -> {
                if (text.length >= provider.searchModeMinChar()) {
                    searchLocations(text, departureStationID, provider.provider)
                } else {
                    getSavedstations(forArrivalStation)
                }
            }
            Searchconf.SearchType.MIXED -> searchLocations(text, departureStationID, provider.provider)
            else -> Unit
        }
    }

    /**
     * The provider parameter shadows the provider field here and is the TripoProvider passed by
     * getStations.
     */
    private fun searchLocations(text: String, departureStationID: String?, provider: TripoProvider) {
        repo.searchLocation(
            text,
            provider,
            departureStationID
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ out ->
                when (out) {
                    is Outcome.Progress -> {
                    }

                    is Outcome.Success -> {
                        val locations = mutableListOf<BookingLocation>()
                        // A null result is treated as an empty list.
                        locations.addAll(
                            out.data?.ifEmpty { listOf<BookingLocation>() }
                                ?: listOf<BookingLocation>()
                        )
                        // Drops the station currently chosen as departure, so it cannot also be
                        // offered as a result. When no departure is set, only entries whose id is
                        // null are removed.
                        locations.removeAll {
                            it.id == reservationRepo.getLocation(true)?.id
                        }
                        searchLocationOutcome.value = Outcome.success(
                            locations.stationLocationsValidList()
                        )
                    }
                    is Outcome.FailureEx -> {
                        searchLocationOutcome.value = Outcome.failure(out.data)
                    }
                    else -> {}
                }
            }, {
                searchLocationOutcome.value = Outcome.failure(UrbiException(ErrorServer()))
            }).addTo(compositeDisposable)
    }

    /**
     * Loads the stored station history and reseeds selectedStationsHistory from it before any
     * filtering, so the history keeps every saved entry.
     */
    fun getSavedstations(forArrivalStation: Boolean) {
        repo.getSavedStations(provider.provider)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ out ->
                when (out) {
                    is Outcome.Progress -> {
                    }
                    is Outcome.Success -> {
                        val locations = mutableListOf<BookingLocation>()
                        locations.addAll(out.data)
                        selectedStationsHistory.clear()
                        selectedStationsHistory.addAll(locations)
                        // When choosing the departure the current departure is hidden. For the
                        // arrival list every saved station is shown.
                        if (!forArrivalStation) {
                            locations.removeAll {
                                it.id == reservationRepo.getLocation(true)?.id
                            }
                        }
                        getSavedLocationOutcome.value = Outcome.success(locations.toList())
                    }
                    is Outcome.FailureEx -> {
                        getSavedLocationOutcome.value = Outcome.failure(out.data)
                    }
                    else -> {}
                }
            }, {
                getSavedLocationOutcome.value = Outcome.failure(UrbiException(ErrorServer()))
            }).addTo(compositeDisposable)
    }

    /**
     * Example: with the history [A, B, C], selecting B gives [B, A, C], and selecting a new D
     * gives [D, A, B, C]. Stations are matched by equals. Until getSavedstations has run, the
     * history holds only the stations selected through this view model.
     */
    fun saveSelectedStationToHistory(station: BookingLocation) {
        //an already saved station is moved to the top of the history
        if (selectedStationsHistory.any { it == station }) {
            selectedStationsHistory.remove(station)
        }
        selectedStationsHistory.addFirst(station)
        // Caps the history at 8 entries by dropping the oldest one.
        if (selectedStationsHistory.size > 8)
            selectedStationsHistory.removeLast()
        repo.saveStations(
            provider.provider,
            selectedStationsHistory
        )
    }

    /**
     * Builds the rows in a fixed order: optional main traveler, route, trip type, outbound and
     * return date pickers, passengers, optional no-change switch, then the optional ticket
     * section. It reads tripsBoughtByUser as it is at call time, so it must be called again after
     * the tickets load.
     */
    fun createViewList(): List<TripBookingStart> {
        val list = mutableListOf<TripBookingStart>()
        // Shows the in-memory tempMainTraveler, not the profile, so edits saved through
        // saveMaintravAndContact appear here.
        if (provider.generalConf().showMainTraveler) list.add(TripBookingStart.UserData(tempMainTraveler))
        list.add(TripBookingStart.RouteSelectorWithSwitch(reservationRepo.getLocations()))
        list.add(TripBookingStart.TripTypeSelector(isGoingAndReturnTrip))
        list.add(
            TripBookingStart.DateTimeSelector(
                getDateCalendarAndSetIt(false),
                false,
                isGoingAndReturnTrip,
                provider.isTripHourSelectable()
            )
        )
        // The return picker is always added. Its flag argument is isGoingAndReturnTrip, and
        // building it may store a default return date, as getDateCalendarAndSetIt shows.
        list.add(
            TripBookingStart.DateTimeSelector(
                getDateCalendarAndSetIt(true),
                true,
                isGoingAndReturnTrip,
                provider.isTripHourSelectable()
            )
        )
        list.add(
            TripBookingStart.OptionSelector(
                TripBookingOption.Passenger(
                    reservationRepo.passengers,
                    provider.provider
                )
            )
        )
        if (provider.generalConf().showNoChangeSelector) list.add(
            TripBookingStart.SwitchSelector(
                reservationRepo.noChange
            )
        )
        if (provider.generalConf().showActiveTicket) {
            list.add(TripBookingStart.EmptySelector(EmptySpaceType.Grey))
            list.add(TripBookingStart.HeadLine(TripBookingStartHeadLineType.NextTrips))
            // Seeding tempYear with the first ticket's year is what keeps a headline off the
            // earliest year. The list is non-empty here, so first() is only reached when a ticket
            // exists.
            if (tripsBoughtByUser.isNotEmpty()) {
                var tempYear = getYear(tripsBoughtByUser.first().tripOption.tripGroups.first().trips.first().departureTime)
                tripsBoughtByUser.forEach {
                    Helper.traceD("TicketAsShopItemUi", "-------------------------------", true)
                    Helper.traceD("TicketAsShopItemUi", it.toString(), true)
                    // A year headline is added whenever a ticket's year is later than the running
                    // year, and the list is sorted by departure. For tickets in years
                    // Y, Y, Y+1, one "Y+1" headline goes before the third ticket. The first
                    // ticket's year never gets a headline, and a jump from Y to Y+2 adds "Y+2".
                    val ticketYear = getYear(it.tripOption.tripGroups.first().trips.first().departureTime)
                    if (ticketYear > tempYear) {
                        tempYear = ticketYear
                        list.add(
                            TripBookingStart.HeadLine(
                                TripBookingStartHeadLineType.Year(
                                    tempYear.toString()
                                )
                            )
                        )
                    }
                    list.add(
                        TripBookingStart.BookedTripSelector(it)
                    )
                }
            } else list.add(TripBookingStart.NoTrip)
        }
        return list
    }

    /**
     * The return date of a round trip that has none yet falls back to the departure date, and that
     * date is stored as the return date through setTripDate. Every other case, including the
     * return picker of a one-way trip, shows the departure date. Each call returns a new Calendar.
     */
    private fun getDateCalendarAndSetIt(isReturn: Boolean): Calendar {
        return Calendar.getInstance().apply {
            time = if (isReturn && isGoingAndReturnTrip) {
                reservationRepo.getVoyageDate(true)
                    ?: reservationRepo.getDepartureDate().also { setTripDate(it, true) }
            } else {
                reservationRepo.getDepartureDate()
            }
        }
    }

    fun setTicketToShow(ticket: TicketAndVoyageRecap) {
        reservationRepo.setTicketToShow(ticket)
    }

    /**
     * Storing a return date also switches the form to a round trip, but storing an outbound date
     * never switches it back.
     */
    fun setTripDate(date: Date, returnTrip: Boolean) {
        reservationRepo.setVoyageDate(date, returnTrip)
        if (returnTrip) {
            isGoingAndReturnTrip = true
        }
    }

    fun switchStationsPlaces() {
        reservationRepo.switchStationsPlaces()
    }

    fun getPassengerList() = reservationRepo.getPaxList()

    fun isMaxPaxReached(): Boolean = reservationRepo.isMaxPaxReached()

    fun setPax(pax: TripBookingPassengerType) {
        reservationRepo.setPaxForSearchTrip(pax)
    }

    /**
     * Keeps departure and arrival consistent before storing the new departure. In FIXED mode a
     * change of departure clears the arrival, since arrivals there depend on the departure. In
     * FREE and MIXED the arrival is cleared only when it equals the new departure. Choosing the
     * same departure again in FIXED mode keeps the arrival.
     */
    fun setDepartureStation(station: BookingLocation) {
        when (provider.searchMode().searchType) {
            Searchconf.SearchType.FIXED -> {
                if (reservationRepo.getLocation(true) != station) {
                    reservationRepo.setLocation(null, false)
                }
            }
            Searchconf.SearchType.FREE,
            Searchconf.SearchType.MIXED -> {
                if (reservationRepo.getLocation(false) == station) {
                    reservationRepo.setLocation(null, false)
                }
            }
            else -> Unit
        }
        reservationRepo.setLocation(station, true)
    }

    fun setArrivalStation(station: BookingLocation) {
        reservationRepo.setLocation(station, false)
    }

    fun resetReservationRepository() =
        reservationRepo.totalResetRepository()

    fun stationsArePresent(): Boolean =
        reservationRepo.getLocation(true) != null && reservationRepo.getLocation(false) != null


    /**
     * The search starts only when createTripSearch(true) returns a search. Nothing is returned
     * here; tripSearchOutcome is the stream this view model exposes from the repository's
     * postSearchTripOutcome.
     */
    fun searchTrip() {
        val searchTrip: TripSearch? =
            reservationRepo.createTripSearch(true)
        val searchTripWithReturn: TripSearch? =
            reservationRepo.createTripSearch(false)

        Helper.traceD("SEARCHTRIP", searchTrip.toString(), HelperNetwork.DEV)
        if (searchTrip != null) {
            repo.createOrderandSearchTrip(
                SearchTripRequest(
                    reservationRepo.createPassengerListWithEmptyPaxes(),
                    searchTripWithReturn,
                    null,
                    searchTrip
                ),
                provider.provider
            )
        }
    }

    fun setNoChange(noChange: Boolean) {
        reservationRepo.noChange = noChange
    }

    fun setGoingTrips(trips: List<TripOption>) {
        reservationRepo.setTrips(trips, true)
    }

    fun isDepartureStationSetted(): Boolean = reservationRepo.getLocation(true) != null

    fun deleteReturnDate() {
        reservationRepo.resetReturnDate()
    }

    /**
     * True only for a round trip that still has no return date.
     */
    fun isGoingAndReturnTripWithDate(): Boolean =
        isGoingAndReturnTrip && reservationRepo.getVoyageDate(true) == null

    fun arePaxPresent(): Boolean = reservationRepo.arePaxSetted()

    fun isTotalPaxmorethanZero(): Boolean =
        reservationRepo.isPaxMoreThanZero()

    fun setOrderUuid(orderUuid: String) {
        reservationRepo.orderUuid = orderUuid
    }

    fun setPassengersList(passengers: List<TripPassenger>) {
        reservationRepo.setPassengersList(passengers)
    }

    fun getDepartureStationId(): String? =
        reservationRepo.getLocation(true)?.id

    /**
     * Returns null when no date is stored, otherwise a new Calendar set to that date.
     */
    fun getDateSelected(isReturn: Boolean): Calendar? = reservationRepo.getVoyageDate(isReturn)?.run {
        Calendar.getInstance().apply {
            time = this@run
        }
    }

    fun setFlowType(flowType: ShopOrder.ShopOrderType) {
        reservationRepo.setFlowType(flowType)
    }

    /**
     * False when either station is missing, so this check cannot by itself tell that a station is
     * unset; stationsArePresent covers that.
     */
    fun stationsAreSame(): Boolean {
        val locations = reservationRepo.getLocations()
        return if (locations.origin != null && locations.destination != null) {
            locations.origin == locations.destination
        } else
            false
    }

    fun createViewListOnlyWithTrips(): List<TripBookingStart> =
        mutableListOf<TripBookingStart>().apply {
            tripsfromOrderOrTransaction.forEach {
                add(TripBookingStart.BookedTripSelector(it))
            }
        }

    /**
     * Uses the same sort and sold-only filter as sortActiveTripsList. A missing order or shop item
     * gives an empty ticket list rather than a failure.
     */
    fun getTripsFromTransaction(transactionId: String, providerCase: PaymentModeProvider) {
        repo.getTripsFromTransaction(transactionId, providerCase)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ out ->
                when (out) {
                    is Outcome.Progress -> getTripsFromOrderOrTransactionOutcome.value =
                        (Outcome.loading(true))
                    is Outcome.Success -> {
                        tripsfromOrderOrTransaction.clear()
                        tripsfromOrderOrTransaction.addAll(
                            out.data.order?.shopItem?.let {
                                it.extractTripOptions()
                            }?.sortedBy {
                                it.tripOption.tripGroups.first().trips.first().departureTime
                            }?.filter {
                                it.tripOption.tripGroups.any { tg ->
                                    tg.tripOffers.any { to ->
                                        to.status == TripOffer.Status.SOLD
                                    }
                                }
                            } ?: emptyList()
                        )
                        getTripsFromOrderOrTransactionOutcome.value =
                            Outcome.success(
                                DocsAndTrips(
                                    tripsfromOrderOrTransaction,
                                    out.data.order?.shopItem?.documents?.documents?.filter {
                                        // The condition tests the shop item, not the document. If
                                        // the item is not cancelled every document is dropped and
                                        // the list is empty. If it is cancelled, only valid
                                        // documents that are not tickets remain.
                                        out.data.order?.shopItem?.status == ShopItem.Status.cancelled && it.valid && it.documentType != Document.DocumentType.ticket
                                    },
                                    out.data.order?.shopItem?.id
                                )
                            )
                    }
                    is Outcome.FailureEx -> {
                        getTripsFromOrderOrTransactionOutcome.value =
                            (Outcome.failure(out.data))
                    }
                    else -> {}
                }
            }, {
                getTripsFromOrderOrTransactionOutcome.value =
                    (Outcome.failure(UrbiException(ErrorServer())))
            }).addTo(compositeDisposable)
    }

    /**
     * Also true when no ticket was loaded.
     */
    fun justOneTripFromTransaction(): Boolean =
        tripsfromOrderOrTransaction.size <= 1

    /**
     * Same flow as getTripsFromTransaction, but the shop item comes straight from the order and
     * its documents are passed on unfiltered.
     */
    fun getTripsFromOrder(orderId: String) {
        repo.getTripsFromOrder(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ out ->
                when (out) {
                    is Outcome.Progress -> getTripsFromOrderOrTransactionOutcome.value =
                        (Outcome.loading(true))
                    is Outcome.Success -> {
                        tripsfromOrderOrTransaction.clear()
                        tripsfromOrderOrTransaction.addAll(
                            out.data.shopItem?.let {
                                it.extractTripOptions()
                            }?.sortedBy {
                                it.tripOption.tripGroups.first().trips.first().departureTime
                            }?.filter {
                                it.tripOption.tripGroups.any { tg ->
                                    tg.tripOffers.any { to ->
                                        to.status == TripOffer.Status.SOLD
                                    }
                                }
                            } ?: emptyList()
                        )
                        getTripsFromOrderOrTransactionOutcome.value =
                            Outcome.success(
                                DocsAndTrips(
                                    tripsfromOrderOrTransaction,
                                    out.data.shopItem?.documents?.documents,
                                    out.data.shopItem?.id
                                )
                            )
                    }
                    is Outcome.FailureEx -> {
                        getTripsFromOrderOrTransactionOutcome.value =
                            (Outcome.failure(out.data))
                    }
                    else -> {}
                }
            }, {
                getTripsFromOrderOrTransactionOutcome.value =
                    (Outcome.failure(UrbiException(ErrorServer())))
            }).addTo(compositeDisposable)
    }

    /**
     * Updates the traveler in four places in order: this view model, the reservation repository,
     * encrypted preferences together with the user profile, and an action sent to the host.
     */
    fun saveMaintravAndContact(mainTrav: TripoMainTraveler) {
        tempMainTraveler = mainTrav
        reservationRepo.setTempMaintraveler(mainTrav)
        sharedPreferenceProvider.getEncryptedSharedPref().saveMainTraveler(mainTrav,
            userProvider.userProfile
        )
        saveMainTravelerData(mainTrav)
    }

    private fun saveMainTravelerData(traveler: TripoMainTraveler) {
        // If makeAction returns null, no action is sent and nothing else happens.
        actionProvider.makeAction()
            ?.invoke(TripoAction.MainTravelerAction(traveler))
    }

    /**
     * Example: for id 42, a document whose key is K and a jwt J, the result is the base URL
     * followed by /api/v3/shop/shopItems/42/K?jwt=J. A null jwt adds no query.
     */
    fun getUriForPdf(item: Document, id: Int, jwt: String?): String {
        val url = Constant.getBaseUrl()
        val jwtQuery = if (jwt == null) "" else "?jwt=$jwt"
        return "$url/api/v3/shop/shopItems/$id/${item.key}$jwtQuery"
    }

    /**
     * Stores the current origin and destination as Gson JSON under a key prefixed with the
     * provider id, so each provider keeps its own last search. setStationsForPrefilledSearch reads
     * the same key.
     */
    fun saveStationForFutureSearch() {
        val json = Gson()
            .toJson(
                reservationRepo.getLocations()
            )
        sharedPreferenceProvider.getSharedPref()?.edit()?.putString("${provider.providerId}_last_search", json)?.apply()
    }

    /**
     * Restores the stations saved by saveStationForFutureSearch. Only non-null origin and
     * destination are applied, so a missing saved station leaves the current one in place. Both
     * are set directly on the repository, without the checks in setDepartureStation.
     */
    fun setStationsForPrefilledSearch() {
        sharedPreferenceProvider.getSharedPref()?.let { sharedPref ->
            if (sharedPref.contains("${provider.providerId}_last_search")) {
                val locationsJson = sharedPreferenceProvider.getSharedPref()?.getString("${provider.providerId}_last_search", null)
                val locations: Locations? = locationsJson?.let {
                    val gson: Gson = Gson()
                    // The TypeToken supplies the type for Gson.
                    val type: Type = object : TypeToken<Locations>() {}.type
                    gson.fromJson<Locations?>(it, type)
                }
                locations?.let {
                    it.origin?.let { origin ->
                        reservationRepo.setLocation(origin, true)
                    }
                    it.destination?.let { destination ->
                        reservationRepo.setLocation(destination, false)
                    }
                }
            }
        }
    }

    /**
     * Here the repository result is the shop item itself, so there is no null check on it. The
     * sort and sold-only filter match the other loads, and the documents are passed on unfiltered.
     */
    fun getTripsFromItemId(itemId: Int) {
        repo.getTripsFromItemId(itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ out ->
                when (out) {
                    is Outcome.Progress -> getTripsFromOrderOrTransactionOutcome.value =
                        (Outcome.loading(true))
                    is Outcome.Success -> {
                        tripsfromOrderOrTransaction.clear()
                        tripsfromOrderOrTransaction.addAll(
                            out.data.extractTripOptions().sortedBy {
                                it.tripOption.tripGroups.first().trips.first().departureTime
                            }.filter {
                                it.tripOption.tripGroups.any { tg ->
                                    tg.tripOffers.any { to ->
                                        to.status == TripOffer.Status.SOLD
                                    }
                                }
                            })
                        getTripsFromOrderOrTransactionOutcome.value =
                            Outcome.success(
                                DocsAndTrips(
                                    tripsfromOrderOrTransaction,
                                    out.data.documents?.documents,
                                    out.data.id
                                )
                            )
                    }
                    is Outcome.FailureEx -> {
                        getTripsFromOrderOrTransactionOutcome.value =
                            (Outcome.failure(out.data))
                    }
                    else -> {}
                }
            }, {
                getTripsFromOrderOrTransactionOutcome.value =
                    (Outcome.failure(UrbiException(ErrorServer())))
            }).addTo(compositeDisposable)
    }
}

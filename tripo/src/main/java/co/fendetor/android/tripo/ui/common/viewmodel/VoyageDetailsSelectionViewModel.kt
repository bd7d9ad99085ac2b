/*
 * Connects the trip, seat and add-on selection screens to ReservationRepository. It reads the
 * stored selection to build adapter item lists and a price summary, and it writes the user's offer
 * and service choices back. Trip selection and seat reselection both first post Loading to
 * selectTripLiveData, then call SelectionUseCase inside viewModelScope. Both results go through
 * manageSelectTripResponse, which stores a valid response before publishing it on the main
 * dispatcher. Almost all state lives in the repository, and callers pass isGoingTrip to choose the
 * outbound or return side.
 */
package co.fendetor.android.tripo.ui.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.fendetor.android.tripo.livedata.LiveEvent
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import co.fendetor.android.tripo.livedata.toLiveEvent
import co.fendetor.android.tripo.models.PriceDetailsContainer
import co.fendetor.android.tripo.models.TripOfferWithId
import co.fendetor.android.tripo.models.TripoSeatSelected
import co.fendetor.android.tripo.models.TripsAndPax
import co.fendetor.android.tripo.models.sealedclassadapter.HeadLineType
import co.fendetor.android.tripo.models.sealedclassadapter.SeatSelectorContainer
import co.fendetor.android.tripo.models.sealedclassadapter.Service
import co.fendetor.android.tripo.models.sealedclassadapter.TrainTripDetailSelectionItem
import co.fendetor.android.tripo.providers.GotoProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.repository.ReservationRepository
import co.fendetor.android.tripo.repository.TripoRepositories
import co.fendetor.android.tripo.usecases.SelectTripResponseData
import co.fendetor.android.tripo.usecases.SelectionUseCase
import co.fendetor.android.tripo.util.createServicesList
import co.fendetor.android.tripo.util.exhaustive
import co.fendetor.android.tripo.util.getTripsIdList
import co.fendetor.android.tripo.util.resolveVectorIconIdByProvider
import co.fendetor.android.tripo.util.toSimpleTripList

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.SearchTripRequest
import com.quaderio.android.model.v3.SelectSeatsRequest
import com.quaderio.android.model.v3.SelectTripRequest
import com.quaderio.android.model.v3.TripOffer
import com.quaderio.android.model.v3.TripOption
import com.quaderio.android.model.v3.TripPassenger

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VoyageDetailsSelectionViewModel(
    private val reservationRepo: ReservationRepository,
    private val repo: TripoRepositories.Repository,
    private val compositeDisposable: CompositeDisposable,
    val provider: ProviderForTripoProvider,
    val gotoProvider: GotoProvider,
    private val selectionUseCase: SelectionUseCase
) : ViewModel() {

    /**
     * Lazy, so the repository stream is wrapped only once, on first access; the subscription is
     * tied to compositeDisposable.
     */
    val tripReturnSearchOutcome: LiveEvent<Outcome<TripsAndPax>> by lazy {
        repo.postSearchReturnTripOutcome.toLiveEvent(compositeDisposable)
    }

    /**
     * A stored ticket to show marks post-sale mode, and selectTrips then builds a one-way
     * selection request.
     */
    fun isPostSale() = reservationRepo.getTicketToshow() != null

    /**
     * One channel carries the select-trip results, the select-seats results and the error posted
     * by setService, so observers must handle all three cases.
     */
    val selectTripLiveData = SingleLiveEvent<SelectTripResponseData>()

    fun resetForNewSearch() {
        reservationRepo.resetForNewSearch()
    }

    fun resetReturn() {
        reservationRepo.resetReturn()
    }

    /**
     * Reads ticketAmount from the last stored select-trip response and falls back to 0 when none
     * has been stored yet.
     */
    fun getTotalPrice(): Int {
        return reservationRepo.getSelectTripResponse()?.ticketAmount ?: 0
    }

    /**
     * Builds a flat adapter list for one direction. Each group adds a recap, a white headline, its
     * services, an optional seat selector and an optional add-on selector. For example, two groups
     * give ChangeHeader, group A items, ChangeSpace, then group B items with no trailing spacer.
     */
    fun createListToshow(isGoingTrip: Boolean): List<TrainTripDetailSelectionItem> {
        val arrayListToshow = mutableListOf<TrainTripDetailSelectionItem>()

        val tripGroups = reservationRepo.getTripGroups(isGoingTrip)
        // The header appears only when there is more than one group, meaning a change of train.
        if (tripGroups.size > 1) {
            arrayListToshow.add(TrainTripDetailSelectionItem.ChangeHeader)
        }

        tripGroups.forEach { trainGroup ->
            arrayListToshow.add(TrainTripDetailSelectionItem.TrainRecap(trainGroup))
            arrayListToshow.add(TrainTripDetailSelectionItem.HeadLine(HeadLineType.WhiteBack))

            trainGroup.createServicesList(isGoingTrip,
                reservationRepo,
                provider
            ).apply { arrayListToshow.addAll(this) }

            // Seat select
            if (reservationRepo.isSeatSelectionAllowedForSelectedOffer(isGoingTrip, trainGroup.id)) {
                // When no offer is stored for this group, the seat selector is skipped even though
                // seat selection is allowed.
                val tripOfferWithId = reservationRepo.getSelectedOfferForTripGroup(isGoingTrip, trainGroup.id)

                val tripoSeatSelectedList = mutableListOf<TripoSeatSelected>()

                // Collects stored seats across every trip of the group, so the selector shows as
                // already selected if any trip has seats.
                trainGroup.trips.forEach {
                    reservationRepo.getSeatSelectedList(it.id)?.also { seatSelectedList ->
                        tripoSeatSelectedList.addAll(seatSelectedList)
                    }
                }

                tripOfferWithId?.also {
                    arrayListToshow.add(
                        TrainTripDetailSelectionItem.SeatSelector(
                            it,
                            SeatSelectorContainer(
                                tripoSeatSelectedList,
                                tripoSeatSelectedList.isNotEmpty(),
                                null,
                                reservationRepo.getPaxTotalAmount(),
                                provider.provider
                            )
                        )
                    )
                }
            }

            // Add-on selection
            if (reservationRepo.isAddonSelectionAllowedForSelectedOffer(isGoingTrip, trainGroup.id)) {
                val addOnSelector = reservationRepo.isAddonSelectedForCurrentGroup(trainGroup.id)

                arrayListToshow.add(
                    TrainTripDetailSelectionItem.AddOnSelector(
                        addOnSelector,
                        trainGroup.id
                    )
                )
            }

            // Uses != against the last group, so only the final group gets no ChangeSpace after
            // it.
            if (tripGroups.last() != trainGroup) {
                arrayListToshow.add(TrainTripDetailSelectionItem.ChangeSpace)
            }
        }
        return arrayListToshow
    }

    fun getSelectedOffer(isGoingTrip: Boolean): List<TripOfferWithId> {
        return reservationRepo.getSelectedOffers(isGoingTrip)
    }

    fun setOfferSelected(isGoingTrip: Boolean, tripOffer: TripOfferWithId) {
        Helper.traceD("SelectedTripOffers", "setSelectedOffer - tripOffer : $tripOffer - goingTrip : $isGoingTrip", HelperNetwork.DEV)
        reservationRepo.setSelectedOffer(isGoingTrip, tripOffer)
    }

    fun getTotalPax(): Int {
        return reservationRepo.getPaxTotalAmount()
    }

    /**
     * Replaces the group's offer with the cheapest sellable offer for the chosen service. Returns
     * true on success; otherwise it posts an Error with a plain Exception and returns false.
     */
    fun setService(serviceSelected: Service, isGoingTrip: Boolean): Boolean {

        val tripOfferWithId = reservationRepo.getSelectedOfferForTripGroup(isGoingTrip, serviceSelected.groupId)

        if (tripOfferWithId != null) {
            // Seats belong to the previous offer's trips, so they are cleared first, even if no
            // replacement offer is found below.
            reservationRepo.resetSeatSelectedListForTripId(tripOfferWithId.tripsId)
        }

        val trainGroup = reservationRepo.getTripGroupFromId(serviceSelected.groupId, isGoingTrip)
        var returnSetSelected: Boolean? = null
        // Add new service
        trainGroup?.tripOffers?.filter {
            it.sellability == TripOffer.Sellability.SELLABLE
        }?.filter {
            it.service?.id == serviceSelected.id
        }?.sortedBy {
            it.totalAmount
        }?.let {
            it.firstOrNull()
        }.also { offerToSelect ->
            if (offerToSelect != null) {
                // This needs a selected voyage for the direction, because the !! on its id throws
                // when none is stored.
                reservationRepo.setSelectedOffer(
                    isGoingTrip,
                    TripOfferWithId(
                        trainGroup!!.id,
                        offerToSelect,
                        trainGroup.getTripsIdList(),
                        reservationRepo.getUserSelectedVoyage(isGoingTrip)?.id!!
                    )
                )
                returnSetSelected = true
            }
        }

        if (returnSetSelected == null) {
            val exception = Exception()
            selectTripLiveData.value = SelectTripResponseData.Error(exception)
            return false
        }
        return returnSetSelected!!
    }

    /**
     * Collects both directions every time; the return voyage and its offers may be null or empty
     * when no return trip was chosen.
     */
    fun createListForPriceDetails(): PriceDetailsContainer {
        val voyageGoing = reservationRepo.getUserSelectedVoyage(true)
        val selectedOfferGoing = reservationRepo.getSelectedOffers(true)

        val voyageReturn = reservationRepo.getUserSelectedVoyage(false)
        val selectedOfferReturn = reservationRepo.getSelectedOffers(false)

        val passengers = reservationRepo.passengers
        val providerIconId = provider.provider.resolveVectorIconIdByProvider()
        val seatSelectedList = reservationRepo.getSeatSelectedList(null)
        val currentProvider = provider.provider
        val addonSelectionList = reservationRepo.readAddOnSelection()
        val selectTripResponse = reservationRepo.getSelectTripResponse()

        return PriceDetailsContainer(voyageGoing, selectedOfferGoing, voyageReturn, selectedOfferReturn, passengers, providerIconId, seatSelectedList, addonSelectionList, currentProvider, selectTripResponse)
    }

    fun checkIfReturnExist() = reservationRepo.getVoyageDate(true) != null

    /**
     * Builds the return search from all passengers, a trip search created with false and the
     * selected departure option; the third searchTrip argument is the inverse of isGoingTrip.
     */
    fun searchReturnTrip(isGoingTrip: Boolean) {
        // create TripOptionSelection with selected going trip
        val tripOptionSelection = reservationRepo.createDepartureTripOptionSelection()
        // create TripSearch
        val tripSearch = reservationRepo.createTripSearch(false)
        // Add tripOptionsSelection to search request
        val searchReturnTripRequest = SearchTripRequest(
            reservationRepo.getAllPassengers(),
            tripSearch,
            tripOptionSelection,
            null
        )
        repo.searchTrip(reservationRepo.orderUuid, searchReturnTripRequest, !isGoingTrip)
    }

    fun setReturnTrips(trips: List<TripOption>) {
        reservationRepo.setTrips(trips, false)
    }

    fun selectTrips(isGoingTrip: Boolean) {
        // Post-sale mode sends a one-way request, otherwise the full selection.
        val selectTripRequest: SelectTripRequest = reservationRepo.createSelectionTripRequest(isOneWay = isPostSale())
        // Loading is set on the calling thread before the coroutine starts, so observers see it
        // before any result.
        selectTripLiveData.setValue(SelectTripResponseData.Loading)

        // The request runs in viewModelScope and is cancelled if the view model is cleared.
        viewModelScope.launch {
            val data = selectionUseCase.selectTrip(reservationRepo.orderUuid, selectTripRequest)
            manageSelectTripResponse(data, isGoingTrip)
        }
    }

    /**
     * Only a valid Response changes the repository, storing the response for the direction and
     * replacing the passengers. Invalid responses, Loading and Error reach observers unchanged.
     */
    private suspend fun manageSelectTripResponse(data: SelectTripResponseData, isGoingTrip: Boolean) {
        when (data) {
            is SelectTripResponseData.Response -> {
                if (data.selectTripResponse.valid) {
                    reservationRepo.setSelectTripResponse(data.selectTripResponse, isGoingTrip)
                    setPassengersList(data.selectTripResponse.passengers)
                } else {}
            }

            is SelectTripResponseData.Loading -> {
                // no-op
            }

            is SelectTripResponseData.Error -> {
                // no-op
            }
        }.exhaustive

        // setValue must run on the main thread, so publishing switches there after the suspended
        // call.
        withContext(Dispatchers.Main) {
            selectTripLiveData.setValue(data)
        }
    }

    fun setPassengersList(passengers: ArrayList<TripPassenger>) {
        reservationRepo.setPassengersList(passengers)
    }

    /**
     * Clears seats on the offer's trips, then resends the seat selection for the remaining trips
     * to the server.
     */
    fun resetSeatSelectedForTripId(offerWithId: TripOfferWithId, isGoingTrip: Boolean, openSeatMap: Boolean) {
        reservationRepo.resetSeatSelectedListForTripId(offerWithId.tripsId)
        resetSelectSeats(isGoingTrip, offerWithId, openSeatMap)
    }

    /**
     * Clears seats and the group's add-on choice locally, without any server call.
     */
    fun resetForServiceOrOffer(offerWithId: TripOfferWithId, isGoingTrip: Boolean) {
        reservationRepo.resetSeatSelectedListForTripId(offerWithId.tripsId)
        reservationRepo.resetAddonSelection(offerWithId.groupId)
    }

    private val SEATSELECTION = "SEATSELECTION"

    /**
     * Written to the repository as the current seat list at the start of each seat reset.
     */
    private val seatSelectedList: ArrayList<TripoSeatSelected> = ArrayList()

    private fun resetSelectSeats(isGoingTrip: Boolean, offerWithId: TripOfferWithId, openSeatMap: Boolean) {
        selectTripLiveData.setValue(SelectTripResponseData.Loading)
        reservationRepo.setSeatSelectedList(seatSelectedList)
        Helper.traceD("$SEATSELECTION : tempList :", seatSelectedList, true)

        val orderUuid = reservationRepo.orderUuid

        // Drops the trips covered by offerWithId, so the request keeps only the seats of other
        // trips. For example, with going trips T1 and T2 and an offer covering T2, only T1 is
        // sent. Each list is null when that direction has no voyage.
        val goingTrips = reservationRepo.getUserSelectedVoyage(true)?.tripGroups?.toSimpleTripList()?.filter { trip -> !offerWithId.tripsId.contains(trip.id) }
        val returnTrips = reservationRepo.getUserSelectedVoyage(false)?.tripGroups?.toSimpleTripList()?.filter { trip -> !offerWithId.tripsId.contains(trip.id) }

        val returnSeatSelections =
            reservationRepo.createSeatSelectionRequest(returnTrips)
        Helper.traceD("$SEATSELECTION : returnSeatSelections :", returnSeatSelections.toString(), true)

        val seatSelections = reservationRepo.createSeatSelectionRequest(goingTrips)
        Helper.traceD("$SEATSELECTION : seatSelections :", seatSelections.toString(), true)
        // The return selections go first and the going selections second, following the
        // constructor's order.
        val selectSeatsRequest = SelectSeatsRequest(returnSeatSelections, seatSelections)

        viewModelScope.launch {
            // The offer and openSeatMap go to the use case, and its result takes the same path as
            // selectTrips, so a valid reply also updates the stored response and passengers.
            val data = selectionUseCase.selectSeats(orderUuid, selectSeatsRequest, offerWithId, openSeatMap)
            manageSelectTripResponse(data, isGoingTrip)
        }
    }

    fun resetGoing() {
        reservationRepo.resetGoing()
    }
}

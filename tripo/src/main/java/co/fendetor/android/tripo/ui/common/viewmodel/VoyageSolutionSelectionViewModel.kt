/*
 * Drives the screen where the user picks a going or return voyage solution. It reads and writes
 * the booking state held in reservationRepo, and starts trip searches through repo, whose results
 * come back through the lazily built event streams. Trip options are turned into adapter items:
 * voyage cards with operators, changes, prices and a next-day marker, plus day dividers, a
 * load-more button and per-trip detail rows. Picking an option stores it and its cheapest sellable
 * offers. selectTrips then sends the selection through the use case and reports Loading followed
 * by the result.
 */
package co.fendetor.android.tripo.ui.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.fendetor.android.tripo.livedata.LiveEvent
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import co.fendetor.android.tripo.livedata.toLiveEvent
import co.fendetor.android.tripo.livedata.toSiLiveData
import co.fendetor.android.tripo.models.TripBookingVectors
import co.fendetor.android.tripo.models.TripOfferWithId
import co.fendetor.android.tripo.models.TripsAndPax
import co.fendetor.android.tripo.models.TripsWithPage
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingVoyageSolutionSelectionItem
import co.fendetor.android.tripo.models.sealedclassadapter.TripDetailContainer
import co.fendetor.android.tripo.models.sealedclassadapter.VoyageCardContainer
import co.fendetor.android.tripo.models.sealedclassadapter.VoyageDetailItem
import co.fendetor.android.tripo.models.sealedclassadapter.VoyageTimeAndPlaces
import co.fendetor.android.tripo.providers.GotoProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.repository.ReservationRepository
import co.fendetor.android.tripo.repository.TripoRepositories
import co.fendetor.android.tripo.usecases.SelectTripResponseData
import co.fendetor.android.tripo.usecases.SelectionUseCase
import co.fendetor.android.tripo.util.DateUtils
import co.fendetor.android.tripo.util.dateNumberFromDate
import co.fendetor.android.tripo.util.exhaustive
import co.fendetor.android.tripo.util.getTripsIdList
import co.fendetor.android.tripo.util.isSellable
import co.fendetor.android.tripo.util.toDate
import co.fendetor.android.tripo.util.toSimpleTripList

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.components.CardHeaderItem
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.RTTripInfo
import com.quaderio.android.model.v3.SearchTripRequest
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.TripOffer
import com.quaderio.android.model.v3.TripOption
import com.quaderio.android.model.v3.TripPassenger

import io.reactivex.disposables.CompositeDisposable

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Most methods take a goingTrip flag that chooses which direction's options, dates and selections
 * in reservationRepo are read or written.
 */
class VoyageSolutionSelectionViewModel(
    private val reservationRepo: ReservationRepository,
    private val repo: TripoRepositories.Repository,
    val provider: ProviderForTripoProvider,
    val gotoProvider: GotoProvider,
    private val compositeDisposable: CompositeDisposable,
    private val selectionUseCase: SelectionUseCase
    ) : ViewModel() {

    /**
     * Built on first access, so the repository stream is wrapped only once it is observed; the
     * wrapping is tied to compositeDisposable.
     */
    val tripReturnSearchOutcome: LiveEvent<Outcome<TripsAndPax>> by lazy {
        repo.postSearchReturnTripOutcome.toLiveEvent(compositeDisposable)
    }

    /**
     * Built lazily in the same way for paginated search results.
     */
    val tripSearchPaginatedOutcome: SingleLiveEvent<Outcome<TripsWithPage>> by lazy {
        repo.getSearchPaginatedTripOutcome.toSiLiveData(compositeDisposable)
    }

    /**
     * Written only by selectTrips: first Loading, then the use case's result.
     */
    val selectTripLiveData = SingleLiveEvent<SelectTripResponseData>()
    val realTimeOutcome = SingleLiveEvent<Outcome<Any>>()

    fun getPaxTotalAmount(): Int {
        return reservationRepo.getPaxTotalAmount()
    }

    fun getVoyageDate(goingTrip: Boolean): Date? {
        return reservationRepo.getVoyageDate(goingTrip)
    }

    fun getSelectedLocation(goingTrip: Boolean): BookingLocation? {
        return reservationRepo.getLocation(goingTrip)
    }

    /**
     * The request combines the departure option selection, a trip search built with false, and all
     * passengers. The direction flag is inverted before reaching repo, so goingTrip = true sends
     * false.
     */
    fun searchReturnTrip(goingTrip : Boolean) {
        val departureTripOption = reservationRepo.createDepartureTripOptionSelection()
        val tripRequest = reservationRepo.createTripSearch(false)
        val searchTripRequest = SearchTripRequest(reservationRepo.getAllPassengers(), tripRequest, departureTripOption, null)
        repo.searchTrip(reservationRepo.orderUuid, searchTripRequest, !goingTrip)
    }

    /**
     * Each stored option for the direction becomes a Voyage card, with a DayDivider placed before
     * the first option departing on a later day than the reference date. A Button carrying
     * sizeList is appended when more results exist. For example, sizeList 10 with total 25 appends
     * Button(10). With a null total, or sizeList ≥ total, no button is added.
     */
    fun createListForTripSolution(goingTrip: Boolean, sizeList: Int, totalTripOptionResults: Int?): List<TripBookingVoyageSolutionSelectionItem> {
        val list = mutableListOf<TripBookingVoyageSolutionSelectionItem>()
        // The reference date for the divider and for the card's next-day marker comes from the
        // departure or return date, depending on direction.
        val checkDate = if (goingTrip) reservationRepo.getDepartureDate() else reservationRepo.getReturnDate()

        reservationRepo.getTripsOption(goingTrip).forEach { tripOption ->
            val rtTripInfo =
                    reservationRepo.getRtTripsInfo(goingTrip).find {
                        // Real-time info is matched by the id of the first trip of the first
                        // group. The safe calls let an option with no groups or trips produce a
                        // null id here instead of throwing.
                        tripOption.tripGroups.firstOrNull()?.trips?.firstOrNull()?.id == it.tripId
                    }

            // The divider is added at most once: when an option's first departure falls on a later
            // day number than checkDate and no DayDivider is in the list yet.
            if (
                checkDate != null &&
                tripOption.tripGroups.first().trips.first().departureTime.toDate().dateNumberFromDate
                > checkDate.dateNumberFromDate
                && !list.contains(TripBookingVoyageSolutionSelectionItem.DayDivider())
            ) {
                list.add(TripBookingVoyageSolutionSelectionItem.DayDivider())
            }
            // When the reference date is null, no Voyage cards are added at all, so the result can
            // only hold the Button.
            checkDate?.let { d ->
                list.add(TripBookingVoyageSolutionSelectionItem.Voyage(createVoyageCardContainer(tripOption, rtTripInfo, d)))
            }
        }
        // Only the caller's counts decide the load-more button; the number of options iterated
        // above plays no part.
        totalTripOptionResults?.let { total ->
            if (sizeList < total) {
                list.add(TripBookingVoyageSolutionSelectionItem.Button(sizeList))
            }
        }
        return list
    }

    /**
     * The when branches are checked in order. If the first group holds several trips, the second
     * operator is that group's second trip, even when more groups follow. Only with one-trip first
     * groups and several groups is the second operator taken from the second group's first trip.
     */
    private fun createVoyageCardContainer(
        tripOption: TripOption,
        rtTripInfo: RTTripInfo?,
        checkDate : Date
    ): VoyageCardContainer {
        val id = tripOption.id
        val logoCompany: Int
        val firstOpName: String?
        val secondOpName: String?
        val secondLogoCompany: Int?
        val changeLeg: String?
        var changes = 0
        val vectors: CardHeaderItem.Vectors

        when {
            tripOption.tripGroups.first().trips.size > 1 -> {
                val firstTripOperator = tripOption.tripGroups.first().trips.first().departureTransportMean
                val secondTripOperator = tripOption.tripGroups.first().trips.get(1).departureTransportMean

                logoCompany = TripBookingVectors.revolveImageIdByString(firstTripOperator.operatorName, firstTripOperator.classificationName)
                firstOpName = firstTripOperator.name
                secondLogoCompany = TripBookingVectors.revolveImageIdByString(secondTripOperator.operatorName, secondTripOperator.classificationName)
                secondOpName = secondTripOperator.name
                changes = countChanges(tripOption)
                // The changes count is the flattened trips minus one, and the header shows one
                // less than that. For example, 3 trips give changes = 2 and changeLeg "1", while 2
                // trips give changes = 1 and no changeLeg.
                changeLeg = if (changes > 1) (changes - 1).toString() else null
                vectors = CardHeaderItem.Vectors(logoCompany, secondLogoCompany,changeLeg,firstOpName,secondOpName)
            }
            tripOption.tripGroups.size > 1 -> {
                val firstTripOperator = tripOption.tripGroups.first().trips.first().departureTransportMean
                val secondTripOperator = tripOption.tripGroups[1].trips.first().departureTransportMean
                logoCompany = TripBookingVectors.revolveImageIdByString(firstTripOperator.operatorName, firstTripOperator.classificationName)
                firstOpName = firstTripOperator.name
                secondLogoCompany = TripBookingVectors.revolveImageIdByString(secondTripOperator.operatorName, secondTripOperator.classificationName)
                secondOpName = secondTripOperator.name
                changes = countChanges(tripOption)
                changeLeg = if (changes > 1) (changes - 1).toString() else null
                vectors = CardHeaderItem.Vectors(logoCompany, secondLogoCompany,changeLeg,firstOpName,secondOpName)
            }
            else -> {
                // a single trip group with a single trip
                val firstTripOperator = tripOption.tripGroups.first().trips.first().departureTransportMean
                logoCompany = TripBookingVectors.revolveImageIdByString(firstTripOperator.operatorName, firstTripOperator.classificationName)
                firstOpName = firstTripOperator.name
                secondLogoCompany = null
                secondOpName = null
                vectors = CardHeaderItem.Vectors(logoCompany, null,null,firstOpName,null)
            }
        }

        // Non-sellable options get no prices and false as the third value. For sellable ones, the
        // third value comes from the general configuration.
        val (price, strikePrice, isPriceBlocked) = if (tripOption.isSellable()) findPriceForTripOption(tripOption) else Triple<Int?, Int?, Boolean>(null,null,false)
        // nextDay is "+1" under the same day-number comparison used for the divider: the first
        // departure's day number is greater than checkDate's.
        return VoyageCardContainer(
                tripOptionId = id,
                iconOne = logoCompany,
                vectorOne = firstOpName,
                iconTwo = secondLogoCompany,
                vectorTwo = secondOpName,
                timeAndPlaces = createVoyageTimeAndPlaces(tripOption),
                price = price,
                priceNoDiscount = strikePrice,
                numberOfChanges = changes,
                offers = emptyList(),
                offerSelectionAllowed = isPriceBlocked,
                header = vectors,
                isSaleOp = getIfIsSaleOp(),
                realTimeInfo = rtTripInfo,
                nextDay = if((tripOption.tripGroups.first().trips.first().departureTime.toDate().dateNumberFromDate) > (checkDate.dateNumberFromDate)) "+1" else null
        )
    }

    // sums the cheapest sellable offer of each trip group; groups without one are skipped
    private fun findPriceForTripOption(tripOption: TripOption) : Triple<Int?, Int?, Boolean> {
        // For each group, only SELLABLE offers are kept and the one with the lowest totalAmount is
        // chosen. Groups with none are dropped by mapNotNull, not counted as zero.
        val allOffers = tripOption.tripGroups.mapNotNull { tripGroup ->
            // verify if trip group has offers
            val tripOfferList = if (tripGroup.tripOffers.isNotEmpty()) {
                tripGroup
                    .tripOffers
                    .filter { it.sellability == TripOffer.Sellability.SELLABLE }
            } else listOf()

            val tripGroupHasOffers = tripOfferList.isNotEmpty()
            val offer = tripOfferList
                .sortedBy { it.totalAmount }
                .firstOrNull() ?: return@mapNotNull null

            offer

        }
        // Example: chosen offers of 30 and 45 give price 75. No-discount amounts of 40 and 45 give
        // 85, which is returned because it differs from 75. If no group had an offer, both sums
        // are 0, so the strike price becomes null.
        val price = allOffers.map { it.totalAmount }.sum()
        val noDiscountPrice = allOffers.map { it.totalAmountNoDiscount }.sum()
                .let { if (price != it) it else null }
        // The third value ignores the offers and only mirrors the configuration flag.
        return Triple(price,noDiscountPrice, provider.generalConf().offerSelectionAllowed)
    }


    /**
     * True only when the booking flow type is the sale order type.
     */
    private fun getIfIsSaleOp(): Boolean {
        return reservationRepo.getFlowType() == ShopOrder.ShopOrderType.sale
    }

    /**
     * The card spans from the first trip of the first group to the last trip of the last group.
     * Both location names must be non-null, since the !! turns a null into an exception.
     */
    private fun createVoyageTimeAndPlaces(tripOption: TripOption) = VoyageTimeAndPlaces(
            timeDeparture = tripOption.tripGroups.first().trips.first().departureTime,
            timeArrival = tripOption.tripGroups.last().trips.last().arrivalTime,
            departurePlace = tripOption.tripGroups.first().trips.first().departureLocation.name!!.toUpperCase(),
            arrivalPlace = tripOption.tripGroups.last().trips.last().arrivalLocation.name!!.toUpperCase())

    /**
     * Groups are flattened into one trip list first. For example, groups of 1 and 2 trips give 3
     * trips, which is 2 changes.
     */
    private fun countChanges(tripOption: TripOption) = tripOption.tripGroups.toSimpleTripList().size - 1


    /**
     * The id must match an option stored for that direction; otherwise the !! throws before
     * anything is stored.
     */
    fun setVoyage(goingTrip: Boolean, trip : String) {
        reservationRepo.setUserSelectedVoyage(goingTrip, getSelectedTripOption(trip,goingTrip)!!)
    }

    /**
     * Returns null when the id is not among the stored options for the direction.
     */
    fun getSelectedTripOption(tripOptionId: String, goingTrip : Boolean): TripOption? {
       return reservationRepo.getTripsOption(goingTrip).find { it.id == tripOptionId }
    }

    /**
     * Produces one detail row per flattened trip. Every row except the last carries the travel
     * hours between its arrival and the next trip's departure, and the last gets null.
     */
    fun getTripsListForSelectedTripOption(tripId: String, goingTrip: Boolean): List<VoyageDetailItem> {
        val list = mutableListOf<VoyageDetailItem>()
        val selectedTripOption = getSelectedTripOption(tripId,goingTrip)!!
        val tripGroup = selectedTripOption.tripGroups.toSimpleTripList()
        tripGroup.onEachIndexed { index, trip ->
            val isFirst = trip == tripGroup.first()
            val isLast = trip == tripGroup.last()
            val rightLine: Pair<Int, Int>? =
                    if (trip != tripGroup.last()) {
                        DateUtils.getTravelHours(
                                trip.arrivalTime,
                                tripGroup[index + 1].departureTime) } else null
            val travelData = TripDetailContainer(isFirst, isLast, trip, rightLine,provider.provider
            )
            list.add(VoyageDetailItem.TripDetail(travelData))
        }
        return list
    }

    /**
     * Replaces the whole stored return option list instead of appending to it.
     */
    fun setReturnTrips(trips: List<TripOption>) {
        reservationRepo.setTrips(trips, false)
    }

    fun setPassengersList(passengers: ArrayList<TripPassenger>) {
        reservationRepo.setPassengersList(passengers)
    }

    /**
     * For each group of the matching option, the cheapest sellable offer is stored with the group
     * id, its trip ids and the option id. An unknown id stores nothing. A group with no sellable
     * offer makes first() throw.
     */
    fun setOfferSelected(goingTrip: Boolean, tripOptionId: String) {
        reservationRepo.getTripsOption(goingTrip).find { tripOptionId == it.id }?.tripGroups?.forEach {tripGroup ->
            val tripOfferWithId = tripGroup.tripOffers
                    .filter { tof -> tof.sellability == TripOffer.Sellability.SELLABLE }
                    .sortedBy { it.totalAmount }
                    .let {
                        TripOfferWithId(
                                groupId = tripGroup.id,
                                tripOffer = it.first(),
                                tripsId = tripGroup.getTripsIdList(),
                                tripOptionId = tripOptionId
                        )
                    }.also { tofwid ->
                        Helper.traceD("SelectedTripOffers","setSelectedOffer - tripOfferWithId : $tofwid - goingTrip : $goingTrip" + "\n", HelperNetwork.DEV)
                    }
            // Called once per group, so a multi-group option stores one offer per group.
            reservationRepo.setSelectedOffer(goingTrip,tripOfferWithId)
        }
    }

    fun getReturnDate(): Date? {
        return reservationRepo.getVoyageDate(true)
    }

    /**
     * A return offer counts as selected when the repository holds any selected offer for the
     * return direction.
     */
    fun isReturnOfferSelected(): Boolean {
        return reservationRepo.getSelectedOffers(false).isNotEmpty()
    }

    fun resetReturn() {
        reservationRepo.resetReturn()
    }

    fun resetGoing() {
        reservationRepo.resetGoing()
    }

    /**
     * The page number is forwarded as is, and the direction flag is inverted just as in
     * searchReturnTrip.
     */
    fun searchTripPaginated(page: Int, goingTrip: Boolean) {
        repo.searchTripPaginated(reservationRepo.orderUuid, page, !goingTrip)
    }

    /**
     * Post-sale means the repository has a ticket to show. In that case selectTrips asks for a
     * one-way selection request.
     */
    fun isPostSale(): Boolean {
        return reservationRepo.getTicketToshow() != null
    }

    /**
     * Loading is set synchronously before the coroutine starts, so observers see it before any
     * result.
     */
    fun selectTrips(isGoingTrip: Boolean) {
        val selectTripRequest = reservationRepo.createSelectionTripRequest(isOneWay = isPostSale())
        selectTripLiveData.value = SelectTripResponseData.Loading
        viewModelScope.launch {
            val result = selectionUseCase.selectTrip(reservationRepo.orderUuid, selectTripRequest)
            // The repository is updated only for a Response whose selectTripResponse is valid: the
            // response is stored for the direction and its passengers replace the passenger list.
            // Error and invalid responses leave the booking state unchanged.
            when(result) {
                is SelectTripResponseData.Error -> {
                }
                is SelectTripResponseData.Response -> {
                    if (result.selectTripResponse.valid) {
                        reservationRepo.setSelectTripResponse(
                            result.selectTripResponse,
                            isGoingTrip
                        )
                        setPassengersList(result.selectTripResponse.passengers)
                    } else {}
                }
                SelectTripResponseData.Loading -> {
                }
            }.exhaustive

            // The result is posted in every case, including Error and invalid responses, so
            // observers always receive a final value after Loading.
            withContext(Dispatchers.Main) {
                selectTripLiveData.value = result
            }
        }
    }

    /**
     * Appends a newly loaded page after the options already stored for the direction, keeping
     * their order and not removing duplicates, then stores the combined list back.
     */
    fun addMoreTrips(tripOptionList: List<TripOption>, goingTrip: Boolean) {
        val finalList = mutableListOf<TripOption>()
        finalList.addAll(reservationRepo.getTripsOption(goingTrip) )
        finalList.addAll(tripOptionList)
        reservationRepo.setTrips(finalList,goingTrip)
    }
}

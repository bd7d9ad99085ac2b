/*
 * Holds the seat-selection state for a bus booking: the seat maps already shown and the seats the
 * user picked. getSeatMaps asks the repository for seat maps, which arrive through seatMapOutcome,
 * or pushes a failure into it. createSeatMapListToShow builds the screen items from every map
 * received so far, and saveSeatSelection replaces one trip's picks. selectSeats hands the picks to
 * the reservation repository, builds the outbound and return requests and posts Loading, then the
 * use case result, to selectSeatsLiveData. clearData empties all of this state.
 */
package co.fendetor.android.tripo.ui.itabus.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import co.fendetor.android.tripo.livedata.toSiLiveData
import co.fendetor.android.tripo.models.SeatMapsWithId
import co.fendetor.android.tripo.models.TripoSeatSelected
import co.fendetor.android.tripo.providers.GotoProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.repository.ReservationRepository
import co.fendetor.android.tripo.repository.TripoRepositories
import co.fendetor.android.tripo.ui.itabus.adapter.ItabusSeatSelectionItem
import co.fendetor.android.tripo.usecases.SelectTripResponseData
import co.fendetor.android.tripo.usecases.SelectionUseCase
import co.fendetor.android.tripo.util.exhaustive
import co.fendetor.android.tripo.util.toSimpleTripList
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.SelectSeatsRequest
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItabusSeatSelectionViewModel(
	private val reservationRepo: ReservationRepository,
	private val repo: TripoRepositories.Repository,
	private val compositeDisposable: CompositeDisposable,
	providerForTripoProvider: ProviderForTripoProvider,
	val provider: ProviderForTripoProvider,
	val gotoProvider: GotoProvider,
	private val selectionUseCase: SelectionUseCase
) : ViewModel() {

	/**
	 * Lazy, so the stream is wrapped only on first access, which includes clearData writing null
	 * to it.
	 */
	val seatMapOutcome by lazy {
		repo.getSeatMapsOutcome.toSiLiveData(compositeDisposable)
	}

	val selectSeatsLiveData = SingleLiveEvent<SelectTripResponseData>()

	/**
	 * Grows by one map on each createSeatMapListToShow call and is emptied only by clearData.
	 */
	private val seatMapsList = ArrayList<SeatMapsWithId>()
	/**
	 * Picks for all trips, told apart by tripId.
	 */
	private val seatSelectedList = ArrayList<TripoSeatSelected>()

	fun resetForNewSearch() {
		reservationRepo.resetForNewSearch()
	}

	fun resetSeatMapsList() {
		clearData()
	}

	fun clearData() {
		seatMapOutcome.value = null
		selectSeatsLiveData.value = null
		seatMapsList.clear()
		seatSelectedList.clear()
	}

	/**
	 * Appends first, then maps the whole list, so the second call returns two items. Each item is
	 * paired with the trip whose id matches its tripId, looked up in the group found from
	 * paymentType and goingTrip. The trip is null when nothing matches.
	 */
	internal fun createSeatMapListToShow(seatMaps: SeatMapsWithId, paymentType: String?): List<ItabusSeatSelectionItem> {
		seatMapsList.add(seatMaps)
		return seatMapsList.map {
			val isGoing = reservationRepo.getTripGroupFromId(paymentType, it.goingTrip)
			val trip = isGoing?.trips?.find { trip -> trip.id == it.tripId }

			ItabusSeatSelectionItem.SeatSelection(reservationRepo.getPaxTotalAmount(), it, trip, paymentType)
		}
	}

	/**
	 * Expects one seat per passenger on every trip. With 2 trips and 3 passengers, this is true
	 * only when exactly 6 saved picks carry those trip ids. Picks for other trips are not counted.
	 */
	fun checkIfAllSeatsAreSelected(isGoing: Boolean): Boolean {
		val trips = reservationRepo.getTripGroups(isGoing).toSimpleTripList()
		var selectedCount = 0
		trips.forEach {
			selectedCount += seatSelectedList.count { ts -> ts.tripId == it.id }
		}
		return trips.size * getPaxAmount() == selectedCount
	}

	fun getPaxAmount(): Int = reservationRepo.passengers.getPaxTotalAmount()

	fun getSeatMaps(isGoing: Boolean, groupId: String?) {
		// A fetch starts only when groupId matches a selected offer and a voyage is chosen for
		// that direction. Every other path posts a failure instead.
		groupId?.let {
			reservationRepo.getSelectedOffers(isGoing).firstOrNull { res ->
						res.groupId == it
			}?.let{
				val tripOption = reservationRepo.getUserSelectedVoyage(isGoing)
				if (tripOption != null) {
					repo.getSeatMaps(it, tripOption.id, !isGoing, reservationRepo.orderUuid)
				} else {
					seatMapOutcome.value = Outcome.failure(Exception())
				}

				// Returning here skips the failure below once a matching offer was found.
				return
			}
		}

		seatMapOutcome.value = Outcome.failure(Exception())
	}

	fun selectSeats(isGoing: Boolean) {
		selectSeatsLiveData.value = SelectTripResponseData.Loading

		// The picks are stored first. Then a request is built from each direction's trips, and a
		// trip list is null when no voyage is chosen for that direction.
		reservationRepo.setSeatSelectedList(seatSelectedList)
		Helper.traceD("$SEATSELECTION : tempList :", seatSelectedList, true)

		val uuid = reservationRepo.orderUuid
		val trips = reservationRepo.getUserSelectedVoyage(true)?.tripGroups?.toSimpleTripList()
		val returnTrips = reservationRepo.getUserSelectedVoyage(false)?.tripGroups?.toSimpleTripList()

		val returnSeatSelections = reservationRepo.createSeatSelectionRequest(returnTrips)
		Helper.traceD("$SEATSELECTION : returnSeatSelections :", returnSeatSelections.toString(), true)

		val seatSelections = reservationRepo.createSeatSelectionRequest(trips)
		Helper.traceD("$SEATSELECTION : seatSelections :", seatSelections.toString(), true)

		viewModelScope.launch {
			// Return selections go in as the first argument and outbound selections as the second.
			val request = SelectSeatsRequest(
				returnSeatSelections,
				seatSelections
			)
			val result = selectionUseCase.selectSeats(uuid, request, null, false)
			when(result) {
				is SelectTripResponseData.Response -> {
					// Only a valid response updates the repository. An invalid one is still posted
					// to the screen below.
					if (result.selectTripResponse.valid) {
						reservationRepo.setSelectTripResponse(result.selectTripResponse, isGoing)
						reservationRepo.setPassengersList(result.selectTripResponse.passengers)
					} else {}
				}
				is SelectTripResponseData.Error -> kotlin.run {
					// On error, the saved seat selection for this direction is reset in the
					// repository.
					reservationRepo.resetSeatSelectedList(isGoing)
				}
				SelectTripResponseData.Loading -> Unit
			}.exhaustive

            withContext(Dispatchers.Main) {
                selectSeatsLiveData.value = result
                return@withContext
            }
		}
	}

	fun saveSeatSelection(tripoSeatSelectedList: List<TripoSeatSelected>, tripId: String) {
		Helper.traceD("$SEATSELECTION : seatSelectedList before:", seatSelectedList.toString(), true)
		// Earlier picks for tripId are removed before the new ones are added, so an empty list
		// clears that trip.
		seatSelectedList.removeAll { it.tripId == tripId }
		seatSelectedList.addAll(tripoSeatSelectedList)
		Helper.traceD("$SEATSELECTION : seatSelectedList after :", seatSelectedList.toString(), true)
	}

	fun getTripOptionId(isGoing: Boolean): String? = reservationRepo.getUserSelectedVoyage(isGoing)?.id

	fun getSeatSelection(): List<TripoSeatSelected> = seatSelectedList

	fun getSeatMaps(): List<SeatMapsWithId> = seatMapsList

	/**
	 * Builds a label from the first three characters of the departure and arrival names,
	 * upper-cased. For example, "Roma" and "Milano" give "ROM - MIL". It returns null when the
	 * voyage or the trip is not found.
	 */
	fun getTripSelectionString(tripId: String, isGoing: Boolean): String? {
		return reservationRepo.getUserSelectedVoyage(isGoing)?.tripGroups?.toSimpleTripList()
			?.filter { it.id == tripId }?.firstOrNull()?.let {
				("${it.departureLocation.name!!.substring(0,3)} - ${it.arrivalLocation.name!!.substring(0,3)}").toUpperCase(Locale.ROOT)
			}
	}

    private val SEATSELECTION = "SEATSELECTION ITABUS"

}

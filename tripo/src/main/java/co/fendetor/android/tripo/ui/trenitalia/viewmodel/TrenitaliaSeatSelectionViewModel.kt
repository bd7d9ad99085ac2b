/*
 * Manages seat selection for a train trip. It asks the repository for seat maps of one trip group
 * and keeps the returned maps in memory. From those maps it lists the wagons and writes the chosen
 * wagon's HTML layout to a cache file, returning that file's URL. Seat choices are gathered per
 * trip, then selectSeats sends one request covering outbound and return trips and publishes
 * Loading followed by the result. saveSeatMaps must run before the wagon methods, and
 * saveSeatSelection before selectSeats, because both read the in-memory lists.
 */
package co.fendetor.android.tripo.ui.trenitalia.viewmodel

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
import co.fendetor.android.tripo.usecases.SelectTripResponseData
import co.fendetor.android.tripo.usecases.SelectionUseCase
import co.fendetor.android.tripo.util.exhaustive
import co.fendetor.android.tripo.util.toSimpleTripList

import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.SeatMap
import com.quaderio.android.model.v3.SelectSeatsRequest
import com.quaderio.android.model.v3.TripGroup
import com.quaderio.android.model.v3.TripPassenger

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrenitaliaSeatSelectionViewModel(
  private val reservationRepo: ReservationRepository,
  private val repo: TripoRepositories.Repository,
  private val compositeDisposable: CompositeDisposable,
  val provider: ProviderForTripoProvider,
  val gotoProvider: GotoProvider,
  private val selectionUseCase: SelectionUseCase
) : ViewModel() {

  /**
   * Built on first access from the repository's seat map stream, with its subscription held in
   * compositeDisposable, so the first read (even from clearData) starts that subscription.
   */
  val seatMapOutcome: SingleLiveEvent<Outcome<SeatMapsWithId>> by lazy {
    repo.getSeatMapsOutcome.toSiLiveData(compositeDisposable)
  }

  val selectSeatsLiveData = SingleLiveEvent<SelectTripResponseData>()

  private val seatMapsList = arrayListOf<SeatMap>()
  private val seatSelectedList = arrayListOf<TripoSeatSelected>()

  private val SEATSELECTION = "SEATSELECTION ITABUS"

  /**
   * Nulls both events so observers don't replay a stale result, and empties the cached maps and
   * selections.
   */
  fun clearData() {
    seatMapOutcome.value = null
    selectSeatsLiveData.value = null
    seatMapsList.clear()
    seatSelectedList.clear()
  }

  fun resetForNewSearch() {
    reservationRepo.resetForNewSearch()
  }

  /**
   * The result is not returned; it arrives later on seatMapOutcome. A null tripGroupId or a
   * missing selected voyage emits a failure, while a group id with no matching offer emits
   * nothing. The third argument is true for the return trip.
   */
  fun getSeatMaps(isGoingTrip: Boolean, tripGroupId: String?) {
    val tripOption = reservationRepo.getUserSelectedVoyage(isGoingTrip)
    tripGroupId?.let { tripGroupId ->
      val tripOffer = reservationRepo.getSelectedOffers(isGoingTrip).firstOrNull {
        it.groupId == tripGroupId
      }

      tripOffer?.let {
        if (tripOption != null) {
          repo.getSeatMaps(
            tripOffer,
            tripOption.id,
            !isGoingTrip,
            reservationRepo.orderUuid
          )
        } else {
          seatMapOutcome.value = Outcome.failure(Exception())
        }
      }
    } ?: seatMapOutcome.setValue(Outcome.failure(Exception()))
  }

  fun getTotalPax(): Int {
    return reservationRepo.getPaxTotalAmount()
  }

  /**
   * For example, with 3 passengers and 2 selected seats this returns false.
   */
  fun checkIfAllSeatsAreSelected(totalSelectedSeats: Int): Boolean {
    return reservationRepo.getPaxTotalAmount() == totalSelectedSeats
  }

  override fun onCleared() {
    super.onCleared()
  }

  fun setPassengersList(passengers: ArrayList<TripPassenger>) {
    reservationRepo.setPassengersList(passengers)
  }

  fun saveSeatMaps(seatMaps: List<SeatMap>) {
    seatMapsList.clear()
    seatMapsList.addAll(seatMaps)
  }

  fun getWagonList(): Array<CharSequence> {
    val wagonList = arrayListOf<CharSequence>()
    seatMapsList.asSequence().forEach {
      // The wagon is padded to two characters and one leading zero is then dropped, so "3" becomes
      // "03" then "3", "07" becomes "7", "12" stays "12", and "0" becomes "00" then "0".
      var wagonNumber = it.wagon.padStart(2, '0')
      if (wagonNumber.startsWith("0", ignoreCase = false)) wagonNumber =
        wagonNumber.substring(1) //remove first zero if present
      wagonList.add(wagonNumber)
    }
    return wagonList.toTypedArray()
  }

  fun getHtmlForSelectedWagon(selectedWagon: Int?, path: File): String {
    val html =
      seatMapsList.firstOrNull {
        // The match is on the numeric value, so 3 matches both "3" and "03". A null selection or a
        // missing wagon gives an empty layout.
        selectedWagon != null && it.wagon.toIntOrNull() == selectedWagon
      }?.layout.orEmpty()

    return saveHtmlFile(html, path)
  }

  /**
   * Throws if no seat maps were saved, and returns null when the first wagon label is not numeric.
   */
  fun getFirstWagon(): Int? {
    return seatMapsList.first().wagon.toIntOrNull()
  }

  /**
   * Every call overwrites the same wagon.html in the given directory.
   */
  private fun saveHtmlFile(html: String, cacheDir: File): String {
    //Write the wagon layout to wagon.html
    val file = File(cacheDir, "wagon.html")
    // Write errors are only printed, and the file URL is still returned, so the caller may load an
    // old or empty file.
    try {
      FileOutputStream(file).use { it.write(html.toByteArray()) }
    } catch (e: FileNotFoundException) {
      e.printStackTrace()
    } catch (e: IOException) {
      e.printStackTrace()
    }

    return "file://" + file.canonicalPath
  }

  /**
   * Selections for other trips are kept, while any earlier entries for this tripId are replaced
   * instead of duplicated.
   */
  fun saveSeatSelection(
    tripoSeatSelectedList: List<TripoSeatSelected>,
    tripId: String
    ) {
    Helper.traceD(
      "$SEATSELECTION : seatSelectedList before:",
      this.seatSelectedList.toString(), true
    )
    this.seatSelectedList.removeAll { it.tripId == tripId }
    this.seatSelectedList.addAll(tripoSeatSelectedList)

    Helper.traceD(
      "$SEATSELECTION : seatSelectedList after :",
      this.seatSelectedList.toString(), true
    )
  }

  fun selectSeats(isGoingTrip: Boolean) {
    // The accumulated selections are stored in the repository before the outbound and return
    // requests are built from the chosen voyages.
    reservationRepo.setSeatSelectedList(seatSelectedList)

    Helper.traceD("$SEATSELECTION : tempList :", seatSelectedList, true)

    val orderId = reservationRepo.orderUuid
    val goingTrips = reservationRepo.getUserSelectedVoyage(true)?.tripGroups?.toSimpleTripList()
    val returnTrips = reservationRepo.getUserSelectedVoyage(false)?.tripGroups?.toSimpleTripList()

    val returnSeatSelections = reservationRepo.createSeatSelectionRequest(returnTrips)
    Helper.traceD("$SEATSELECTION : returnSeatSelections :", returnSeatSelections.toString(), true)

    val goingSeatSelections = reservationRepo.createSeatSelectionRequest(goingTrips)
    Helper.traceD("$SEATSELECTION : seatSelections :", goingSeatSelections.toString(), true)

    // Loading is emitted at once, before the network call starts.
    this.selectSeatsLiveData.value = SelectTripResponseData.Loading

    viewModelScope.launch {
      val responseData = selectionUseCase.selectSeats(
        orderId,
        SelectSeatsRequest(returnTripSelections = returnSeatSelections, tripSelections = goingSeatSelections),
        null,
        openSeatMap = false
      )

      when (responseData) {
        is SelectTripResponseData.Response -> {
          // Only a valid response is stored, together with its passengers; an invalid one is still
          // published below.
          if (responseData.selectTripResponse.valid) {
            this@TrenitaliaSeatSelectionViewModel.reservationRepo.setSelectTripResponse(
              responseData.selectTripResponse,
              isGoingTrip
            )
            setPassengersList(responseData.selectTripResponse.passengers)
          } else {}
        }
        is SelectTripResponseData.Error -> {
          // On error, the stored seat selection for this direction is reset.
          reservationRepo.resetSeatSelectedList(isGoingTrip)
        }
        SelectTripResponseData.Loading -> Unit
      }.exhaustive

      // The response, whether valid, invalid or an error, is always posted on the main thread.
      withContext(Dispatchers.Main) {
        this@TrenitaliaSeatSelectionViewModel.selectSeatsLiveData.value = responseData
      }
    }
  }

  fun getTripOptionId(isGoingTrip: Boolean): String? {
    return reservationRepo.getUserSelectedVoyage(isGoingTrip)?.id
  }

  /**
   * Returns the group with this id; a null id matches only a group whose id is null.
   */
  fun getTripGroup(isGoingTrip: Boolean, tripGroupId: String?): TripGroup? =
    reservationRepo.getTripGroups(isGoingTrip).firstOrNull { it.id == tripGroupId }
}

/*
 * Backs a train change screen by passing station, date, trip and passenger choices to a
 * ReservationRepository and starting a trip search through TripoRepositories.Repository.
 * searchTrip builds its request from what the reservation repository holds, so it reads values set
 * through the other methods. Search results come back through the repository's
 * postSearchReturnTripOutcome stream, which is exposed as a SingleLiveEvent whose subscription
 * goes into the injected CompositeDisposable. When no trip search can be built, a failure is
 * posted on that same event.
 */
package co.fendetor.android.tripo.ui.trenitalia.viewmodel

import androidx.lifecycle.ViewModel

import co.fendetor.android.tripo.livedata.SingleLiveEvent
import co.fendetor.android.tripo.livedata.toSiLiveData
import co.fendetor.android.tripo.models.Locations
import co.fendetor.android.tripo.models.TripsAndPax
import co.fendetor.android.tripo.providers.GotoProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.repository.ReservationRepository
import co.fendetor.android.tripo.repository.TripoRepositories

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.SearchTripRequest
import com.quaderio.android.model.v3.TripOption
import com.quaderio.android.model.v3.TripPassenger

import io.reactivex.disposables.CompositeDisposable

import java.util.Calendar
import java.util.Date

class TrenitaliaChangeViewModel(
        private val reservationRepo: ReservationRepository,
        private val repo: TripoRepositories.Repository,
        val provider: ProviderForTripoProvider,
        private val compositeDisposable: CompositeDisposable,
        val gotoProvider: GotoProvider

) : ViewModel() {
    /**
     * The value is created lazily on first access, so the subscription starts at that point; the
     * failure branch in searchTrip also reads it.
     */
    val tripSearchOutcome: SingleLiveEvent<Outcome<TripsAndPax>> by lazy {
        repo.postSearchReturnTripOutcome.toSiLiveData(compositeDisposable)
    }

    fun searchTrip() {
        val tripSearch = reservationRepo.createTripSearch(true)
        Helper.traceD("SEARCHTRIP", "$tripSearch", HelperNetwork.DEV)

        // When there is no trip search, no request is sent and observers receive a failure that
        // wraps a message-less Exception instead.
        if (tripSearch != null) {
            val paxes = reservationRepo.createPassengerListWithEmptyPaxes()
           // The passenger list comes from the repository with empty paxes, and the two middle
           // request arguments stay null.
           val mSearchTripRequest= SearchTripRequest(paxes,null,null,tripSearch)
            // Nothing is returned here; the outcome reaches observers only through
            // tripSearchOutcome.
            repo.searchTrip(reservationRepo.orderUuid, mSearchTripRequest, false)
        } else {
            tripSearchOutcome.setValue(Outcome.failure(Exception()))
        }

    }

    fun resetReservationRepository() {
        reservationRepo.totalResetRepository()
    }

    fun setGoingTrips(trips: MutableList<TripOption>) {
        reservationRepo.setTrips(trips, true)
    }


    fun getLocations(): Locations {
        return reservationRepo.getLocations()
    }

    fun getVoyageDate(): Date? {
        return reservationRepo.getVoyageDate(false)
    }

    fun getDateSelected(): Calendar {
        val mcalendar = Calendar.getInstance()
        // When no voyage date is stored, the Calendar keeps the current time from getInstance, so
        // callers always get a usable date.
        reservationRepo.getVoyageDate(false)?.let { mcalendar.time = it }
        return mcalendar
    }

    fun setDate(date: Date) {
        reservationRepo.setVoyageDate(date, false)
    }

    fun switchStationsPlaces() {
        reservationRepo.switchStationsPlaces()
    }

    fun isDepartureStationSetted(): Boolean {
        return (reservationRepo.getLocation(true) != null)
    }

    fun setDepartureStation(station: BookingLocation) {
        // This comparison uses equals, so choosing the same departure again keeps the arrival
        // station; any different station, including a first choice when none is set, clears it.
        if (reservationRepo.getLocation(true) != station) {
            reservationRepo.setLocation(null, false) //RESET LAST ARRIVAL STATION IF NEW STATION IS SELECTED
        }
        reservationRepo.setLocation(station, true)
    }

    fun setArrivalStation(station: BookingLocation) {
        reservationRepo.setLocation(station, false)
    }

    fun setPassengersList(passengers: MutableList<TripPassenger>) {
        // The passenger list must not be empty: get(0) throws IndexOutOfBoundsException before the
        // list is stored.
        reservationRepo.accountOwner = passengers.get(0)
        reservationRepo.setPassengersList(passengers)
    }

}

/*
 * Backs the screen where the user picks a trip solution for the departure or the return leg. Most
 * methods take a flag that selects which leg's reservation data in reservationRepo they read or
 * write. getTrips loads availability with estimates on an io thread and posts loading, success or
 * failure outcomes on the main thread through fetchTripAvailabilityEstimated. It also caches the
 * last success, which isNoTripWithEstimates then inspects. createListForTripSolution turns a trip
 * list into a headline followed by one row per trip, labelled with places taken from the stored
 * voyage.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import androidx.lifecycle.ViewModel

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.extensions.addTo
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripSolutionSelectionItem
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepository
import com.quaderio.android.mobilitysharing.moby.repository.Offer
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.util.formatDateForVoyageSelection
import com.quaderio.android.mobilitysharing.moby.util.getArrivalPlace
import com.quaderio.android.mobilitysharing.moby.util.getDeparturePlace
import com.quaderio.android.mobilitysharing.moby.util.getPassengerDetailTitleText
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.AvailabilityTrip
import com.quaderio.android.model.v3.AvailabilityWithEstimatesResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MobyVoyageSolutionSelectionViewModel(
        private val repo: BookingRepository.Repository,
        private val reservationRepo: ReservationRepository,
        private val compositeDisposable: CompositeDisposable,
        private val contextProvider: ContextProvider
) : ViewModel() {

    /**
     * Last successful response from getTrips; it stays null until one arrives, so
     * isNoTripWithEstimates reports true before then.
     */
    private var availableTripsEstimated : AvailabilityWithEstimatesResponse? = null
    /**
     * Carries the loading, success and failure outcomes of getTrips to the observing screen.
     */
    val fetchTripAvailabilityEstimated = SingleLiveEvent<Outcome<AvailabilityWithEstimatesResponse>>()


    /**
     * Get trips with all solutions
     */
    fun getTrips(isReturnVoyage: Boolean) {
         // Fetches the stored availability for the chosen leg; loading runs on an io thread and
         // every outcome is handled on the main thread, where setting value is allowed.
         val disposable =  repo.getLocalAvailabilityEstimatedWithOffers(isReturnVoyage)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe({ outcome ->
                     when(outcome){
                         is Outcome.Progress ->
                         {
                             // Any progress outcome is reported as loading(true), whatever the
                             // progress carries.
                             fetchTripAvailabilityEstimated        .value = Outcome.loading(true)
                         }
                         is Outcome.Success ->
                         {
                             // Cached before the success is posted, so an observer that calls
                             // isNoTripWithEstimates on success already sees the new data.
                             availableTripsEstimated = outcome.data
                             fetchTripAvailabilityEstimated        .value = Outcome.success(outcome.data)
                         }
                         is Outcome.Failure ->
                         {
                             // The failure payload from the repository is passed through
                             // unchanged.
                             fetchTripAvailabilityEstimated        .value = Outcome.failure(outcome.data)
                         }
                         else -> {}
                     }
                 },
                         {
                             // A stream error is replaced by a generic server error, so the thrown
                             // cause itself never reaches observers.
                             fetchTripAvailabilityEstimated        .value = Outcome.failure(UrbiException(ErrorServer()))
                         })
         // Registered with the shared composite so the subscription is cancelled when that
         // composite is disposed or cleared.
         disposable.addTo(compositeDisposable)
    }

    /**
     * Passes the route label of the selected leg's stored voyage, or null when the voyage or its
     * route is missing, to the context helper that builds the text.
     */
    fun getDeparturePlace(isReturnVoyage: Boolean): String {
        return if (isReturnVoyage) {
            contextProvider.thisContext.getDeparturePlace(reservationRepo.returnVoyage?.route?.label)
        } else {
            contextProvider.thisContext.getDeparturePlace(reservationRepo.departureVoyage?.route?.label)
        }
    }

    /**
     * Same leg selection as getDeparturePlace, feeding the arrival helper instead.
     */
    fun getArrivalPlace(isReturnVoyage: Boolean): String {
        return if (isReturnVoyage) {
            contextProvider.thisContext.getArrivalPlace(reservationRepo.returnVoyage?.route?.label)
        } else {
            contextProvider.thisContext.getArrivalPlace(reservationRepo.departureVoyage?.route?.label)
        }
    }

    fun getSummaryInfo(isReturnVoyage : Boolean) : String {
        // Joins the formatted voyage date and the passenger title text for that leg's total
        // passenger count with " , ", so the result reads as date, space, comma, space,
        // passengers.
        return if (isReturnVoyage) {
            "${contextProvider.thisContext.formatDateForVoyageSelection(reservationRepo.returnVoyage?.date)} , ${contextProvider.thisContext.getPassengerDetailTitleText(reservationRepo.returnPaxAmounts.paxTotalAmount)}"
        } else {
            "${contextProvider.thisContext.formatDateForVoyageSelection(reservationRepo.departureVoyage?.date)} , ${contextProvider.thisContext.getPassengerDetailTitleText(reservationRepo.departurePaxAmounts.paxTotalAmount)}"
        }
    }

    fun setDepartureVoyage(isReturnVoyage: Boolean, voyage: AvailabilityTrip) {
        if (isReturnVoyage) {
            // The trip is stored by copying the existing voyage; if no voyage is stored for this
            // leg, the property stays null and the choice is not kept.
            reservationRepo.returnVoyage = reservationRepo.returnVoyage?.copy(choosenTrip = voyage)
        } else {
            reservationRepo.departureVoyage = reservationRepo.departureVoyage?.copy(choosenTrip = voyage)
        }
    }

    fun resetDetailData(isReturnData: Boolean){
        if (isReturnData) {
            reservationRepo.resetReturnDetailData()
        }
        else {
            reservationRepo.resetDepartureDetailData()
        }
    }


    fun isNoTripWithEstimates() : Boolean {
        //if no trip has a non-empty list of estimates -> then no estimates
        return (availableTripsEstimated?.availabilityTrips?.count {
            // Counts trips whose estimates list is non-empty; a missing response, trip list or
            // estimates list counts as zero. Example: trips with estimate lists of sizes 0, 2 and
            // null give a count of 1, so the result is false.
            it.estimatesResponse?.estimates?.isNotEmpty() == true
        } ?: 0) <= 0
    }


    /**
     * If is true return if data are for return voyage are gone
     */
    fun ifDataAreGone(isReturnVoyage: Boolean): Boolean{
        // Delegates to the repository check for the selected leg.
        return if (isReturnVoyage){
            reservationRepo.ifDataForReturnAreGone()
        } else {
            reservationRepo.ifDataForDepartureAreGone()
        }
    }

    /**
     * Total reset repository
     */
    fun resetReservationRepo(){
        reservationRepo.totalResetRepository()
    }

    fun createListForTripSolution(
        returnTrip: Boolean,
        list: List<AvailabilityTrip>
    ): List<TripSolutionSelectionItem> {
        // The result always starts with one headline item, so an empty trip list yields a
        // single-item list.
        val items = mutableListOf<TripSolutionSelectionItem>()

        // The headline text comes from a string resource chosen by leg.
        val label =
            if (returnTrip) {
                contextProvider.thisContext.getString(R.string.moby_return_solution_label)
            } else {
                contextProvider.thisContext.getString(R.string.moby_departure_solution_label)
            }

        items.add(
            TripSolutionSelectionItem.HeadLine(
                label
            )
        )
        for (el in list) {
            // The places depend only on the leg, so every row in the list gets the same pair.
            val departurePlace =getDeparturePlace(isReturnVoyage = returnTrip)
            val arrivalPlace = getArrivalPlace(isReturnVoyage = returnTrip)
            // the return trip rows carry the offer chosen for the departure
            val offer = if(returnTrip){
                // Read on each iteration from the repository, so all rows share whatever departure
                // offer is stored when the list is built, possibly null.
                getDepartureOffer()
            }else{
                null
            }
            val row = TripSolutionSelectionItem.Voyage(
                departurePlace = departurePlace,
                arrivalPlace = arrivalPlace,
                departureOffer =  offer,
                voyageSolution = el
            )
            items.add(row)
        }
        return items
    }

    /**
     * Returns the repository's current departure offer, null when none is stored.
     */
    private fun getDepartureOffer(): Offer? {
        return reservationRepo.departureOffer
    }

}

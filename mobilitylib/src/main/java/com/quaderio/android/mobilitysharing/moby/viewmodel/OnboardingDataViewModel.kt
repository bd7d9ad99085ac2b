/*
 * Backs a passenger and vehicle onboarding screen: it exposes the passenger list and the fetched
 * document types and nationalities as LiveData, and checks entered data against the booked voyages
 * held in the shared reservation repository. Calling getNationalities or getDocumentTypes only
 * starts a fetch on the booking repository, and its result arrives through postFetchNationalities
 * or postFetchDocumentTypes. Those streams become LiveData through the shared CompositeDisposable.
 * The vehicle checks read the departure or return voyage's selected vehicle type, whose limits are
 * strings parsed to Int on every call.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.extensions.toLiveData
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemTypeUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataPassengerUI
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepository
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.util.MobyReservationUtil
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.DocumentType
import com.quaderio.android.model.v3.Nationality
import com.quaderio.android.model.v3.Owner

import io.reactivex.disposables.CompositeDisposable

class OnboardingDataViewModel constructor(

    private val repo: BookingRepository.Repository,
    private val reservationRepo: ReservationRepository,
    private val compositeDisposable: CompositeDisposable,
    private val contextProvider: ContextProvider

) : ViewModel() {

    /**
     * Built on first access from the repository; loadPassengers later refreshes this same LiveData
     * object, so existing observers keep receiving updates.
     */
    val allPassengers: MutableLiveData<ArrayList<TBDataItemUI>> by lazy {
        repo.getAllPassengerData(reservationRepo)
    }

    val postFetchDocumentTypes: LiveData<Outcome<List<DocumentType>>> by lazy {
        repo.postFetchDocumentTypesOutcome.toLiveData(compositeDisposable = compositeDisposable)
    }

    val postFetchNationalities: LiveData<Outcome<List<Nationality>>> by lazy {
        repo.postFetchNationalitiesOutcome.toLiveData(compositeDisposable = compositeDisposable)
    }

    fun loadPassengers() {
        // Copies the current value of a freshly requested list into the existing LiveData instead
        // of replacing the property; setting value this way must happen on the main thread.
        allPassengers.value = repo.getAllPassengerData(reservationRepo).value
    }

    fun addPassengerData(data: TBDataItemUI, index: Int) {
        // Only passenger items get their type recomputed from the departure trip's company and the
        // age. The !! throws a NullPointerException when there is no departure voyage or no chosen
        // trip.
        if (data.dataType == TBDataItemTypeUI.PASSENGER && data is TBDataPassengerUI) {
            data.type = MobyReservationUtil.getTypePassengerFromCompany(
                reservationRepo.getDepartureVoyage()?.choosenTrip!!.company,
                data.age
            )
        }
        return repo.addPassengerData(data, index, reservationRepo)
    }

    fun getNationalities() {
        repo.getNationalities()
    }

    fun getDocumentTypes() {
        repo.getDocumentTypes()
    }

    fun getGoingRoute() = reservationRepo.getDepartureVoyage()?.route

    fun isDocumentNumberRequiredAndNotFilled(
        isExtraUe: Boolean,
        isReturn: Boolean,
        docNumber: String,
        otherDocumentNumberTitle: String?
    ): Boolean {
        // Null when the chosen voyage or its route is missing, which falls through to false.
        val doc = if (isReturn)
            reservationRepo.getReturnVoyage()?.route?.mandatoryDoc
        else
            reservationRepo.getDepartureVoyage()?.route?.mandatoryDoc

        // "TUTTI": required for everyone, "EXTRA_UE": required only for non-EU passengers, "N": never required
        when (doc) {
            "TUTTI", "EXTRA_UE" -> {
                // For example, "EXTRA_UE" with isExtraUe false gives false. "TUTTI" with docNumber
                // "  " and a null title gives true, because whitespace counts as blank. A
                // non-empty alternative document title always satisfies the requirement.
                if (doc == "TUTTI" || isExtraUe) {
                    return (docNumber.isBlank() &&
                            (otherDocumentNumberTitle.isNullOrEmpty()))
                }
            }
        }
        return false
    }

    fun getReturnRoute() = reservationRepo.getReturnVoyage()?.route

    fun getOwner() = repo.getOwner(reservationRepo)

    fun setOwner(owner: Owner) = repo.setOwner(owner, reservationRepo)

    /**
     * A return trip counts as present only when the return voyage has a route.
     */
    fun isThereReturn() = reservationRepo.getReturnVoyage()?.route != null

    /**
     * A missing departure vehicle or limit gives 0; a limit that is not numeric throws
     * NumberFormatException.
     */
    fun getMinimumHeight() = reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.minHeight?.toInt() ?: 0

    /**
     * Delegates the check for lost departure data to the reservation repository.
     */
    fun ifDataAreGone() = reservationRepo.ifDataForDepartureAreGone()

    /**
     * Clears all reservation state that this ViewModel and the booking repository read.
     */
    fun resetReservationRepo() = reservationRepo.totalResetRepository()

    /**
     * A null isReturn is treated as the departure leg. A missing limit means no violation, and the
     * comparison is strict: with minLength "400", a length of 350 gives true but 400 gives false.
     */
    fun checkIfLengthIsLowerThanMin(isReturn: Boolean?, length: Int) = if (isReturn == true) {
        if (reservationRepo.getReturnVehicles().vehicleSelected?.vehicleType?.minLength?.toInt() != null &&
            reservationRepo.getReturnVehicles().vehicleSelected?.vehicleType?.minLength!!.toInt() > length) {
            true
        } else { false }
    } else {
        if (reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.minLength?.toInt() != null
            && reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.minLength!!.toInt() > length) {
            true
        }
        else { false }
    }

    /**
     * The comparison is strict: with maxLength "500", a length of 501 gives true and 500 gives
     * false; a missing limit gives false.
     */
    fun checkIfLengthIsHigherThanMax(isReturn: Boolean?, length: Int) = if (isReturn == true) {
        if (reservationRepo.getReturnVehicles().vehicleSelected?.vehicleType?.maxLength?.toInt() != null &&
            reservationRepo.getReturnVehicles().vehicleSelected?.vehicleType?.maxLength!!.toInt() < length) {
            true
        } else { false }
    } else {
        if (reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.maxLength?.toInt() != null
            && reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.maxLength!!.toInt() < length) {
            true
        }
        else { false }
    }

    /**
     * Same rule as the length checks, applied to maxHeight.
     */
    fun checkIfHeightIsHigherThanMax(isReturn: Boolean?, height: Int) = if (isReturn == true) {
        if (reservationRepo.getReturnVehicles().vehicleSelected?.vehicleType?.maxHeight?.toInt() != null &&
            reservationRepo.getReturnVehicles().vehicleSelected?.vehicleType?.maxHeight!!.toInt() < height) {
            true
        } else { false }
    } else {
        if (reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.maxHeight?.toInt() != null
            && reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.maxHeight!!.toInt() < height) {
            true
        }
        else { false }
    }

    /**
     * Same rule, applied to minHeight; a height equal to the minimum passes.
     */
    fun checkIfHeightIsLowerThanMin(isReturn: Boolean?, height: Int) = if (isReturn == true) {
        if (reservationRepo.getReturnVehicles().vehicleSelected?.vehicleType?.minHeight?.toInt() != null &&
            reservationRepo.getReturnVehicles().vehicleSelected?.vehicleType?.minHeight!!.toInt() > height) {
            true
        } else { false }
    } else {
        if (reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.minHeight?.toInt() != null
            && reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.minHeight!!.toInt() > height) {
            true
        }
        else { false }
    }
    /**
     * These four getters read only the departure vehicle and return the raw limit string, or the
     * localized placeholder when there is none.
     */
    fun getMinLength(): String {
        return reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.minLength ?: contextProvider.getUsableString(R.string.moby_default_no_value)
    }

    fun getMaxLength(): String {
        return reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.maxLength ?: contextProvider.getUsableString(R.string.moby_default_no_value)
    }

    fun getMinHeight(): String {
        return reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.minHeight ?: contextProvider.getUsableString(R.string.moby_default_no_value)
    }

    fun getMaxHeight(): String {
        return reservationRepo.getDepartureVehicles().vehicleSelected?.vehicleType?.maxHeight ?: contextProvider.getUsableString(R.string.moby_default_no_value)
    }
}

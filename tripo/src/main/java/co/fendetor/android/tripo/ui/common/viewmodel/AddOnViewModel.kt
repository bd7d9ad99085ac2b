/*
 * Builds a flat list of add-on rows for a trip group from the offers held by the reservation
 * repository, pairing each offer with its saved quantity, and writes quantity changes back to that
 * repository. selectAddons sends all saved selections for the repository's order. On a valid
 * response it stores the response and its passengers in the repository. It then posts the result
 * to selectAddonLiveData, which first receives Loading.
 */
package co.fendetor.android.tripo.ui.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.fendetor.android.tripo.livedata.SingleLiveEvent
import co.fendetor.android.tripo.models.QuantifiedAddOnSelection
import co.fendetor.android.tripo.models.sealedclassadapter.AddOnItemDetail
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.repository.ReservationRepository
import co.fendetor.android.tripo.usecases.SelectTripResponseData
import co.fendetor.android.tripo.usecases.SelectionUseCase
import co.fendetor.android.tripo.util.exhaustive

import com.quaderio.android.model.v3.AddOnOffer
import com.quaderio.android.model.v3.AddOnSelection
import com.quaderio.android.model.v3.TripPassenger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AddOnViewModel(
        private val reservationRepo: ReservationRepository,
        val provider: ProviderForTripoProvider,
        private val selectionUseCase: SelectionUseCase) : ViewModel() {

    /**
     * Receives Loading when selectAddons starts, then the use case's response of whatever kind.
     */
    val selectAddonLiveData = SingleLiveEvent<SelectTripResponseData>()

    /**
     * Saved selections are read at call time, so the returned quantities reflect only saves made
     * before this call.
     */
    fun getAddonList(isGoingTrip: Boolean, tripGroupId: String) =
            createAddOnList(
                    reservationRepo.getAddons(isGoingTrip, tripGroupId),
                    tripGroupId,
                    reservationRepo.readAddOnSelection(tripGroupId))

    private fun createAddOnList(
            map: Map<String, List<AddOnOffer>>?,
            tripGroupId: String,
            addonSelection: Set<QuantifiedAddOnSelection>): List<AddOnItemDetail> {

        val addOn = mutableListOf<AddOnItemDetail>()

        // A null map yields an empty list. Each key gives a HeadLine, then one selector per offer,
        // then a Line, so one key with two offers gives four rows.
        map?.forEach { mapEntry ->
            addOn.add(AddOnItemDetail.HeadLine(mapEntry.key))
            for (item in mapEntry.value) {
                // An offer with no saved selection starts at quantity 0.
                addOn.add(AddOnItemDetail.AddOnSelector(item, addonSelection.readQuantityFromAddOnSelection(item.id), tripGroupId))
            }
            addOn.add(AddOnItemDetail.Line)
        }

        return addOn
    }

    fun setAddonSelection(qty: Int, item: AddOnItemDetail.AddOnSelector) =
            reservationRepo.saveAddOnSelection(
                    QuantifiedAddOnSelection(
                            qty,
                            AddOnSelection(
                                    item.offer.id,
                                    item.tripGroupId,
                                    item.offer.passengerId,
                                    item.offer.tripId),
                            item.offer.price))

    fun resetAddonSelection(tripGroupId: String) {
        reservationRepo.resetAddonSelection(tripGroupId)
    }

    fun setPassengersList(passengers: ArrayList<TripPassenger>) {
        reservationRepo.setPassengersList(passengers)
    }

    fun selectAddons(isGoingTrip: Boolean) {
        // Set synchronously before the coroutine launches, so observers see Loading before any
        // result.
        selectAddonLiveData.value = SelectTripResponseData.Loading
        viewModelScope.launch {
            val selectAddonResponse =
                    selectionUseCase.selectAddons(
                            reservationRepo.orderUuid,
                            reservationRepo.createAddonSelectionRequest())

            when (selectAddonResponse) {
                is SelectTripResponseData.Error -> {
                }
                is SelectTripResponseData.Response -> {
                    // Only a valid response updates the repository, but invalid ones and errors
                    // are still posted below.
                    if (selectAddonResponse.selectTripResponse.valid) {
                        reservationRepo.setSelectTripResponse(selectAddonResponse.selectTripResponse, isGoingTrip)
                        setPassengersList(selectAddonResponse.selectTripResponse.passengers)
                    } else {}
                }
                SelectTripResponseData.Loading -> {
                }
            }.exhaustive

            // The value is assigned on the main dispatcher, after any repository updates above.
            withContext(Dispatchers.Main) {
                selectAddonLiveData.value = selectAddonResponse
            }
        }
    }
}

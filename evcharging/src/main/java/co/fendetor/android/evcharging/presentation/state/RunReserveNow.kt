/*
 * Builds a reservation request from the first user profile and the selected location and connector
 * in the manager's state, then sends it through the reservation use case. Progress and outcome go
 * out as UI actions, with Loading(true) before the call and Loading(false) after it, so loading
 * always clears before any result action.
 */
package co.fendetor.android.evcharging.presentation.state

import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.v3.OcpiCreateReservationRequest
import com.quaderio.android.model.v3.PaymentMode

internal suspend fun EVCStateManager.reserveNowInternal(
    paymentMode: PaymentMode?,
) {
    // If the profile, location or connector is missing, the function returns before emitting
    // anything, not even Loading.
    val userProfile = state.current?.userProfiles?.firstOrNull() ?: return
    val selectedLocationRes = state.selectedLocationResponse ?: return
    val selectedConnector = state.selectedConnector ?: return
    val ocpiReservationRequest = OcpiCreateReservationRequest(
        selectedConnector.connectorId,
        selectedConnector.evseUid,
        selectedLocationRes.location.id,
        selectedLocationRes.location.provider,
        userProfile.id,
        paymentMode,
        null,
    )
    _uiStateAction.emit(EVCStateAction.Loading(true))
    // A missing use case yields a null response, reported as a network error
    val response = evChargingReservationUseCase?.reserveNow(ocpiReservationRequest)
    _uiStateAction.emit(EVCStateAction.Loading(false))
    when (response) {
        is ResultWrapper.Success -> {
            // The result is stored before CreatedReservation is emitted, so observers already find
            // it in state.
            state.reservation = response.value
            _uiStateAction.emit(EVCStateAction.CreatedReservation(response.value))
        }

        is ResultWrapper.GenericError -> {
            _uiStateAction.emit(EVCStateAction.Error(response.urbiException.message))
        }

        else -> {
            _uiStateAction.emit(EVCStateAction.NetworkError())
        }
    }
}

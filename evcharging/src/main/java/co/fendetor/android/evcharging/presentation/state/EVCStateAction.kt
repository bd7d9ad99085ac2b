/*
 * Lists every event the charging screen can receive as a sealed hierarchy: errors, loading flags,
 * loaded location and current data, steps of the reservation and session, and full-screen
 * messages, so a Kotlin when over it can be checked for exhaustiveness.
 */
package co.fendetor.android.evcharging.presentation.state

import com.quaderio.android.model.v3.OcpiCurrentResponse
import com.quaderio.android.model.v3.OcpiGetLocationResponse
import com.quaderio.android.model.v3.OcpiReservationDto
import com.quaderio.android.model.v3.OcpiSearchLocationDto

sealed class EVCStateAction {
    data class Error(val message: String? = null) : EVCStateAction()
    /**
     * The message is private, so outside code can read it only through the generated toString,
     * unlike Error.
     */
    data class NetworkError(private val message: String? = null) : EVCStateAction()
    data class LoadingLocations(val loading: Boolean) : EVCStateAction()
    data class LoadingLocationDetail(val loading: Boolean) : EVCStateAction()
    /**
     * Carries the same ArrayList type as EVCState.evcLocations.
     */
    data class LoadedLocations(val locations: ArrayList<OcpiSearchLocationDto>) : EVCStateAction()
    data class LoadedLocationDetail(val locationDetail: OcpiGetLocationResponse) : EVCStateAction()
    data class LoadedCurrent(val current: OcpiCurrentResponse) : EVCStateAction()
    /**
     * The loading flag is private, unlike the flags in LoadingLocations and LoadingLocationDetail.
     */
    data class Loading(private val loading: Boolean) : EVCStateAction()
    data class LoadedReservation(val reservation: OcpiReservationDto) : EVCStateAction()
    data class CreatedReservation(val reservation: OcpiReservationDto) : EVCStateAction()
    data class CanceledReservation(val reservation: OcpiReservationDto) : EVCStateAction()
    data class StartedSession(val reservation: OcpiReservationDto) : EVCStateAction()
    data class StoppedSession(private val reservation: OcpiReservationDto) : EVCStateAction()
    data class PaidSession(val reservation: OcpiReservationDto) : EVCStateAction()
    data class ShowFullScreenMessage(val message: String) : EVCStateAction()
    /**
     * Lambdas compare by reference, so two instances holding different callbacks are never equal.
     */
    data class HideFullScreenMessage(val actionAtEnd: (() -> Unit)? = null) : EVCStateAction()
    /**
     * Objects are single instances with no payload.
     */
    object ShowCurrent : EVCStateAction()
    object ReservationStarted : EVCStateAction()
    object ChargeStarted : EVCStateAction()
    object FinishedRecharging : EVCStateAction()
}

/*
 * Exposes reservation and charging-session operations as suspend functions that delegate to
 * EVChargingRepository, so callers receive each ResultWrapper without holding the repository. The
 * class keeps no state beyond that repository reference.
 */
package co.fendetor.android.evcharging.domain.usecase

import co.fendetor.android.evcharging.data.repository.EVChargingRepository

import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.v3.OcpiCreateReservationRequest
import com.quaderio.android.model.v3.OcpiCurrentResponse
import com.quaderio.android.model.v3.OcpiPayReservationRequest
import com.quaderio.android.model.v3.OcpiReservationDto

/**
 * Each call forwards to the repository and returns its ResultWrapper unchanged.
 */
class EVChargingReservationUseCase(private val repository: EVChargingRepository) {

    /**
     * Takes no arguments, so the repository alone decides what counts as current.
     */
    suspend fun getCurrent(): ResultWrapper<OcpiCurrentResponse> = repository.getCurrent()

    /**
     * The caller must build the whole OcpiCreateReservationRequest, since nothing is added here.
     */
    suspend fun reserveNow(request: OcpiCreateReservationRequest): ResultWrapper<OcpiReservationDto> =
        repository.reserveNow(request)

    /**
     * Takes the same request type as reserveNow but makes a different repository call.
     */
    suspend fun startSession(request: OcpiCreateReservationRequest): ResultWrapper<OcpiReservationDto> =
        repository.startSession(request)

    /**
     * The id goes through without any checks, so validation is left to the caller or repository.
     */
    suspend fun getReservation(reservationId: String): ResultWrapper<OcpiReservationDto> =
        repository.getReservation(reservationId)

    /**
     * Returns an OcpiReservationDto, the same result type as the other reservation calls.
     */
    suspend fun cancelReservation(reservationId: String): ResultWrapper<OcpiReservationDto> =
        repository.cancelReservation(reservationId)

    /**
     * The id selects the reservation and the request carries the payment data; both are forwarded
     * in that order.
     */
    suspend fun payReservation(reservationId: String,request:OcpiPayReservationRequest): ResultWrapper<OcpiReservationDto> =
        repository.payReservation(reservationId, request)

    /**
     * Needs only the reservation id, while startSession takes a full request.
     */
    suspend fun startSessionOnReservation(reservationId: String): ResultWrapper<OcpiReservationDto> =
        repository.startSessionOnReservation(reservationId)

    /**
     * Keyed by reservation id, like startSessionOnReservation.
     */
    suspend fun stopSession(reservationId: String): ResultWrapper<OcpiReservationDto> =
        repository.stopSession(reservationId)

}

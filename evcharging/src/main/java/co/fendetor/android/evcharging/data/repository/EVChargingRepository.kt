/*
 * Declares the suspend operations for OCPI charging: looking up and searching locations, creating
 * and paying reservations, starting and stopping sessions, user profiles and the current state.
 * Every call must run in a coroutine and returns its response inside a ResultWrapper, so callers
 * unpack one type whatever the endpoint.
 */
package co.fendetor.android.evcharging.data.repository

import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.v3.OcpiCreateReservationRequest
import com.quaderio.android.model.v3.OcpiCurrentResponse
import com.quaderio.android.model.v3.OcpiGetLocationResponse
import com.quaderio.android.model.v3.OcpiPayReservationRequest
import com.quaderio.android.model.v3.OcpiReservationDto
import com.quaderio.android.model.v3.OcpiSearchLocationsRequest
import com.quaderio.android.model.v3.OcpiSearchLocationsResponse
import com.quaderio.android.model.v3.OcpiUserProfileDto
import com.quaderio.android.model.v3.OcpiUserProfileRequest

interface EVChargingRepository {
    suspend fun getLocation(partyId: String, locationId: String): ResultWrapper<OcpiGetLocationResponse>

    suspend fun searchLocations(search: OcpiSearchLocationsRequest): ResultWrapper<OcpiSearchLocationsResponse>

    /**
     * reserveNow and startSession take the same OcpiCreateReservationRequest body and both return
     * the reservation DTO.
     */
    suspend fun reserveNow(body: OcpiCreateReservationRequest): ResultWrapper<OcpiReservationDto>

    suspend fun startSession(body: OcpiCreateReservationRequest): ResultWrapper<OcpiReservationDto>

    suspend fun getReservation(sessionId: String): ResultWrapper<OcpiReservationDto>

    /**
     * Starts a session on an existing reservation, so it needs only the reservation id and no
     * request body.
     */
    suspend fun startSessionOnReservation(reservationId: String): ResultWrapper<OcpiReservationDto>

    /**
     * The payment body goes with the reservation id; the reply is the updated reservation.
     */
    suspend fun payReservation(reservationId: String, body: OcpiPayReservationRequest): ResultWrapper<OcpiReservationDto>

    suspend fun cancelReservation(reservationId: String): ResultWrapper<OcpiReservationDto>

    suspend fun stopSession(sessionId: String): ResultWrapper<OcpiReservationDto>

    suspend fun createUserProfile(profile: OcpiUserProfileRequest): ResultWrapper<OcpiUserProfileDto>

    suspend fun getCurrent(): ResultWrapper<OcpiCurrentResponse>
}

/*
 * Gives the EV charging screens access to the charging backend. Each method forwards its arguments
 * to one matching UrbiApi call. The call runs inside HelperKotlinNetwork.safeApiCall on
 * Dispatchers.IO, and the method returns that ResultWrapper. The one exception is searchLocations:
 * while the global HelperKotlinNetwork.mockRequest flag is set, it reads a bundled response
 * instead of using the network. The class keeps no state of its own beyond its two constructor
 * dependencies.
 */
package co.fendetor.android.evcharging.data.repository

import android.content.Context
import com.quaderio.android.core.network.UrbiApi
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * In this class the context is used only by the mock branch of searchLocations, to read the raw
 * resource.
 */
class EVChargingRepositoryImpl(
    val context: Context,
    val urbiApi: UrbiApi
) : EVChargingRepository {

    override suspend fun getCurrent(): ResultWrapper<OcpiCurrentResponse> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) { urbiApi.ocpiGetCurrent() }
    }

    override suspend fun searchLocations(request: OcpiSearchLocationsRequest): ResultWrapper<OcpiSearchLocationsResponse> {
        // The flag is read on every call, so changing it affects the next search. In mock mode the
        // request argument is ignored entirely.
        return if (!HelperKotlinNetwork.mockRequest) {
            HelperKotlinNetwork.safeApiCall(Dispatchers.IO) { urbiApi.ocpiSearchLocations(request) }
        } else {
            // Mock mode: answer from a bundled raw resource after a short delay
            withContext(Dispatchers.IO) {
                // The suspending delay pauses this coroutine for one second without blocking an IO
                // thread.
                delay(1000)
                // This branch builds Success directly instead of going through safeApiCall. A
                // failure in parsing or in the cast therefore reaches the caller as a thrown
                // exception, not as a ResultWrapper value.
                ResultWrapper.Success(
                    HelperKotlinNetwork.parseRawToClass(context, "evc_mock_search_locations", OcpiSearchLocationsResponse::class.java) as OcpiSearchLocationsResponse
                )
            }
        }
    }

    override suspend fun getLocation(provider: String, locationId: String): ResultWrapper<OcpiGetLocationResponse> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) { urbiApi.ocpiGetLocation(provider, locationId) }
    }

    /**
     * reserveNow and startSession take the same request type and return the same DTO; only the
     * endpoint they call differs.
     */
    override suspend fun reserveNow(request: OcpiCreateReservationRequest): ResultWrapper<OcpiReservationDto> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) { urbiApi.ocpiReserveNow(request) }
    }

    override suspend fun startSession(request: OcpiCreateReservationRequest): ResultWrapper<OcpiReservationDto> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) { urbiApi.ocpiStartSession(request) }
    }

    override suspend fun getReservation(reservationId: String): ResultWrapper<OcpiReservationDto> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) { urbiApi.ocpiGetReservation(reservationId) }
    }

    override suspend fun cancelReservation(reservationId: String): ResultWrapper<OcpiReservationDto> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) { urbiApi.ocpiCancelReservation(reservationId) }
    }

    /**
     * The reservation is identified by its id, while the request body carries the payment details.
     */
    override suspend fun payReservation(reservationId: String, request: OcpiPayReservationRequest): ResultWrapper<OcpiReservationDto> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) { urbiApi.ocpiPayReservation(reservationId, request) }
    }

    /**
     * Unlike startSession, this call sends no request body; the existing reservation id is the
     * only input.
     */
    override suspend fun startSessionOnReservation(reservationId: String): ResultWrapper<OcpiReservationDto> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) { urbiApi.ocpiStartSessionOnReservation(reservationId) }
    }

    override suspend fun stopSession(reservationId: String): ResultWrapper<OcpiReservationDto> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) { urbiApi.ocpiStopSession(reservationId) }
    }

    /**
     * This is the only method here that returns a user profile rather than location or reservation
     * data.
     */
    override suspend fun createUserProfile(request: OcpiUserProfileRequest): ResultWrapper<OcpiUserProfileDto> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) { urbiApi.ocpiCreateUserProfile(request) }
    }
}

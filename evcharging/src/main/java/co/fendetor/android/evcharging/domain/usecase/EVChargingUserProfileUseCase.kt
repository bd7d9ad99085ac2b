/*
 * Exposes profile creation as a suspend use case that passes the request to the repository and
 * returns its result unchanged.
 */
package co.fendetor.android.evcharging.domain.usecase

import co.fendetor.android.evcharging.data.repository.EVChargingRepository

import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.v3.OcpiUserProfileDto
import com.quaderio.android.model.v3.OcpiUserProfileRequest

class EVChargingUserProfileUseCase(private val repository: EVChargingRepository) {

    /**
     * The request is not checked here before it is sent.
     */
    suspend fun createUserProfile(request: OcpiUserProfileRequest): ResultWrapper<OcpiUserProfileDto>
    = repository.createUserProfile(request)
}

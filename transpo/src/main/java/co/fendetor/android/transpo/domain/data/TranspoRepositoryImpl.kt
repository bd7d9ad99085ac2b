/*
 * Wraps each ticketing and credentials call of the injected UrbiApi in
 * HelperKotlinNetwork.safeApiCall on Dispatchers.IO, so callers receive a ResultWrapper. Ticket
 * validation alone checks a global mock flag first and may answer from a bundled raw resource. No
 * state is kept between calls, so the methods can run in any order.
 */
package co.fendetor.android.transpo.domain.data

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.UrbiApi
import com.quaderio.android.core.network.UrbiNetworkNew
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.v3.AtmMilanoCurrentItemsResponse
import com.quaderio.android.model.v3.AtmMilanoTicketCatalogResponse
import com.quaderio.android.model.v3.AtmMilanoTicketItemsCurrentResponse
import com.quaderio.android.model.v3.AtmMilanoTicketValidateResponse
import com.quaderio.android.model.v3.CredentialsRequest
import com.quaderio.android.model.v3.CredentialsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class TranspoRepositoryImpl(private val urbiApi: UrbiApi) : TranspoRepository {

    override suspend fun atacCredentials(request: CredentialsRequest?): ResultWrapper<CredentialsResponse> {
        // The block is handed to safeApiCall with Dispatchers.IO, and its outcome comes back as a
        // ResultWrapper; the other network methods repeat this pattern.
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) {
            urbiApi.atacCredentials(request)
        }
    }

    suspend fun getATMTicketsCatalog(): ResultWrapper<AtmMilanoTicketCatalogResponse> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) {
            urbiApi.getTicketsCatalog()
        }
    }

    suspend fun getATMPurchasedTickets(): ResultWrapper<AtmMilanoTicketItemsCurrentResponse> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) {
            urbiApi.getPurchasedTickets()
        }
    }

    suspend fun validateATMTicket(ticketId: Int, pnr: String?): ResultWrapper<AtmMilanoTicketValidateResponse> {
        // The flag is read on every call, so a change applies to the next validation. Any value
        // other than false takes the mock branch, which never calls urbiApi and ignores ticketId
        // and pnr.
        return when (HelperKotlinNetwork.mockRequest){
            false -> HelperKotlinNetwork.safeApiCall(Dispatchers.IO) {
                urbiApi.validateTicket(ticketId, pnr)
            }
            else -> {
                // Mock mode: simulate network latency, then answer from a bundled raw resource
                delay(UrbiNetworkNew.sleepMilliSecond)

                val context = QuadeRioApp.urbiCoreComponent.context()
                // This branch runs outside safeApiCall, so anything parseRawToClass throws, or a
                // failing cast, reaches the caller instead of becoming a ResultWrapper.
                val response = HelperKotlinNetwork.parseRawToClass(
                    context,
                    "atm_atctive_ticket",
                    AtmMilanoTicketValidateResponse::class.java
                ) as AtmMilanoTicketValidateResponse

                ResultWrapper.Success(response)
            }
        }
    }

    suspend fun getATMPurchasedAbo(): ResultWrapper<AtmMilanoCurrentItemsResponse> {
        return HelperKotlinNetwork.safeApiCall(Dispatchers.IO) {
            urbiApi.getAtmCurrentItemsSuspend(null)
        }
    }
}

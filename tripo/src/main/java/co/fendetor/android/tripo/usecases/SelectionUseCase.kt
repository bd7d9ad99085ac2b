/*
 * Wraps three TripoRemote selection calls, each given Dispatchers.IO, and maps the
 * TripoResultWrapper outcome to SelectTripResponseData. Success becomes Response carrying the
 * returned SelectTripResponse, and Error becomes Error with its exception. Callers get a single
 * state type to render, and this class never produces Loading.
 */
package co.fendetor.android.tripo.usecases

import co.fendetor.android.tripo.models.TripOfferWithId
import co.fendetor.android.tripo.repository.TripoRemote
import co.fendetor.android.tripo.repository.TripoResultWrapper
import com.quaderio.android.model.v3.SelectAddOnsRequest
import com.quaderio.android.model.v3.SelectSeatsRequest
import com.quaderio.android.model.v3.SelectTripRequest
import kotlinx.coroutines.Dispatchers

class SelectionUseCase(private val tripoRemote: TripoRemote) {
    /**
     * Only this call forwards openSeatMap and offer into the Response; selectAddons and selectTrip
     * leave them at their defaults, false and null.
     */
    suspend fun selectSeats(
      token: String,
      request: SelectSeatsRequest,
      offer: TripOfferWithId?,
      openSeatMap: Boolean,
    ): SelectTripResponseData =
        when (val response = tripoRemote.selectSeats(Dispatchers.IO, token, request)) {
            is TripoResultWrapper.Success -> {
                SelectTripResponseData.Response(response.value, openSeatMap, offer)
            }

            is TripoResultWrapper.Error -> SelectTripResponseData.Error(response.exception)
        }

    suspend fun selectAddons(
      token: String,
      request: SelectAddOnsRequest
    ): SelectTripResponseData =
        when (val response = tripoRemote.selectAddons(Dispatchers.IO, token, request)) {
            is TripoResultWrapper.Success -> {
                SelectTripResponseData.Response(response.value)
            }

            is TripoResultWrapper.Error -> SelectTripResponseData.Error(response.exception)
        }

    /**
     * Goes through the suspend variant selectTripSuspend on the remote, mapped the same way as the
     * other two calls.
     */
    suspend fun selectTrip(
      token: String,
      request: SelectTripRequest
    ): SelectTripResponseData =
        when (val response = tripoRemote.selectTripSuspend(Dispatchers.IO, token, request)) {
            is TripoResultWrapper.Success -> {
                SelectTripResponseData.Response(response.value)
            }

            is TripoResultWrapper.Error -> SelectTripResponseData.Error(response.exception)
        }
}

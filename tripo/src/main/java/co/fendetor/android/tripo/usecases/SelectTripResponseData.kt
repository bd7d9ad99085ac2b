/*
 * Models the states of a trip selection request: Loading, a Response with the server result plus
 * an optional seat-map flag and offer, or Error.
 */
package co.fendetor.android.tripo.usecases

import co.fendetor.android.tripo.models.TripOfferWithId
import com.quaderio.android.model.v3.SelectTripResponse

sealed class SelectTripResponseData {
    object Loading : SelectTripResponseData()
    data class Response(
      val selectTripResponse: SelectTripResponse,
      val openSeatMap: Boolean = false,
      val offer: TripOfferWithId? = null,
    ) : SelectTripResponseData()

    data class Error(val error: Exception) : SelectTripResponseData()
}

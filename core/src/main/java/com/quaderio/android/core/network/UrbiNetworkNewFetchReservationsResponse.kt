/*
 * Fetches a provider's reservation status through urbiApi, signing the request with the same map
 * that is passed along.
 */
package com.quaderio.android.core.network

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.v3.ReservationRidesResponse

import java.util.HashMap

suspend fun UrbiNetworkNew.fetchReservationsResponse(provider: String?, map: HashMap<String?, Any?>?): ReservationRidesResponse {
    return urbiApi.fetchStatusReservationsV3(
        provider,
        map,
        HelperNetwork.getSignature(context, map))
}

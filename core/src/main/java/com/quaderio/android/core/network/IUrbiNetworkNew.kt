/*
 * Coroutine contract for fetching reservation rides for a set of provider accounts under a
 * reservation domain.
 */
package com.quaderio.android.core.network

import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.ProviderAccount
import com.quaderio.android.model.v3.Location
import com.quaderio.android.model.v3.ReservationRidesResponse

import java.util.ArrayList

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The location parameter is nullable, so callers may fetch without a position.
 */
interface IUrbiNetworkNew {

    /**
     * The result arrives wrapped in ResultWrapper, and the caller supplies the dispatcher.
     */
    suspend fun fetchReservations(coroutineDispatcher: CoroutineDispatcher, reservationDomain: String, accounts: ArrayList<ProviderAccount>, location: Location?): ResultWrapper<ReservationRidesResponse>
}

package com.quaderio.android.core.network;

import com.quaderio.android.core.network.utility.ResultWrapper;
import com.quaderio.android.model.ProviderAccount;
import com.quaderio.android.model.v3.Location;
import com.quaderio.android.model.v3.ReservationRidesResponse;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineDispatcher;

public interface IUrbiNetworkNew {

    /**
     * Kotlin suspend function as seen from Java. The result arrives wrapped in ResultWrapper
     * through $completion, and the caller supplies the dispatcher.
     */
    Object fetchReservations(CoroutineDispatcher coroutineDispatcher, String reservationDomain, ArrayList<ProviderAccount> accounts, Location location, Continuation<? super ResultWrapper<ReservationRidesResponse>> $completion);
}

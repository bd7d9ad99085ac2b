/*
 * Declares what the mobility library asks of the signed-in user: session handling (logout, token
 * refresh, login by app), profile checks, and reads of provider credentials, payment mode,
 * contract plates, provider account and profile data. Blocking and suspend forms stand side by
 * side, as with the two getProviderCredential overloads, so a caller picks whether to wait on a
 * dispatcher. Results come back as return values, plain callbacks or an UrbiNetworkListener.
 */
package com.quaderio.android.mobilitysharing.data

import android.content.Context
import android.os.Bundle

import com.quaderio.android.core.network.listener.UrbiNetworkListener
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.core.network.utility.UserSupportInter
import com.quaderio.android.model.ProviderAccount
import com.quaderio.android.model.utility.java.common.ProfileInterface
import com.quaderio.android.model.utility.java.common.ServiceEnableListener
import com.quaderio.android.model.v3.DeviceResponse
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.ProviderCredentials

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Session and account operations on the current user. The suspend functions run their
 * background work on the dispatcher they are given.
 */
interface UserSupport : UserSupportInter {

    fun logoutPlus(context: Context?)

    fun tryToRefresh(serviceEnableListener: ServiceEnableListener)

    /**
     * Suspend form of the callback checkAndDoneUrbiUser, run on the given dispatcher.
     */
    suspend fun checkAndDoneUrbiUser(dispatcher: CoroutineDispatcher, function: (ResultWrapper<DeviceResponse?>) -> Unit)

    suspend fun checkProfileResponse(dispatcher: CoroutineDispatcher, function: () -> Unit)

    /**
     * The result arrives through the listener: onSuccessData with a Bundle, or onUnsuccessData
     * with a code, message and title.
     */
    fun loginbyApp(urbiNetworkListener: UrbiNetworkListener<Bundle>)

    suspend fun saveToken(token: String)

    /**
     * Blocking overload; the next one does the same read on a given dispatcher.
     */
    fun getProviderCredential(): ProviderCredentials?

    suspend fun getProviderCredential(dispatcher: CoroutineDispatcher): ProviderCredentials?

    suspend fun getPaymentModeAsync(): PaymentMode?

    fun getContractPlates(): List<String>

    fun getProviderAccount(): ProviderAccount?

    fun getUserProfileCopyLib(): ProfileInterface?

    fun getMapSupport(): HashMap<String, Any>
}

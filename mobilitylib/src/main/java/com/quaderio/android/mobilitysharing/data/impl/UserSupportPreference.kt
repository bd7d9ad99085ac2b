/*
 * Implements UserSupport by passing work to HelperKotlinNetwork, UrbiPay, MobilityLib navigation
 * callbacks and the core user-mobility store, while several members return fixed empty or null
 * values. Login data flows from a DeviceResponse into the network auth header and a stored
 * UserMobility record. Logout clears several libraries one after another. Both
 * checkAndDoneUrbiUser variants start the login flow only when no user is logged in.
 */
package com.quaderio.android.mobilitysharing.data.impl

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.FragmentActivity

import co.fendetor.android.search.util.traceE
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.urbipay.UrbiPay

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.listener.UrbiNetworkListener
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.mobilitysharing.MobilityLib
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.data.UserSupport
import com.quaderio.android.mobilitysharing.sharedata.ShareData
import com.quaderio.android.model.ProviderAccount
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.common.ProfileInterface
import com.quaderio.android.model.utility.java.common.ServiceEnableListener
import com.quaderio.android.model.v3.DeviceResponse
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.ProviderCredentials

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UserSupportPreference : UserSupport {
    override suspend fun saveToken(token: String) {
        TODO("Not yet implemented")
    }

    /**
     * Resolves the profile through the same schema lookup that getUserProfileCopyLib uses, then
     * removes that user.
     */
    fun deleteUserUrbi() {
        HelperKotlinNetwork.removeUserByProfileInterface(HelperKotlinNetwork.getProfileInterfaceBySchema())
    }


    /**
     * Clears the network session first, then shared data, then the transport and trip libraries.
     */
    fun logout(context: Context? = null) {
        HelperKotlinNetwork.logoutUrbi()
        ShareData.logout()
        TranspoLib.logout()
        TripoStart.logout()
    }

    /**
     * Reuses the stored UserMobility or a new one. For example, jwt "abc" with user id 7 sets the
     * header and authKey to "abc", and both userId and maskedCustomerCode to 7. A null credentials
     * argument writes null into name, surname and email. Exceptions are only traced, so a failure
     * after setAuthHeader leaves the header set and the record unsaved.
     */
    fun createAndSaveLoginNew(deviceResponse: DeviceResponse, credentials: ProviderCredentials? = null) {
        try {
            HelperKotlinNetwork.setAuthHeader(deviceResponse.jwt)
            (QuadeRioApp.urbiCoreComponent.userMobilityServicesImpl().getDate()
                ?: UserMobility()).apply {
                this.authKey = deviceResponse.jwt
                this.userId = deviceResponse.user?.id
                this.maskedCustomerCode = deviceResponse.user?.id
                this.mobileNum = deviceResponse.user?.phone

                this.name = credentials?.firstName
                this.surname = credentials?.lastName
                this.email = credentials?.email

                // Saving inside apply persists the same object whose fields were just set.
                QuadeRioApp.urbiCoreComponent.userMobilityServicesImpl().saveDate(this)
            }
        } catch (e: Exception) {
            traceE("createAndSaveLogin", Log.getStackTraceString(e), true)
        }

    }

    /**
     * Navigation happens only for a FragmentActivity with goToLogout set. A null or other Context
     * does nothing.
     */
    override fun logoutPlus(context: Context?) {

        (context as? FragmentActivity?)?.let {
            MobilityLib.goToLogout?.invoke(it)
        }


    }

    override fun getPaymentMode(): PaymentMode? {
        // Gives null when no payment method is selected.
        return UrbiPay.getPaymentMethodSelected()?.toPaymentMode()
    }


    /**
     * Opens the login screen with true and an empty Bundle. The listener is not called here.
     */
    override fun loginbyApp(urbiNetworkListener: UrbiNetworkListener<Bundle>) {
        MobilityLib.goToLogin?.invoke(true, Bundle())
    }

    override fun getUserProfileCopyLib(): ProfileInterface? {
        return HelperKotlinNetwork.getProfileInterfaceBySchema()
    }

    override fun getContractPlates(): MutableList<String> {
        return arrayListOf()
    }

    /**
     * Runs function at once in the caller's context, without switching to dispatcher.
     */
    override suspend fun checkProfileResponse(dispatcher: CoroutineDispatcher, function: () -> Unit) {
        function.invoke()
    }

    override fun checkAndDoneUrbiUser(function: (ResultWrapper<DeviceResponse>) -> Unit) {
        // Only a user who is not logged in starts the login flow; when one is already logged in,
        // function is never called. The login's null (no login attempted) reaches function as a
        // failed result, which every caller handles as it would null.
        if (!HelperKotlinNetwork.isUserLogged()) {
            MobilitySharingLibDaggerWrapper.component?.mobilityServiceUtil?.checkAndDoneUrbiLogin({ function(it ?: ResultWrapper.NetworkError) })
        }
    }

    override suspend fun getPlafond(type: Int, usrTrasCode: String): Double? {
        return null
    }

    /**
     * Runs the login check on dispatcher and passes this coroutine scope on to
     * checkAndDoneUrbiLogin. When a user is already logged in, function is not called.
     */
    override suspend fun checkAndDoneUrbiUser(
        dispatcher: CoroutineDispatcher,
        function: (ResultWrapper<DeviceResponse?>) -> Unit
    ) {
        withContext(dispatcher) {
            if (! HelperKotlinNetwork.isUserLogged()) {
                // A null login result reaches function as ResultWrapper.NetworkError.
                MobilitySharingLibDaggerWrapper.component?.mobilityServiceUtil?.checkAndDoneUrbiLogin({ function(it ?: ResultWrapper.NetworkError) }, this)
            }
        }
    }

    override fun getProviderAccount(): ProviderAccount? {
        return null
    }

    override fun getProviderCredential(): ProviderCredentials? {
        return null
    }

    override fun getUserProfile(): ProfileInterface? {
        return getUserProfileCopyLib()
    }

    override fun getMapSupport(): HashMap<String, Any> {
        return hashMapOf()
    }

    override suspend fun getProviderCredential(dispatcher: CoroutineDispatcher): ProviderCredentials? {
        return null
    }

    /**
     * Reads the selection synchronously, with no dispatcher switch.
     */
    override suspend fun getPaymentModeAsync(): PaymentMode? {
        return getPaymentMode()
    }

    /**
     * Reports success immediately with an empty Bundle and does no refresh work.
     */
    override fun tryToRefresh(serviceEnableListener: ServiceEnableListener) {
        serviceEnableListener.onSuccess(Bundle())
    }
}

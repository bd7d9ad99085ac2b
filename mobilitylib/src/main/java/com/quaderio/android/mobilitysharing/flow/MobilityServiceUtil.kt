/*
 * Loads sharing-service bookings for each configured provider, loads items for a city, registers
 * the device token with the backend, logs the user in from stored provider credentials, and sends
 * reservation actions and QR-code reservations. The three booking queries follow the same steps:
 * get the provider's network client from the core component, check the login state, then combine
 * the account fetched by that client with the account held by the user-support object. Network
 * calls receive Dispatchers.IO as their dispatcher. The login helpers report back through
 * callbacks, while the other operations return results or a Flow.
 */
package com.quaderio.android.mobilitysharing.flow

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.quaderio.android.core.config.City
import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.UrbiNetwork
import com.quaderio.android.core.network.UrbiNetworkNew
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.network.utility.RentalAction
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.core.network.utility.avoidProviderLogin
import com.quaderio.android.mobilitysharing.MobilityLib
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.extensions.manageVehicleBookError
import com.quaderio.android.mobilitysharing.extensions.toErrorResponseBase
import com.quaderio.android.mobilitysharing.util.DialogUtilsMobility
import com.quaderio.android.model.ProviderAccount
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.info.InfoRequest
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.DeviceResponse
import com.quaderio.android.model.v3.ItemsResponse
import com.quaderio.android.model.v3.Location
import com.quaderio.android.model.v3.Provider
import com.quaderio.android.model.v3.ProviderCredentials
import com.quaderio.android.model.v3.QRCodeMatchesResponse
import com.quaderio.android.model.v3.Reservation
import com.quaderio.android.model.v3.ReservationResponse
import com.quaderio.android.model.v3.ReservationRidesResponse
import com.quaderio.android.model.v3.Vehicle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.net.HttpURLConnection

/**
 * Several members are open, so a subclass can replace the booking queries and the login check
 * while keeping the shared error, token and reservation helpers.
 */
open class MobilityServiceUtil {

    /**
     * The thread name in each message shows which dispatcher the caller is running on at that
     * point.
     */
    fun log(msg: String) =
        Log.d("STATE THREAD", "[${Thread.currentThread().name}] $msg")

    /**
     * Emits one result per provider, in the order of the configured service list. A provider that
     * is skipped emits nothing.
     */
    open suspend fun getMobilityServiceBookedNew(
        index: Int,
        location: Location,
        context: Context
    ): Flow<ResultWrapper<ReservationRidesResponse>> = flow {
        for (providerName in ConfigUtil.getListAvailableVehicleAndRideSharingServices(context))
        {
            val iUrbiNetworkNew =
                QuadeRioApp.urbiCoreComponent.carService().getNetworkNewByProvider(providerName, null)
            val userLibrarySupportProviderAccount: ProviderAccount? =
                MobilityLib.userSupport.getProviderAccount()

            // Because && binds tighter than ||, a provider is skipped when the user is not logged
            // in. It is also skipped when it needs a provider login and user support holds no
            // account. For example, a logged-in user with no support account and a provider whose
            // avoidProviderLogin() is false is skipped.
            if (!HelperKotlinNetwork.isUserLogged() || !Provider.getProviderByName(providerName).avoidProviderLogin()
                && userLibrarySupportProviderAccount == null)
                continue
            // Only a client that is an UrbiNetwork can fetch the account; any other client type
            // yields null here.
            val providerAccount: ProviderAccount? =
                (iUrbiNetworkNew as? UrbiNetwork)?.fetchAccount(providerName)

            // Again && binds first: skip when there is no client, or when neither account source
            // produced an account. This holds even for providers that avoid login.
            if (iUrbiNetworkNew == null || providerAccount == null && userLibrarySupportProviderAccount == null)
                continue

            // Nulls are filtered out, so after the check above the list has one or two accounts,
            // with the fetched account first.
            val  reservations = iUrbiNetworkNew.fetchReservations(Dispatchers.IO, providerName, ArrayList(arrayListOf( providerAccount, userLibrarySupportProviderAccount ).filterNotNull()), location)
            // A GenericError is thrown rather than emitted, which ends the flow before later
            // providers are queried. The collector must catch it, while other result kinds still
            // reach the collector.
            if (reservations is ResultWrapper.GenericError) {
                throw reservations.urbiException
            }
            emit(reservations)
        }
    }

    /**
     * Collects the results into a list instead of emitting them, and never throws on a
     * GenericError, so callers must inspect each entry. The context comes from the core component
     * rather than from a parameter.
     */
    open suspend fun getMobilityServiceBookedNewList(location: Location): ArrayList<ResultWrapper<ReservationRidesResponse>> {
        val list = arrayListOf<ResultWrapper<ReservationRidesResponse>>()
        for (providerName in ConfigUtil.getListAvailableVehicleAndRideSharingServices(QuadeRioApp.urbiCoreComponent.context()))
        {
            val iUrbiNetworkNew =
                QuadeRioApp.urbiCoreComponent.carService().getNetworkNewByProvider(providerName, null)
            val userLibrarySupportProviderAccount: ProviderAccount? =
                MobilityLib.userSupport.getProviderAccount()

            if (!HelperKotlinNetwork.isUserLogged() || !Provider.getProviderByName(providerName).avoidProviderLogin()
                && userLibrarySupportProviderAccount == null)
                continue
            val providerAccount: ProviderAccount? =
                (iUrbiNetworkNew as? UrbiNetwork)?.fetchAccount(providerName)

            // Only a missing client is skipped here. With no fetched account and no support
            // account, an empty account list is sent to fetchReservations.
            if (iUrbiNetworkNew == null)
                continue

            val reservations = iUrbiNetworkNew.fetchReservations(Dispatchers.IO, providerName, ArrayList(arrayListOf( providerAccount, userLibrarySupportProviderAccount ).filterNotNull()), location)
            list.add(reservations)
        }
        return list
    }

    /**
     * Queries one provider and returns a GenericError carrying the generic error text in the cases
     * where the list variants would skip the provider.
     */
    suspend fun getMobilityServiceBookedByProvider(
        providerName: String,
        location: Location,
        context: Context
    ): ResultWrapper<ReservationRidesResponse> {
            val iUrbiNetworkNew =
                QuadeRioApp.urbiCoreComponent.carService().getNetworkNewByProvider(providerName, null)
            val userLibrarySupportProviderAccount: ProviderAccount? =
                MobilityLib.userSupport.getProviderAccount()

            if (!HelperKotlinNetwork.isUserLogged() || !Provider.getProviderByName(providerName).avoidProviderLogin()
                && userLibrarySupportProviderAccount == null)
                return ResultWrapper.GenericError(UrbiException(ErrorServer().apply {
                    message = context.getString(R.string.error_message)
                }))
            val providerAccount: ProviderAccount? =
                (iUrbiNetworkNew as? UrbiNetwork)?.fetchAccount(providerName)

            if (iUrbiNetworkNew == null)
                return ResultWrapper.GenericError(UrbiException(ErrorServer().apply {
                    message = context.getString(R.string.error_message)
                }))

            return iUrbiNetworkNew.fetchReservations(
                    Dispatchers.IO,
                    providerName,
                    ArrayList(arrayListOf( providerAccount, userLibrarySupportProviderAccount ).filterNotNull()),
                    location
                )
    }

    /**
     * Requests the items for the city's id and its service list. The nullable result comes
     * straight from postFetchItems.
     */
    suspend fun getListItemsByCity(city: City): ResultWrapper<ItemsResponse>? {
        return QuadeRioApp.urbiCoreComponent.urbiNetworkNew().postFetchItems(Dispatchers.IO, city.id, city.services)
    }

                    /**
                     * For an UrbiException, if a dialog factory is set, its dialog is shown, and a
                     * 401 status is also passed to manageVehicleBookError. Without a factory,
                     * manageVehicleBookError handles the error directly, and if the factory
                     * returns no dialog nothing happens. Any other throwable, including null,
                     * shows the generic alert. errorServer is assumed non-null.
                     */
                    @SuppressLint("MissingPermission")
                    private fun showError(e: Throwable? = null, context: Context) {
                        if (e is UrbiException) {
                            MobilityLib.getDialogueError?.let {
                                val dialog = it(context, e.errorServer!!.toErrorResponseBase())
                                dialog?.apply {
                                    show()
                                    if (e.errorServer!!.status == HttpURLConnection.HTTP_UNAUTHORIZED)
                                        e.errorServer!!.manageVehicleBookError(
                                            MobilitySharingLibDaggerWrapper.getComponent()?.userSupportPreference(),
                                            context
                                        )
                                }
                            } ?: e.errorServer!!.manageVehicleBookError(
                                MobilitySharingLibDaggerWrapper.getComponent()?.userSupportPreference(),
                                context
                            )
                        } else DialogUtilsMobility.showImageAlertDialog(
                            context = context,
                            message = context.getString(R.string.error_message),
                            title = context.getString(R.string.error)
                        )
                    }

                    companion object {
                        /**
                         * canonicalName can be null, for example for local or anonymous classes,
                         * hence the literal fallback.
                         */
                        val LOG_TAG = MobilityServiceUtil::class.java.canonicalName ?: "MobilityServiceUtil"
                        val CODERESPONSE = "CODERESPONSE"

                        /**
                         * Asks Firebase for the instance id and returns silently if that task
                         * fails. On success it launches on the main dispatcher, updates the stored
                         * info payload with the token and sends it to the backend. app and
                         * versionApp replace the stored values only when they are non-null, and
                         * the token is asserted non-null.
                         */
                        fun registerDeviceToken(app: String? = null, versionApp: Int? = null,
                                                location: Location? = null) {

                            FirebaseInstanceId.getInstance().instanceId
                                .addOnCompleteListener(OnCompleteListener { task ->
                                    if (!task.isSuccessful) {
                                        return@OnCompleteListener
                                    }

                                    val job = CoroutineScope(Dispatchers.Main).launch {

                                        val infoPayload = HelperKotlinNetwork.getInfoPayloadOrCreate(
                                            context = QuadeRioApp.urbiCoreComponent.context(),
                                            emailUser = null, parkingIDPre = null, startPosition = location
                                        ).let { info ->
                                            info.copy(instanceId = task.result?.token!!, app = app ?: info.app, build = versionApp ?: info.build)
                                        }
                                        // The payload is saved before the network call, so the new
                                        // token stays stored even if postDeviceV3 fails.
                                        HelperKotlinNetwork.saveInfoPayload(infoPayload)

                                        val deviceResponse = QuadeRioApp.urbiCoreComponent.urbiNetworkNew().postDeviceV3(Dispatchers.IO,
                                            InfoRequest(infoPayload)
                                        )
                                        // The auth header is set only when the device call
                                        // returned a value; otherwise the previous header is left
                                        // as it was.
                                        if (deviceResponse != null)
                                            HelperKotlinNetwork.setAuthHeader("Bearer $deviceResponse")
                                    }
                                })
                        }
                    }

                    /**
                     * A login coroutine is launched only when the profile is not logged in, a
                     * credential is available and a scope is given. An explicit credentials
                     * argument takes priority over the stored provider credential. A missing phone
                     * is sent as an empty string.
                     */
                    open fun checkAndDoneUrbiLogin(doneFun: ((ResultWrapper<DeviceResponse>?) -> Unit)? = null,
                                              scope: CoroutineScope? = CoroutineScope(Dispatchers.Main),
                                              credentials: ProviderCredentials ? = null) {
                        try {
                            val profile = HelperKotlinNetwork.getProfileInterfaceBySchema()
                            val providerCredential = credentials ?: MobilityLib.userSupport.getProviderCredential()
                            if (!HelperKotlinNetwork.isUserLogged(profile) && providerCredential != null && scope != null) {
                                scope?.launch {
                                    val loginResult = QuadeRioApp.urbiCoreComponent.urbiNetworkNew()
                                        .postUserV3(Dispatchers.IO, providerCredential.accessToken!!, providerCredential.phone ?: "")

                                    when (loginResult) {
                                        is ResultWrapper.Success -> {

                                        // The login is saved only on Success, and the save is
                                        // skipped when the Dagger component or its preference
                                        // object is null. doneFun still receives failures.
                                        MobilitySharingLibDaggerWrapper.getComponent()
                                            ?.userSupportPreference()?.createAndSaveLoginNew(loginResult.value,
                                            providerCredential)
                                        }
                                        else -> { /*Nothing to do*/ }
                                    }

                                    // When a login coroutine is launched, this is the only call
                                    // to doneFun.
                                    doneFun?.invoke(loginResult)
                                }

                            }
                            // This is invoked only when no login coroutine was launched.
                            else doneFun?.invoke(null)

                        } catch (e: Exception) {
                            // An exception thrown before the launch is only traced, so doneFun is
                            // not called on that path.
                            Helper.traceE("checkAndDoneUrbiLogin", Log.getStackTraceString(e), HelperNetwork.DEV)
                        }
                    }

                    /**
                     * When the user is logged in, doneFun receives Success(null) right away.
                     * Otherwise the optional function runs first and the check is passed on to
                     * userSupport.checkAndDoneUrbiUser with the same callback.
                     */
                    fun checkLogin(context: Context, doneFun: (ResultWrapper<DeviceResponse?>) -> Unit,
                                               function : (() -> Unit)?) {
                        try {
                            if (!HelperKotlinNetwork.isUserLogged())
                            {
                                function?.invoke()

                                MobilityLib.userSupport.checkAndDoneUrbiUser(doneFun)
                            }
                            else
                                doneFun(ResultWrapper.Success(null))
                        } catch (e: Exception) {
                            // On an exception, a crash report is sent (if a reporter is set) and
                            // doneFun receives a GenericError with errorCode "-1" and the login
                            // error text.
                            Helper.getCrashReport()?.invoke("checkLogin", e, null)
                            doneFun(ResultWrapper.GenericError(UrbiException(
                                ErrorServer().apply {
                                    errorCode = "-1"
                                    message = context.getString(
                                        R.string.error_login
                                    )
                                })))
                        }
                    }

                    /**
                     * Builds a new Reservation from the vehicle and its provider, for actions on a
                     * vehicle that has no reservation object yet. The payment mode must be
                     * non-null or the !! throws.
                     */
                    suspend fun postReservationsAction(unn: UrbiNetworkNew, v: Vehicle,
                                               location: Location, action: RentalAction, comment: String? = null):
                            ResultWrapper<ReservationResponse> {
                        return unn.postReservationsAction(Dispatchers.IO,
                            Reservation(provider = v.provider, vehicle = v),
                            MobilityLib.userSupport.getPaymentModeAsync()!!, location, action, comment)
                    }

                    /**
                     * Sends the action for an existing reservation and reads the payment mode the
                     * same way as the vehicle overload.
                     */
                    suspend fun postReservationsAction(unn: UrbiNetworkNew, r: Reservation,
                                               location: Location, action: RentalAction, comment: String? = null):
                            ResultWrapper<ReservationResponse> {
                        return unn.postReservationsAction(Dispatchers.IO, r, MobilityLib.userSupport.getPaymentModeAsync()!!,
                            location, action, comment)
                    }

                    /**
                     * Passes the QR code and the candidate provider names to the network layer on
                     * Dispatchers.IO and returns its matches result unchanged.
                     */
                    suspend fun doReserveByQRCode(qrCode: String, providers: List<String>, location: Location): ResultWrapper<QRCodeMatchesResponse> {
                        return QuadeRioApp.urbiCoreComponent.urbiNetworkNew().doReserveByQRCode(Dispatchers.IO, qrCode, providers, location)
                    }
                }

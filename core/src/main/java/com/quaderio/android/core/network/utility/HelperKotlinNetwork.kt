/*
 * Keeps the network layer's shared session state in one singleton: the stored bearer token, the
 * cached Info payload, the saved user profile and development-only mock switches. Most of that
 * state is persisted through ConfigUtil's encrypted keys and read back lazily, so the in-memory
 * fields and the stored values must be cleared together, as logoutUrbi does. The object also turns
 * Retrofit failures into ErrorServer values, either inside a Bundle or wrapped in ResultWrapper by
 * safeApiCall. The remaining helpers request the last known location, build countdown timers for
 * payment expiry and draw a provider's areas as polygons on a GoogleMap.
 */
package com.quaderio.android.core.network.utility

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity

import com.quaderio.android.core.R
import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.listener.OperationChronomether
import com.quaderio.android.model.ProviderArea
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.info.Info
import com.quaderio.android.model.urbipay.UserExtra
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperJava
import com.quaderio.android.model.utility.java.HelperSecurity
import com.quaderio.android.model.utility.java.common.ProfileInterface
import com.quaderio.android.model.utility.java.model.support.LocationSupportBase
import com.quaderio.android.model.v3.DeviceToken
import com.quaderio.android.model.v3.Location
import com.quaderio.android.model.v3.ShopOrder
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

import retrofit2.HttpException

/**
 * Stateless apart from the mock-rental map, the cached authHeader field and the father-app
 * callback; everything else is read from QuadeRioApp.urbiCoreComponent on each call.
 */
object HelperKotlinNetwork {
    val LOG_TAG: String = "HelperKotlinNetwork"

    const val STRIPE_SAVED_KEY = "stripe_saved_key"

    @JvmStatic
    var forceBeUrbiLog = false

    /**
     * The stored flag takes effect only in DEV builds: setting it to true outside DEV still makes
     * the getter return false, which also keeps isUserLogged from being forced true.
     */
    @JvmStatic
    @get:JvmName("mockRequestValue")
    var mockRequest : Boolean = false
        get() {
            return field && HelperNetwork.DEV
        }

    const val AUTHKEY_KEY = "authKey_key"
    const val INFO_REQUEST = "info_request"

    /**
     * True when the payload of the current bearer token decodes to a DeviceToken whose device
     * carries a non-empty userId.
     */
    @JvmStatic
    val authHaveUserId
        get() : Boolean {
            val userId = getUserIdFromJwt()
            return userId.isNullOrEmpty() == false
        }

    /**
     * Acts as a lazily loaded cache of the token persisted under AUTHKEY_KEY.
     */
    @JvmStatic
    @get:JvmName("authHeaderValue") @set:JvmName("authHeaderValue")
    var authHeader: String? = null
        get() {
            // An empty in-memory value is refilled from encrypted storage on every read, so
            // assigning null alone does not log the user out while the stored key remains.
            if (field.isNullOrEmpty()) {
                val context = QuadeRioApp.urbiCoreComponent.context()
                field = ConfigUtil.getCryptedKey(
                    context,
                    AUTHKEY_KEY
                )
            }
            return field
        }
        set(value) {
            // Normalises the value to the "Bearer " form, e.g. "abc.def.ghi" becomes "Bearer
            // abc.def.ghi", while a value that already starts with "Bearer" is kept as it is.
            field = if (!value.isNullOrEmpty() && !value.startsWith("Bearer")) "Bearer $value" else value
            // Only non-empty values are persisted, so null or "" clears the memory copy but leaves
            // the stored key for logoutUrbi to remove.
            if (!value.isNullOrEmpty()) {
                val context = QuadeRioApp.urbiCoreComponent.context()
                ConfigUtil.saveCryptedKey(
                    context,
                    AUTHKEY_KEY, field
                )
            }
        }

    /** Accessor forms of mockRequest and authHeader, as the callers across the libraries call them. */
    @JvmStatic
    fun getMockRequest(): Boolean = mockRequest

    @JvmStatic
    fun getAuthHeader(): String? = authHeader

    @JvmStatic
    fun setAuthHeader(value: String?) {
        authHeader = value
    }

    private fun getUserIdFromJwt() : String? {
        // The "Bearer " prefix does not disturb the split: "Bearer aaa.bbb.ccc" splits into
        // "Bearer aaa", "bbb" and "ccc", so index 1 is still the payload.
        if (!authHeader.isNullOrEmpty()) {
            // the JWT payload is the second dot separated part of the token
            val deviceToken = QuadeRioApp.urbiCoreComponent.gson().fromJson(decodeJwtToken(authHeader, 1), DeviceToken::class.java)
            // If the payload decodes to "" the Gson result can be null, and this dereference then
            // throws to the caller.
            return deviceToken.device.userId
        }
        return null
    }


    /**
     * Optional hook run by saveProfileInterface after a UserMobility is saved, so a hosting app
     * can mirror the change.
     */
    var updateUserMobilityFatherApp : ((UserMobility)->Unit)? = null

    /**
     * Keyed by provider; the triple holds the enabled flag, an end time and a start time, both in
     * epoch seconds, as filled by setMockRentalEnableByProvider.
     */
    private val mapMockRentalEnable = HashMap<String, Triple<Boolean, Long, Long>>()

    @JvmStatic
    fun isMockRentalEnableByProvider(provider: String): Boolean {
        // Outside DEV the map is never consulted, so every provider reads as not mocked.
        if (HelperNetwork.DEV) {
            mapMockRentalEnable[provider]?.let {
                return it.first
            }
        }
        return false
    }

    @JvmStatic
    fun getInfoPayload(): Info? {
        // Any failure in reading or parsing the stored JSON is traced and treated as no payload.
        try {
            val context = QuadeRioApp.urbiCoreComponent.context()
            var infoPayload = ConfigUtil.getEnCryptedKey(
                context,
                INFO_REQUEST
            )
            if (infoPayload != null) {
                return QuadeRioApp.urbiCoreComponent.gson().fromJson(infoPayload, Info::class.java)
            }
        } catch (e: Exception) {
            HelperNetwork.traceE(LOG_TAG, e)

        }
        return null
    }

    /**
     * Returns the stored Info with its userId replaced by the argument, or by "" when the argument
     * is null; the remaining parameters are used only when nothing is stored and a fresh Info is
     * built.
     */
    fun getInfoPayloadOrCreate(context: Context, userId: String? = null, emailUser: String?, parkingIDPre: Int?, startPosition: Location?): Info {
        getInfoPayload()?.also { persistentInfoPayload ->
            persistentInfoPayload.copy(
                userId = userId ?: ""

            )?.also { safeInfo ->
                if (safeInfo.userId.isNullOrEmpty() && authHaveUserId) {
                    safeInfo.userId = getUserIdFromJwt()
                }
                return safeInfo
            }
        }
        return InfoHelper.createInfo(context, userId?: "", emailUser, parkingIDPre, startPosition)
    }

    @JvmStatic
    fun saveInfoPayload(infoPayload: Info?) {
        // Passing null deletes the stored payload instead of writing a JSON null.
        if (infoPayload == null) {
            val context = QuadeRioApp.urbiCoreComponent.context()
            ConfigUtil.removeEnCryptedKey(
                context,
                INFO_REQUEST
            )
        } else {
            val context = QuadeRioApp.urbiCoreComponent.context()
            ConfigUtil.saveEnCryptedKey(
                context, INFO_REQUEST, QuadeRioApp.urbiCoreComponent.gson()
                    .toJson(infoPayload)
            )
        }

    }

    @JvmStatic
    fun setMockRentalEnableByProvider(provider: String, enable : Boolean) {
        // Stores (enable, now plus 10 minutes, now), each converted from milliseconds to seconds;
        // the two time getters below read these slots without the DEV check and return null for
        // unknown providers.
        if (HelperNetwork.DEV) {
            mapMockRentalEnable[provider] = Triple(enable, TimeUnit.MILLISECONDS.toSeconds(
                HelperJava.addMinute(
                    HelperSecurity.getDateTime(),
                    10
                )
            ) , TimeUnit.MILLISECONDS.toSeconds(
                HelperSecurity.getDateTime()
            ))
        }
    }

    @JvmStatic
    fun getMockRentalEndTimeByProvider(provider: String): Long? {
        return mapMockRentalEnable[provider]?.second
    }

    @JvmStatic
    fun getMockRentalStartTimeByProvider(provider: String): Long? {
        return mapMockRentalEnable[provider]?.third
    }

    /**
     * Configures the builder with a TLSv1.2 SSLContext backed by the platform's default X509 trust
     * manager and a hostname verifier that delegates to the platform default.
     */
    fun enableAllCertificate(client: OkHttpClient.Builder) {
        val sslSocketFactory: SSLSocketFactory
        val trustManager: X509TrustManager
        try {
            // validates certificate chains against the platform's default trust store
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            // Returns without touching the builder when the factory offers no X509TrustManager,
            // and the catches below do the same on setup errors, so the builder then keeps its own
            // TLS settings.
            trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
                ?: return
            val trustAllCerts = arrayOf<TrustManager>(trustManager)

            val sslContext =
                SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, trustAllCerts, SecureRandom())
            sslSocketFactory = sslContext.socketFactory
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return
        } catch (e: KeyManagementException) {
            e.printStackTrace()
            return
        } catch (e: KeyStoreException) {
            e.printStackTrace()
            return
        }
        try {
            val defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
            // The wrapper only adds a verbose log line per host; the accept or reject decision is
            // the default verifier's.
            client.hostnameVerifier(HostnameVerifier { s, sslSession ->
                val verified = defaultHostnameVerifier.verify(s, sslSession)
                Log.v("LOG_TAG", "Verifying $s... [" + (if (verified) "OK" else "FAILED") + "]")
                verified
            })
            // The trust manager is passed alongside the socket factory because OkHttp needs both
            // to build the certificate chain cleaner.
            client.sslSocketFactory(sslSocketFactory, trustManager)
        } catch (e: Exception) {
            Log.e("LOG_TAG", e.message, e)
        }
    }

    /**
     * Packs a failure for transfer between screens: EXTRA_PARAMS always holds the stack trace, and
     * EXTRA_PARAMS2 holds an ErrorServer when one can be obtained.
     */
    fun handleError(error: Throwable): Bundle {

        val bundle = Bundle()
        bundle.putString("com.quaderio.android.model.utility.EXTRA_PARAMS", Log.getStackTraceString(error))
        if (error is UrbiException) {
            bundle.putSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2", (error as UrbiException).errorServer)
        }
        // For HTTP failures the error body is parsed with the app's Retrofit converter; if parsing
        // throws, the failure is traced and the bundle is returned with the stack trace only.
        if (error is HttpException) {
            val responseBody = (error as HttpException).response()?.errorBody()
            val converter =
                QuadeRioApp.urbiCoreComponent.retrofit().responseBodyConverter<ErrorServer>(
                    ErrorServer::class.java,
                    arrayOfNulls(0)
                )
            try {
                val errorServer = converter.convert(responseBody)
                bundle.putSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2", errorServer)
            } catch (exc: Exception) {
                Helper.traceE(LOG_TAG, Log.getStackTraceString(exc), true)

            }
        }

        return bundle
    }

    /**
     * The date list is read as year, month, day and needs at least three elements when not empty,
     * and the month is whatever Calendar.MONTH convention the caller uses.
     */
    @JvmStatic
    fun setDataTextEdit(activity: Context, dateBirthRegistrationText: EditText, bithDate: List<Int>,
                        years: Int = 0) {
        // With no date given, the default is today minus the given number of years, e.g. years =
        // 18 gives the same day 18 years ago; Calendar.MONTH is zero-based, so May is stored as 4.
        if (bithDate.isEmpty()) {
            val dateOfBirthTimestamp = HelperJava.subYears(System.currentTimeMillis(), years)
            val calendarDateOfBirth = Calendar.getInstance()
            calendarDateOfBirth.timeInMillis = dateOfBirthTimestamp
            val bithDate = listOf(
                calendarDateOfBirth.get(Calendar.YEAR),
                calendarDateOfBirth.get(Calendar.MONTH),
                calendarDateOfBirth.get(Calendar.DAY_OF_MONTH)
            )
            dateBirthRegistrationText.setText(DateUtils.createDateLocateString(activity, bithDate[2], bithDate[1], bithDate[0]))
            // The tag keeps a machine form "year-month-day" without zero padding, e.g. [1990, 4,
            // 15] becomes "1990-4-15", next to the localised display text.
            dateBirthRegistrationText.setTag(R.id.key_date, "${bithDate[0]}-${bithDate[1]}-${bithDate[2]}")
        } else {
            dateBirthRegistrationText.setText(DateUtils.createDateLocateString(activity, bithDate[2], bithDate[1], bithDate[0]))
            dateBirthRegistrationText.setTag(
                R.id.key_date,
                "${bithDate[0]}-${bithDate[1]}-${bithDate[2]}"
            )
        }
    }

    @JvmStatic
    fun removeUserByProfileInterface(pi : ProfileInterface?) {
        // The profile argument is not read: the stored user is removed with a null argument in
        // every case.
        QuadeRioApp.urbiCoreComponent.userMobilityServicesImpl().remove(null)
    }

    @JvmStatic
    fun deleteUserUrbi() {
        try {
            removeUserByProfileInterface(getProfileInterfaceBySchema())
        } catch (e: Exception) {
            Helper.traceW(LOG_TAG, Log.getStackTraceString(e), false)
        }
    }

    /**
     * Clears every piece of session state: the stored user, saved cards, the userId inside the
     * Info payload, the bearer token and the stored payment key.
     */
    fun logoutUrbi() {
        removeUserByProfileInterface(null)
        QuadeRioApp.urbiCoreComponent.urbiPaymentModeServicesImpl().removeAllCard()
        // The Info payload is kept with only its userId nulled; when none is stored this is null
        // and saveInfoPayload removes the key.
        val emptyInfoPayload = HelperKotlinNetwork.getInfoPayload()?.let { infoPayload ->
            infoPayload.copy(
                userId = null
            )
        }
        HelperKotlinNetwork.saveInfoPayload(emptyInfoPayload)
        // Clearing the field must be paired with removing the stored key below, because the getter
        // reloads from storage whenever the field is empty.
        HelperKotlinNetwork.authHeader = null

        val context = QuadeRioApp.urbiCoreComponent.context()
        ConfigUtil.removeCryptedKey(
            context, AUTHKEY_KEY
        )

        ConfigUtil.removeCryptedKey(QuadeRioApp.urbiCoreComponent.context(), STRIPE_SAVED_KEY)

    }

    @JvmStatic
    fun getProfileInterfaceBySchema(): ProfileInterface? {
        var profileInterface: ProfileInterface? = null
        try {
            QuadeRioApp.urbiCoreComponent.userMobilityServicesImpl().getDate()?.also { it ->
                profileInterface = it
            }
        } catch (e: Exception) {
            Helper.traceW(LOG_TAG, Log.getStackTraceString(e), false)

        }
        return profileInterface
    }

    @JvmStatic
    fun getUserExtra(): UserExtra? {
        // Only a UserMobility profile carries extras; any other profile type, or none, yields
        // null.
        return when (val profile = getProfileInterfaceBySchema()) {
            is UserMobility -> {
                profile.userExtraIfNull
            }
            else -> null
        }
    }

    @JvmStatic
    fun setUserExtra(userExtra: UserExtra) {
        // Silently does nothing unless the stored profile is a UserMobility; otherwise the extras
        // are written and the profile saved, which also notifies the father app.
        when (val profile = getProfileInterfaceBySchema()) {
            is UserMobility -> {
                profile.userExtra = userExtra
                saveProfileInterface(profile)
            }
            else -> Unit
        }
    }

    @JvmStatic
    fun isUserLogged(): Boolean {
        return try {
            // Any exception while loading the profile counts as not logged in.
            isUserLogged(getProfileInterfaceBySchema())
        } catch (e: Exception) {
            Helper.traceE(LOG_TAG, Log.getStackTraceString(e), false)
            false
        }
    }

    @JvmStatic
    fun isUserLogged(profile: ProfileInterface?): Boolean {
        // Needs both a profile with a userId and a token whose payload names a user, unless
        // mockRequest is active.
        return (profile?.userId != null && authHaveUserId) || mockRequest

    }

    /**
     * Base64url-decodes the dot-separated part at index id, returning "" for a null token, an
     * index past the last part or a decode failure, which is also sent to the crash reporter.
     */
    private fun decodeJwtToken(jwtToken: String?, id: Int): String {
        if (jwtToken == null) return ""
        val parts = jwtToken.split(".")
        if (id >= parts.size)
            return ""
        try {
            val charset = charset("UTF-8")
            return String(Base64.decode(parts[id], Base64.URL_SAFE), charset)
        } catch (e: Exception) {
            HelperNetwork.traceE("decodeJwtToken", e)
            Helper.getCrashReport()?.invoke("decodeJwtToken", e, hashMapOf<String, String>())
            return ""
        }
    }

    @JvmStatic
    fun isUrbi() : Boolean{
        // Case-insensitive, so an appid of "Urbi" or "URBI" also counts.
        return "urbi".equals(QuadeRioApp.urbiCoreComponent.context().getString(R.string.appid), true)
    }

    @JvmStatic
    fun saveProfileInterface(profile: ProfileInterface?, updateMobilityFatherApp : Boolean = true) {
        try {
            when (profile) {
                is UserMobility -> {
                    QuadeRioApp.urbiCoreComponent.userMobilityServicesImpl().saveDate(profile)
                    if(updateMobilityFatherApp)
                        updateUserMobilityFatherApp?.invoke(profile)

                }
            }
        } catch (e: Exception) {
            Helper.traceE(LOG_TAG, Log.getStackTraceString(e), false)
        }
    }

    @JvmStatic
    fun getErrorServer(error: Throwable): ErrorServer? {
        if (error is HttpException) {
            val responseBody = (error as HttpException).response()?.errorBody()
            val converter =
                QuadeRioApp.urbiCoreComponent.retrofit().responseBodyConverter<ErrorServer>(
                    ErrorServer::class.java,
                    arrayOfNulls(0)
                )
            try {
                val errorServer = converter.convert(responseBody)
                // A 404 whose body parses is flagged goToHome; a null result means the error was
                // not HTTP or its body could not be parsed.
                if (error.code() == 404 && errorServer != null) {
                    errorServer.goToHome = true
                }
                return errorServer
            } catch (exc: Exception) {
                Helper.traceE("getErrorServer", Log.getStackTraceString(exc), true)

            }

        }
        return null
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getLastKnowLocation(fragmentActivity : FragmentActivity,
                            client: GoogleApiClient?,
                            onSuccessListener: OnSuccessListener<in android.location.Location>, onFailureListener: OnFailureListener) {
        Helper.traceD(LOG_TAG, "getLastKnowLocation", HelperNetwork.DEV)
        try {
            if (client == null || !client.isConnected) return

            // If checkRequiredPermission reports true for either location permission, the failure
            // listener receives a permission_required message and no location is requested.
            if (com.quaderio.android.model.utility.Helper.checkRequiredPermission(fragmentActivity, Manifest.permission.ACCESS_FINE_LOCATION) ||
                com.quaderio.android.model.utility.Helper.checkRequiredPermission(fragmentActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                onFailureListener.onFailure(Exception(fragmentActivity.getString(R.string.permission_required)))
                return
            }
            val fusedLocationProviderClient: FusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(fragmentActivity)
            val locationResult: Task<android.location.Location> = fusedLocationProviderClient.lastLocation
            locationResult.addOnSuccessListener(onSuccessListener)
            // A cancelled task is turned into a failure carrying the cancel_operation text, so
            // callers only need to handle success and failure.
            locationResult.addOnCanceledListener { onFailureListener.onFailure(Exception(fragmentActivity.getString(R.string.cancel_operation))) }

            locationResult.addOnFailureListener(onFailureListener)
        } catch (e: Exception) {
            onFailureListener.onFailure(e)
            Helper.traceE(LOG_TAG, Log.getStackTraceString(e), true)
        }
    }

    /**
     * A null item or expiration is read as 0, i.e. the epoch; the expiration is in seconds, so
     * 1700000000 becomes 1700000000000 ms before the comparison.
     */
    fun isTodayUpExpiration(shopOrder: ShopOrder): Boolean {
        val dateOrg =  DateUtils.getActualDate()
        dateOrg.time = (shopOrder.shopItem?.expiration
            ?: 0) * 1000L
        val today = DateUtils.getActualDate()

        return HelperJava.isComapareToDateB(today, dateOrg)
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getLastKnowLocation(context: Context,
                            onSuccessListener: OnSuccessListener<in android.location.Location>, onFailureListener: OnFailureListener) {
        Helper.traceD(LOG_TAG, "getLastKnowLocation", HelperNetwork.DEV)
        try {
            if (com.quaderio.android.model.utility.Helper.checkRequiredPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    com.quaderio.android.model.utility.Helper.checkRequiredPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                onFailureListener.onFailure(Exception(context.getString(R.string.permission_required)))
                return
            }
            val fusedLocationProviderClient: FusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(context)
            val locationResult = fusedLocationProviderClient.lastLocation
            locationResult.addOnSuccessListener(onSuccessListener)
            locationResult.addOnCanceledListener { onFailureListener.onFailure(Exception(context.getString(R.string.cancel_operation))) }

            locationResult.addOnFailureListener(onFailureListener)
        } catch (e: Exception) {
            onFailureListener.onFailure(e)
            Helper.traceE(LOG_TAG, Log.getStackTraceString(e), true)
        }
    }

    @JvmStatic
    fun parseRawToClass(context: Context, fileName: String, classe: Class<*>) : Any? {

        // getIdentifier returns 0 for an unknown name, and openRawResource then throws
        // Resources.NotFoundException to the caller.
        val resourceID: Int = context.resources.getIdentifier(fileName, "raw", context.packageName)

        val inputStream = context.resources.openRawResource(resourceID)
        // The reader and its stream are closed by use even if Gson throws while parsing.
        return BufferedReader(InputStreamReader(inputStream)).use { reader ->
            QuadeRioApp.urbiCoreComponent?.gson()?.fromJson(reader, classe)
        }
    }

    /**
     * Runs the call on the given dispatcher and maps every outcome onto ResultWrapper instead of
     * throwing.
     */
    suspend fun <T> safeApiCall(dispatcher: CoroutineDispatcher,
                                apiCall: suspend () -> T
    ): ResultWrapper<T> {
        return withContext(dispatcher) {
            try {
                ResultWrapper.Success(apiCall.invoke())
            } catch (throwable: Throwable) {
                // IOException means the server was not reached and gives NetworkError;
                // HttpException keeps the server's parsed error or, failing that, an ErrorServer
                // holding just the status code.
                when (throwable) {
                    is IOException -> ResultWrapper.NetworkError

                    is HttpException -> {
                        val code = throwable.code()
                        val errorResponse = getErrorServer(throwable)
                        if (throwable.code() == 404 && errorResponse != null) {
                            errorResponse.goToHome = true
                        }
                        ResultWrapper.GenericError(UrbiException(errorResponse ?: ErrorServer(code)))
                    }
                    is Exception -> ResultWrapper.GenericError(UrbiException(
                        ErrorServer(500, throwable.localizedMessage ?: throwable.message ?: "" ,"")
                    ))
                    else -> {
                        ResultWrapper.GenericError(UrbiException(ErrorServer(
                                code = 500,
                                message = UrbiException(UrbiException.INTERNAL_ERROR).localizedMessage?:"",
                                detail = UrbiException(UrbiException.INTERNAL_ERROR).localizedMessage?:""
                            )))
                    }
                }
            }
        }
    }

    /**
     * Only GenericError results are traced; Success and NetworkError pass through silently.
     */
    fun manageResultWrapperGenericError(value : ResultWrapper<*>) {
        if(value is ResultWrapper.GenericError) {
            HelperNetwork.traceE(LOG_TAG, value.urbiException)
        }
    }

    /**
     * The payment deadline is in epoch seconds; a timer is built for the time left, or the
     * expired-reservation callback runs at once and null is returned.
     */
    fun createChronometer(
        datePaymentValid_Second: Long,
        panelButton: View?,
        opening: Class<*>?,
        view: String?,
        chronomether: OperationChronomether?,
        removeExpiredReservation: () -> Unit
    ): CountDownTimer? {
        // E.g. a deadline of 1000100 s with the clock at 1000000000 ms leaves 1000100000 -
        // 1000000000 = 100000 ms, i.e. 100 seconds.
        val remaningMillisec = (TimeUnit.SECONDS.toMillis(datePaymentValid_Second) - HelperSecurity.getDateTime())
        return if (remaningMillisec > 0) {
            ChronometerCountDown(panelButton, opening, view, chronomether, removeExpiredReservation, remaningMillisec)
        } else {
            removeExpiredReservation.invoke()
            null
        }
    }

    /**
     * Same deadline logic as the overload above, but it drives a text view; the
     * expired-reservation callback is optional here.
     */
    fun createChronometer(datePaymentValid_Second: Long,
                          textChrono: AppCompatTextView?, donEndCountDownTimer: () -> Unit,
                          removeExpiredReservation: (() -> Unit)?)
            : CountDownTimer? {

        val remaningMillisec = (TimeUnit.SECONDS.toMillis(datePaymentValid_Second) - HelperSecurity.getDateTime())

        return if (remaningMillisec > 0) {
            ChronometerTextCountDown(textChrono, donEndCountDownTimer, removeExpiredReservation, remaningMillisec = remaningMillisec)
        } else {
            removeExpiredReservation?.invoke()
            null
        }
    }

    /**
     * Redraws one provider's areas and records the new polygons in poligonsArr under its id,
     * hiding them when the id is listed in poligonsArrDisable.
     */
    fun paintAreaforProvider(
        providerResourceID: String?,
        map: GoogleMap,
        isSDK: Boolean,
        poligonsArr: HashMap<String, ArrayList<Any>>,
        poligonsArrDisable: Set<String>,
        areaPoints: ArrayList<ProviderArea>) {
        // Earlier polygons for this provider are removed from the map. Their list entry is
        // replaced at the end.
        if (poligonsArr.containsKey(providerResourceID)) {
            poligonsArr[providerResourceID]?.forEach {
                (it as? Polygon)?.remove()
            }
        }

        val provider = QuadeRioApp.urbiCoreComponent.carService().getUrbiGeoPointObjectForProvider(providerResourceID)
        // The colour channels come from the low 24 bits, e.g. 0xFF3366 gives red 255, green 51 and
        // blue 102; any alpha byte is dropped.
        val color = provider.mainColor.toInt()
        val red = color shr 16 and 0xFF
        val green = color shr 8 and 0xFF
        val blue = color shr 0 and 0xFF
        val polygons = ArrayList<Any>()
        for (area in areaPoints) {
            // Only INCLUDE and FORBIDDEN areas are drawn; EXCLUDE areas appear only as holes.
            if (!(area.type == ProviderArea.AreaType.INCLUDE || area.type == ProviderArea.AreaType.FORBIDDEN))
                continue

            val polygonOptions = PolygonOptions()
                .addAll(area.points)
                .strokeColor(Color.argb(255, red, green, blue))
                .strokeWidth(HelperNetwork.STROKEWIDTH.toFloat())
            // The translucent fill is added only for the SDK variant; otherwise the polygons are
            // drawn as outlines.
            if (isSDK) polygonOptions.fillColor(Color.argb(50, red, green, blue))

            polygonOptions.geodesic(false)
            when {
                area.type == ProviderArea.AreaType.INCLUDE -> {
                    for (excludeArea in areaPoints)
                        // Every clockwise EXCLUDE area is cut out of every INCLUDE polygon, so one
                        // exclusion shared by two included zones becomes a hole in both.
                        if (excludeArea.type == ProviderArea.AreaType.EXCLUDE && LocationSupportBase.isClockwise(excludeArea.points))
                            polygonOptions.addHole(excludeArea.points)
                }
                area.type == ProviderArea.AreaType.FORBIDDEN -> {
                    // Forbidden zones override the provider colour with red, filled in the SDK
                    // variant and drawn with a 4-pixel stroke otherwise.
                    polygonOptions.strokeColor(Color.argb(255, 255, 0, 0))
                    if (isSDK)
                        polygonOptions.fillColor(Color.argb(50, 255, 0, 0))
                    else
                        polygonOptions.strokeWidth(4f)
                }
            }
            val polygon = map.addPolygon(polygonOptions)
            polygons.add(polygon)
            // Hidden polygons are still added and stored, so re-enabling the provider only needs
            // to toggle their visibility.
            if (poligonsArrDisable.contains(providerResourceID))
                polygon.isVisible = false
        }

        // A null provider id leaves nothing in the map, so polygons drawn for it cannot be removed
        // by a later call.
        providerResourceID?.let { poligonsArr.put(it, polygons) }
    }

}

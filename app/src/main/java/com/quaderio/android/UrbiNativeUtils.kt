/*
 * Exposes native functions to React Native JavaScript as the "UrbiNativeUtils" module. Calls that
 * need an activity generally skip the work when there is none. Otherwise they pass the call to one
 * of the library implementations held in nativeLibsConf. Those start as stubs and are swapped for
 * real ones by initMobilityLib, which therefore has to succeed, with an activity present, before
 * feature calls do real work. Many methods store the auth header from the client configuration in
 * HelperKotlinNetwork first. Results go back through Promise objects or "URBIEvent" events, and
 * activity results come back through MainActivity.urbiListenerActivityResult.
 */
package com.quaderio.android

import android.content.Intent
import android.net.Uri
import android.util.Log
import co.fendetor.android.urbipay.UrbiPayListPaymentDialogueFragment
import co.fendetor.android.urbiscan.utils.BarCodeContract
import com.quaderio.android.core.config.Constant
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.mobilitysharing.MobilityLib
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.extensions.manageVehicleBookError
import com.quaderio.android.model.info.InfoRequest
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.SCAData
import com.quaderio.android.util.EventName
import com.quaderio.android.util.ReactNativeJson
import com.quaderio.android.util.deserialize
import com.quaderio.android.util.sendEvent
import com.bugsnag.android.Bugsnag
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil
import org.devio.rn.splashscreen.SplashScreen
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

/**
 * One module per React application context; the context is kept for events, string resources and
 * the package manager.
 */
class UrbiNativeUtils(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    // Stubs until initMobilityLib swaps in the real implementations
    private var nativeLibsConf: NativeLibsImplementations = NativeLibsImplementations(
        SearchStub(),
        TripoStub(),
        UrbipayStub(),
        UrbitaxiStub(),
        UrbiscanStub(),
        EvclibStub(),
        TranspoStub()
    )


    /**
     * Starts the intent on the current activity and resolves the promise with {launched: kind}.
     * Only ActivityNotFoundException triggers the fallback, and when there is no fallback that
     * exception is rethrown to the outer catch. Any exception, including one from the fallback,
     * rejects with E_NO_STORE. If currentActivity has become null, the safe call skips the start
     * and the promise still resolves.
     */
    private fun launchIntent(intent: Intent, kind: String, promise: Promise, fallback: Intent? = null) {
        try {
            try {
                currentActivity?.startActivity(intent)
            } catch (e: android.content.ActivityNotFoundException) {
                // No app takes the store link: the web URL is opened instead.
                currentActivity?.startActivity(fallback ?: throw e)
            }
            val ret = Arguments.createMap()
            ret.putString("launched", kind)
            promise.resolve(ret)
        } catch (e: java.lang.Exception) {
            promise.reject(E_NO_STORE, "couldn't launch the Play Store")
        }
    }

    /**
     * If the package manager has a launch intent for the package, the app is opened. Otherwise the
     * store page is opened through a market: URI, with the web store page as the fallback. For
     * example, an uninstalled package resolves {launched: "store"}, even when the web fallback is
     * what actually opened.
     */
    @ReactMethod
    fun openAppOrStore(packageName: String?, promise: Promise) {
        if (currentActivity == null) {
            promise.reject(E_NO_ACTIVITY, "no current activity")
        }
        else {
            val pm = reactContext.packageManager
            var intent = pm.getLaunchIntentForPackage(packageName!!)
            var kind: String
            var web: Intent? = null
            if (intent == null) {
                kind = "store"
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
                web = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            } else {
                kind = "app"
            }
            launchIntent(intent, kind, promise, web)
        }
    }


    /**
     * Installation is judged only by whether a launch intent exists. If the app is installed, the
     * deep link is opened as a VIEW intent with no fallback, so a link that no activity handles
     * rejects with E_NO_STORE. If the app is not installed, this behaves like openAppOrStore and
     * opens the store, not the link.
     */
    @ReactMethod
    fun openDeepLinkOrStore(deepLink: String, packageName: String, promise: Promise) {
        if (currentActivity == null)
            promise.reject(E_NO_ACTIVITY, "no current activity")
        else {
            val pm = reactContext.packageManager
            val intent = pm.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                launchIntent(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)), "app", promise)
            }
            else openAppOrStore(packageName, promise)
        }
    }

    /**
     * Shows the splash screen and has the navigator destroy its views on the UI thread. The
     * calling thread then blocks for up to 3 seconds until that finishes, and resolves true. The
     * flag is checked under LOCK, so a signal sent before the wait begins is not missed, and no
     * wait happens if the views are already gone. A timeout still resolves true; only an
     * interruption rejects.
     */
    @ReactMethod
    fun restartApp(promise: Promise) {
        val activity = currentActivity
        if (activity != null && activity is MainActivity) {
            SplashScreen.show(activity, true)
            val condition = LOCK.newCondition()
            val destroyedViews = AtomicBoolean(false)
            // destroyViews runs outside the lock; the lock is taken only to set the flag and
            // signal.
            UiThreadUtil.runOnUiThread {
                activity.navigator.destroyViews()
                try {
                    LOCK.lock()
                    destroyedViews.set(true)
                    Log.d(LOG_TAG, "views destroyed!")
                    condition.signalAll()
                } finally {
                    LOCK.unlock()
                }
            }
            try {
                LOCK.lock()
                if (!destroyedViews.get()) {
                    Log.d(LOG_TAG, "waiting for views to be destroyed...")
                    // await releases LOCK while waiting, which lets the UI-thread block acquire it
                    // and signal.
                    condition.await(3, TimeUnit.SECONDS)
                    Log.d(LOG_TAG, "waited!")
                }
                promise.resolve(true)
            } catch (e: InterruptedException) {
                Log.d(LOG_TAG, "stopped waiting for views to be destroyed, see stack trace")
                e.printStackTrace()
                promise.reject(e)
            } finally {
                LOCK.unlock()
            }
        }
        else {
            Helper.traceE(LOG_TAG, "something wrong with restartApp()", true)
            promise.reject(E_NO_ACTIVITY, "no current main activity")
        }
    }

    /**
     * Counts delayed retries of initMobilityLib made while no activity or application is
     * available; it is compared against 5 before each new retry is scheduled.
     */
    private var mobilityLibInitAttempts = 0

    @ReactMethod
    fun deleteAllNativeData(clientConf: ReadableMap) {
        // The mobility sharing logout runs only when the dagger component and its preference
        // exist. After it, the header is stored before the transpo logout, and that logout reaches
        // the stub until initMobilityLib has run.
        MobilitySharingLibDaggerWrapper.getComponent()?.userSupportPreference()
            ?.logout(currentActivity)
        HelperKotlinNetwork.setAuthHeader(parseClientConf(clientConf).authHeader)
        nativeLibsConf.transpo.logout()
    }

    @ReactMethod
    fun hasNotch(promise: Promise) {
        // Resolves with whatever value MainActivity's static flag holds at the moment of the call.
        promise.resolve(MainActivity.hasNotch)
    }

    /**
     * Initialises the shared mobility library and then each native library in a fixed order. The
     * order is: base URL, MobilityLib.initBase, info payload, optional profile, auth header, and
     * finally the real implementations with their initLib calls. initBase receives callbacks that
     * turn token and user updates into "URBIEvent" events and errors into Bugsnag reports. Without
     * an activity or application, the call is retried after 500 ms through a Handler on the
     * calling thread's looper.
     */
    @ReactMethod
    fun initMobilityLib(
        clientConf: ReadableMap,
        sandbox: Boolean,
        apiKey: String?,
        payload: ReadableMap,
        profileMap: ReadableMap?
    ) {
        val activity = currentActivity
        if (activity != null && activity.application != null) {
            // Set before initBase, so the configured base URL is already in place when the library
            // starts.
            Constant.CUSTOM_URL = parseClientConf(clientConf).baseURL

            MobilityLib.initBase(
                activity.application,
                sandbox,
                { jwt ->
                    sendEvent(
                        reactContext,
                        "URBIEvent",
                        Arguments.createMap().apply {
                            putString("type", EventName.updateToken.toString())
                            // The token is stored under a key equal to the type name, giving
                            // {type: N, N: jwt} where N is the updateToken name.
                            putString(EventName.updateToken.toString(), jwt)
                        }
                    )
                },
                null,
                apiKey,
                null,
                { _, throwable, _ ->
                    Bugsnag.notify(throwable) { event ->
                        event.context = throwable.localizedMessage ?: "NoMessage"
                        // Returning true keeps the Bugsnag event, so the report is sent with the
                        // message set as its context.
                        true
                    }
                },
                { userMobility ->
                    sendEvent(
                        reactContext,
                        "URBIEvent",
                        Arguments.createMap().apply {
                            // The user is converted to JSON text by Gson, then into a JSONObject
                            // and through ReactNativeJson into a map. Like the token event, it is
                            // keyed by its own type name.
                            putString("type", EventName.updateUser.toString())
                            putMap(
                                EventName.updateUser.toString(),
                                ReactNativeJson.convertJsonToMap(
                                    JSONObject(
                                        QuadeRioApp.urbiCoreComponent.gson().toJson(userMobility)
                                    )
                                )
                            )
                        }
                    )

                },
                false,
                null,
                null,
                null,
                MainActivity::class.java
            )
            // The payload map must contain a "payload" map, and only its info field is stored.
            HelperKotlinNetwork.saveInfoPayload(deserialize(payload.getMap("payload"), InfoRequest::class.java).info)
            // Without a profile map, the previously stored profile is left as it was.
            profileMap?.let {
                HelperKotlinNetwork.saveProfileInterface(
                    deserialize(
                        profileMap.getMap("profile"),
                        UserMobility::class.java
                    ), false
                )
            }
            // The header is stored before the library initLib calls below, which run in the order
            // written.
            HelperKotlinNetwork.setAuthHeader(parseClientConf(clientConf).authHeader)
            // From this point the bridge methods use the real implementations. The assignment
            // happens on every successful call, so calling initMobilityLib again replaces the
            // earlier instances and runs each initLib again.
            nativeLibsConf = NativeLibsImplementations(
                SearchImpl(), TripoImpl(),
                UrbipayImpl(), UrbitaxiImpl(), UrbiscanImpl(), EvclibImpl(), TranspoImpl()
            )
            nativeLibsConf.search.initLib(activity.application, sandbox)

            nativeLibsConf.urbiPay.initLib(activity.application, sandbox)

            // The taxi library gets a lambda, so the selected payment mode is looked up each time
            // the library asks for it. The lookup yields null when any link in the chain is null.
            nativeLibsConf.urbiTaxi.initLib(activity.application, sandbox, paymentModeProvider = {
                QuadeRioApp.urbiCoreComponent?.urbiPaymentModeServicesImpl()?.getSelectUrbiPaymentModeOnlyToken()?.toPaymentMode()
            })

            // Passed as the tripo factory; TripoImpl forwards it to TripoStart.initTripo.
            nativeLibsConf.tripo.initLib(activity.application, MobilityLib.defaultPaymentMode)

            nativeLibsConf.evclib.initLib(
                activity.application,
                reactContext,
                null,
                {
                    // Also a lambda, so evclib reads the user's payment mode at call time rather
                    // than once here.
                    MobilityLib.userSupport.getPaymentMode()
                },
                { listPaymentProvider, d, s, function ->
                    UrbiPayListPaymentDialogueFragment.newInstance(
                        true,
                        listPaymentProvider,
                        d,
                        s,
                        null,
                        function
                    )
                }
            )

            // Vehicle booking errors from transpo go to manageVehicleBookError together with the
            // current user support preference, which may be null.
            nativeLibsConf.transpo.initLib(
                activity.application,
                reactContext,
                sandbox,
                { err, cont ->
                    err.manageVehicleBookError(
                        MobilitySharingLibDaggerWrapper.getComponent()?.userSupportPreference(),
                        cont
                    )
                },
                MobilityLib.userSupport
            )
            return
        }
        else {
            // An activity that appears during one of the delayed retries leads to a normal
            // initialisation. If none ever appears, only a warning is traced and the stubs stay in
            // place.
            if (mobilityLibInitAttempts < 5) {
                android.os.Handler().postDelayed({
                    initMobilityLib(clientConf, sandbox, apiKey, payload, profileMap)
                    mobilityLibInitAttempts++
                }, 500)
            } else {
                Helper.traceE(
                    "UrbiNativeUtils",
                    "WARNING - NATIVE LIB NOT INITIALIZED",
                    true
                )
            }
        }
    }

    @ReactMethod
    fun setClientConfig(clientConf: ReadableMap, payload: ReadableMap, profileMap: ReadableMap?) {
        // Refreshes the header, the info payload and, optionally, the profile without
        // reinitialising any library; the maps have the same shapes as in initMobilityLib.
        HelperKotlinNetwork.setAuthHeader(parseClientConf(clientConf).authHeader)
        HelperKotlinNetwork.saveInfoPayload(deserialize(payload.getMap("payload"), InfoRequest::class.java).info)
        profileMap?.let {
            HelperKotlinNetwork.saveProfileInterface(deserialize(profileMap.getMap("profile"), UserMobility::class.java), false)
        }
    }

    @ReactMethod
    fun showNotificationWithData(message: String, title: String?, dataUri: String, extra: String?) {
        // The top-level helper takes the title before the message, the reverse of this bridge
        // method's parameter order.
        showNotification(reactContext, title, message, dataUri, extra)
    }

    @ReactMethod
    fun showNotification(message: String, title: String?, extra: String?) {
        // A null title falls back to the app name, upper-cased with the default locale; the data
        // URI passed on is fixed.
        showNotification(
            reactContext,
            title ?: reactContext.getString(R.string.app_name).uppercase(Locale.getDefault()),
            message,
            "content://notification",
            extra
        )
    }

    @ReactMethod
    fun manageNativeNotification(remoteMessage: ReadableMap ,promise: Promise) {
        currentActivity?.let {
            manageNotification( it, remoteMessage, promise)
        }
    }

    @ReactMethod
    fun openScanBarCode(promise: Promise) {
        // Replaces the shared activity-result listener, so any listener left by a purchase flow
        // stops receiving results. This listener ignores other request codes. The scanner contract
        // builds the intent and parses the result, and a null parse result rejects with "No Code
        // Scanned".
        currentActivity?.let { activity ->
            val contract = BarCodeContract()
            MainActivity.urbiListenerActivityResult = object : UrbiListenerActivityResult {
                override fun onUrbiListenerActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (requestCode == SCAN_CODE)
                        contract.parseResult(resultCode, data)?.let { promise.resolve(it) } ?: promise.reject(Exception("No Code Scanned"))
                }
            }
            // Started with SCAN_CODE so that the listener above can recognise this result.
            activity.startActivityForResult(contract.createIntent(activity, "" to false), SCAN_CODE)
        }
    }

    @ReactMethod
    fun openSearch(clientConf: ReadableMap, searchMap: ReadableMap?, promise: Promise) {
        currentActivity?.let { activity ->
            nativeLibsConf.search.openSearch(activity, clientConf, searchMap, promise)
        }
    }

    @ReactMethod
    fun openSearchPlace(searchMap: ReadableMap?, place: String?, promise: Promise) {
        currentActivity?.let { activity ->
            nativeLibsConf.search.openSearchPlace(activity, searchMap, place, promise)
        }
    }

    @ReactMethod
    fun openShopNativeLibrary(clientConf: ReadableMap, provider: String, profileInterface: ReadableMap, name: String?, code: Int?) {
        // name is passed as openShop's orderId and code as its ticket-id argument.
        currentActivity?.let { activity ->
            nativeLibsConf.tripo.openShop(activity, reactContext, clientConf, provider, profileInterface, name, code)
        }
    }

    @ReactMethod
    fun startTrenitaliaTerravision(
        clientConf: ReadableMap,
        profileInterface: ReadableMap,
        shopItem: ReadableMap,
        city: String,
        provider: String
    ) {
        // Unlike most methods here, a missing activity is reported to Bugsnag instead of being
        // skipped silently.
        currentActivity?.let { activity ->
            nativeLibsConf.tripo.startTrenitaliaTerravision(activity, reactContext, clientConf, profileInterface, shopItem, city, provider)
        }?: Bugsnag.notify(Exception("startTrenitaliaTerravision Activity Null"))


    }

    @ReactMethod
    fun startMoby(clientConf: ReadableMap, shopItem: ReadableMap, profileInterface: ReadableMap, city: String, provider: String) {
        // As above, a missing activity becomes a Bugsnag report and the flow is not started.
        currentActivity?.let { activity ->
            nativeLibsConf.tripo.startMoby(activity, clientConf, shopItem, profileInterface, city, provider)
        } ?: Bugsnag.notify(Exception("startMoby Activity Null"))
    }

    @ReactMethod
    fun showPaymentPanel(
        clientConf: ReadableMap,
        shopOrder: ReadableMap,
        registrationInfo: ReadableMap,
        payload: ReadableMap,
        promise: Promise,
    ) {
        currentActivity?.let { activity ->
            nativeLibsConf.urbiPay.showPaymentPanel(activity, clientConf, shopOrder, registrationInfo, payload, promise)
        }
    }

    @ReactMethod
    fun showPaymentMethodsList(
        clientConf: ReadableMap,
        insideApp: Boolean,
        maxAmount: Double,
        currency: String,
        payload: ReadableMap,
        subscriptions: ReadableMap?,
        promise: Promise,
    ) {
        currentActivity?.let { activity ->
            nativeLibsConf.urbiPay.showPaymentMethodsList(activity, clientConf, insideApp, maxAmount, currency, payload, subscriptions, promise)
        }
    }

    @ReactMethod
    fun isPaymentMethodSet(promise: Promise) {
        // Needs no activity, so the call goes straight to the installed urbiPay implementation,
        // which is the stub before initMobilityLib.
        nativeLibsConf.urbiPay.isPaymentMethodSet(promise)
    }

    @ReactMethod
    @Throws(JSONException::class)
    fun getCurrentPaymentMode(promise: Promise) {
        nativeLibsConf.urbiPay.getCurrentPaymentMode(promise)
    }

    @ReactMethod
    fun showSCAForPayment(scaDataMap: ReadableMap, promise: Promise) {
        // Only secret1 from the SCA data is used. When it is null, the promise rejects and no SCA
        // screen is shown.
        currentActivity?.let { activity ->
            deserialize(scaDataMap, SCAData::class.java).secret1?.let { secret1 ->
                nativeLibsConf.urbiPay.showSCAForPayment(activity, secret1, promise)
            } ?: promise.reject(Exception("No SCA done"))
        }
    }

    @ReactMethod
    fun setStripeKey(stripeKey: String) {
        // The key is applied with the application context, and nothing happens when there is no
        // current activity.
        currentActivity?.let { activity ->
            nativeLibsConf.urbiPay.setStripeKey(activity.application, stripeKey)
        }
    }

    @ReactMethod
    fun savePaymentMethod(urbiPayPayPaymmentMap: ReadableArray, subscriptions: ReadableArray) {
        // Save payment mode in urbilib
        currentActivity?.let { activity ->
            nativeLibsConf.urbiPay.savePaymentMethod(activity, urbiPayPayPaymmentMap, subscriptions)
        }
    }

    @ReactMethod
    fun openTaxiFlow(
        clientConf: ReadableMap,
        profileInterface: ReadableMap,
        currentCityId: String,
        whiteLabel: ReadableMap?,
        shopInfo: ReadableMap?,
        taxiInfo: ReadableMap?,
        routeInfo: ReadableMap?,
        promise: Promise,
    ) {
        currentActivity?.let { activity ->
            nativeLibsConf.urbiTaxi.openTaxiFlow(activity, reactContext, clientConf, profileInterface, whiteLabel, shopInfo, taxiInfo, routeInfo, promise)
        }
    }

    @ReactMethod
    fun openTaxiBookFlow(
        clientConf: ReadableMap,
        rideMap: ReadableMap,
        whiteLabel: ReadableMap?,
        price: ReadableMap?,
        promise: Promise
    ) {
        currentActivity?.let { activity ->
            nativeLibsConf.urbiTaxi.openTaxiBookFlow(activity, clientConf, rideMap, whiteLabel, price, promise)
        }
    }

    @ReactMethod
    fun openEVCDetail(current: ReadableMap) {
        currentActivity?.let { activity ->
            nativeLibsConf.evclib.openEVCDetail(activity, reactContext, current)
        }
    }

    @ReactMethod
    fun logNative(value: String) {
        Log.e("UrbiNativeUtils", value)
    }

    // Expose urbiscan bridge method
    @ReactMethod
    fun showDriverLicensingFlow(
        userId: String,
        customerInternalReference: String,
        callbackUrl: String,
        promise: Promise,
    ) {
        currentActivity?.let { activity ->
            nativeLibsConf.urbiScan.showDriverLicensingFlow(
                activity,
                userId,
            customerInternalReference,
                callbackUrl,
                promise
            )
        }
    }

    @ReactMethod
    fun startATM(clientConf: ReadableMap, shopItem: ReadableMap) {
        // The header is stored even when there is no activity and the library call is skipped.
        HelperKotlinNetwork.setAuthHeader(parseClientConf(clientConf).authHeader)
        currentActivity?.let { activity ->
            nativeLibsConf.transpo.startATM(activity, reactContext)
        }
    }

    @ReactMethod
    fun openATMTicket(clientConf: ReadableMap, transpoPurchasedTicketMap: ReadableMap){
        // Same pattern as startATM: the header is stored first, then the purchased-ticket map is
        // handed to transpo only if an activity exists.
        HelperKotlinNetwork.setAuthHeader(parseClientConf(clientConf).authHeader)
        currentActivity?.let { activity ->
            nativeLibsConf.transpo.openAtmTicketPurchased(activity, reactContext, transpoPurchasedTicketMap)
        }
    }

    @ReactMethod
    fun startATAC(clientConf: ReadableMap, profileInterface: ReadableMap) {
        HelperKotlinNetwork.setAuthHeader(parseClientConf(clientConf).authHeader)
        currentActivity?.let { activity ->
            nativeLibsConf.transpo.startATAC(activity, reactContext, profileInterface)
        }
    }

    @ReactMethod
    @Throws(JSONException::class)
    fun getATACActiveTickets(promise: Promise) {
        // Returns the tickets through the promise only when an activity exists, since the transpo
        // call needs one.
        currentActivity?.let { activity ->
            nativeLibsConf.transpo.getAtacTickets(activity, promise)
        }
    }

    @ReactMethod
    fun openATACTicket(ticketId: String) {
        currentActivity?.let { activity ->
            nativeLibsConf.transpo.openATACTicket(activity, reactContext, ticketId)
        }
    }

    /**
     * JavaScript reaches this module through NativeModules under this name.
     */
    override fun getName(): String {
        return "UrbiNativeUtils"
    }

    companion object {
        const val LOG_TAG = "urbi"
        const val SEARCH_CODE = 200
        /**
         * The request code that openScanBarCode sends and that its listener checks.
         */
        const val SCAN_CODE = 202
        private const val E_NO_ACTIVITY = "E_NO_ACTIVITY"
        private const val E_NO_STORE = "E_NO_STORE"
        /**
         * Static, so every module instance shares it; here it guards only the destroyedViews
         * handshake in restartApp.
         */
        private val LOCK = ReentrantLock()
    }
}

/**
 * Converts null values into defaults: a null authHeader becomes an empty string and a null baseURL
 * becomes a fixed development address. Every header update in both files goes through this
 * function.
 */
fun parseClientConf(conf: ReadableMap) = ClientConf(
    conf.getString("authHeader") ?:"",
    conf.getString("baseURL") ?: "https://api-dev.example"
)

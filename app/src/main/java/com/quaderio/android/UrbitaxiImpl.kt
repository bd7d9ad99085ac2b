/*
 * Bridges React Native calls to the taxi library. initLib hands the library factories for payment
 * dialogs, a card-brand resource lookup and a barcode contract. The two flow methods turn the JS
 * maps into config and model objects and store them in shared helpers. Each flow then puts a
 * listener in the shared MainActivity.urbiListenerActivityResult slot, which settles the JS
 * promise when the taxi request code comes back, and launches a taxi screen. Every failure inside
 * a flow is logged, shown as a toast, sent to Bugsnag and turned into a promise rejection.
 */
package com.quaderio.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log
import co.fendetor.android.taxi.UrbiRideBookActivity
import co.fendetor.android.taxi.UrbiRideSearchActivity
import co.fendetor.android.taxi.UrbiTaxiLib
import co.fendetor.android.taxi.util.REQUEST_TAXI_CODE
import co.fendetor.android.urbipay.UrbiPayDialogueFragment
import co.fendetor.android.urbipay.UrbiPayListPaymentDialogueFragment
import co.fendetor.android.urbipay.util.getResourceCard
import co.fendetor.android.urbiscan.utils.BarCodeContract
import com.quaderio.android.core.config.City
import com.quaderio.android.core.config.Config
import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.model.config.ConfPoiResponse
import com.quaderio.android.model.config.ConfTaxiResponse
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.util.EventName
import com.quaderio.android.util.ReactNativeJson
import com.quaderio.android.util.deserialize
import com.quaderio.android.util.deserializeJsonArray
import com.quaderio.android.util.sendEvent
import com.bugsnag.android.Bugsnag
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class UrbitaxiImpl: Urbitaxi {

    /**
     * Runs the superclass setup first, then registers lambdas with UrbiTaxiLib so the library can
     * build the pay dialog, the payment-list dialog and card icons each time it asks. It also
     * passes through the caller's paymentModeProvider.
     */
    override fun initLib(app: Application, isSandbox: Boolean, paymentModeProvider: (() -> PaymentMode?)?) {
        super.initLib(app, isSandbox, paymentModeProvider)
        val barCodeContract = BarCodeContract()
        UrbiTaxiLib.initLib(
                app,
                isSandbox,
                { urbiPaymentMode, clientSecret, getScaDone ->
                    UrbiPayDialogueFragment.newInstance(urbiPaymentMode, clientSecret, getScaDone)
                },
                { listPaymentProvider, balanceCents, currencyCode, getPaymentModeResult ->
                    UrbiPayListPaymentDialogueFragment.newInstance(
                            true,
                            listPaymentProvider,
                            balanceCents,
                            currencyCode,
                            null,
                            getPaymentModeResult
                    )
                },
                { brand -> getResourceCard(brand) },
                null,
                paymentModeProvider,
                null,
                barCodeContract
        )
    }

    /**
     * Parses all inputs and stores the global auth, profile and city state before any screen
     * opens, so a parsing error stops the flow before anything launches.
     */
    override fun openTaxiFlow(activity: Activity,
                              reactContext: ReactContext,
                              clientConf: ReadableMap,
                              profileInterface: ReadableMap,
                              start: ReadableMap?,
                              citiesMap: ReadableMap?,
                              cityPoiConf: ReadableMap?,
                              cityTaxiConf: ReadableMap?,
                              promise: Promise) {

        try {
            // set auth header
            val clientConfUtil = parseClientConf(clientConf)
            // The auth header from the parsed client config is stored globally in
            // HelperKotlinNetwork before the rest of the inputs are parsed.
            HelperKotlinNetwork.setAuthHeader(clientConfUtil.authHeader)

            val actualLocation = deserialize(start, Location::class.java)
            val urbiProfile = deserialize(profileInterface.getMap("profile"), UserMobility::class.java)

            val array = citiesMap?.getArray("cities")
            // The anonymous TypeToken subclass keeps the full ArrayList<City> generic type, which
            // erasure would otherwise drop, so Gson can build City elements.
            val itemType = object : TypeToken<ArrayList<City>>() {}.type
            val cityArr = array.deserializeJsonArray<ArrayList<City>>(itemType, ArrayList::class.java)

            val cityPoi = deserialize(cityPoiConf, ConfPoiResponse::class.java)
            val cityTaxi = deserialize(cityTaxiConf, ConfTaxiResponse::class.java)

            HelperKotlinNetwork.saveProfileInterface(urbiProfile, false)
            // The POI config, taxi config and city list are stored together, so later taxi screens
            // read the values from this call.
            ConfigUtil.initCityPoiAndConf(cityArr.toList(), cityPoi, cityTaxi)

            // Replaces any listener set by an earlier call, so only the most recent promise can be
            // settled. Results with any other request code are ignored and leave this promise
            // pending.
            MainActivity.urbiListenerActivityResult = object : UrbiListenerActivityResult {
                override fun onUrbiListenerActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (requestCode == REQUEST_TAXI_CODE) {
                        if (resultCode == Activity.RESULT_OK) {
                            var result = "NO VALUE"
                            // If data is null or has no such extra, the promise resolves with the
                            // literal "NO VALUE" instead of failing.
                            data?.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS")?.let {
                                result = it
                            }
                            promise.resolve(result)
                        } else {
                            // Any result other than RESULT_OK, such as RESULT_CANCELED, rejects
                            // with "No Ride Found".
                            promise.reject(Exception("No Ride Found"))
                        }
                    }
                }
            }

            // Callback the library can run for each booked ride, separate from the promise. The
            // ride goes through Gson to a JSON string, then a JSONObject, then a React map. It is
            // stored under the taxiRide name, with "type" holding the same name, and emitted as
            // "URBIEvent".
            UrbiTaxiLib.getRideBookToFather = { ride ->
                val map = Arguments.createMap()
                map.putString("type", EventName.taxiRide.toString())
                val rideJson = ReactNativeJson.convertJsonToMap(JSONObject(QuadeRioApp.urbiCoreComponent.gson().toJson(ride)))
                map.putMap(EventName.taxiRide.toString(), rideJson)

                sendEvent(reactContext, "URBIEvent", map)
            }


            // The preference defaults to true, so the first call shows onboarding and later calls
            // go straight to ride search. The onboarding branch starts no activity for result in
            // this method.
            if (Config.getBooleanPref(activity, "key_show_taxi_onboarding", true)){
                // start UrbitaxiLib Onboarding
                UrbiTaxiLib.startOnboarding(activity, actualLocation)
                // The flag is cleared right after onboarding starts, not when it finishes.
                Config.setBooleanPref(activity, "key_show_taxi_onboarding",false)
            } else {
                // start UrbiTaxi ride search
                val intentTaxi = Intent (activity, UrbiRideSearchActivity::class.java)
                intentTaxi.putExtra(UrbiRideSearchActivity.STARTLOCATION_KEY, actualLocation)
                activity.startActivityForResult(intentTaxi,
                        REQUEST_TAXI_CODE)
            }
        }catch (ex: Exception){
            // Catches any exception from parsing, stored state or the activity launch. The stack
            // trace goes to the trace log before the user sees the generic error toast.
            val error = Log.getStackTraceString(ex)
            Helper.traceE(
                    "openTaxiFlow",
                    error, true
            )
            Helper.showToast(activity, activity.getString(R.string.generic_error))

            Bugsnag.notify(ex) {
                it.context = "error while openTaxiFlow: ${ex.localizedMessage}"
                // Returning true from the Bugsnag callback keeps the report so it is still sent.
                true
            }
            // Rejecting here keeps the JS caller from waiting forever after a failure.
            promise.reject(ex)

        }
    }

    /**
     * Reopens an existing ride for booking. Unlike openTaxiFlow, it sets no auth header or profile
     * and passes no POI config.
     */
    override fun openTaxiBookFlow(activity: Activity,
                     clientConf: ReadableMap,
                     rideMap: ReadableMap,
                     citiesMap: ReadableMap?,
                     cityTaxiConf: ReadableMap?,
                     promise: Promise) {

        try {

            val array = citiesMap?.getArray("cities")
            val itemType = object : TypeToken<ArrayList<City>>() {}.type
            val cityArr = array.deserializeJsonArray<ArrayList<City>>(itemType, ArrayList::class.java)

            val cityTaxi = deserialize(cityTaxiConf, ConfTaxiResponse::class.java)

            // A null POI config is passed, so only the cities and the taxi config are refreshed.
            ConfigUtil.initCityPoiAndConf(cityArr.toList(), null, cityTaxi)

            MainActivity.urbiListenerActivityResult = object : UrbiListenerActivityResult {
                override fun onUrbiListenerActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (requestCode == REQUEST_TAXI_CODE) {
                        if (resultCode == Activity.RESULT_OK) {
                            var result = "NO VALUE"
                            data?.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS")?.let {
                                result = it
                            }
                            promise.resolve(result)
                        } else {
                            promise.reject(Exception("No Ride Found"))
                        }
                    }
                }
            }

            val intentBook = Intent (activity, UrbiRideBookActivity::class.java)
            // The ride is read only after the listener is set. A missing "ride" map or a bad ride
            // map throws into the catch block below.
            val actualRide = deserialize(rideMap.getMap("ride"), Ride::class.java)
            // The provider and the ride id travel as the "providerName" and "book" extras.
            intentBook.putExtra("providerName", actualRide.provider)
            intentBook.putExtra("book", actualRide.id)
            activity.startActivityForResult(intentBook,
                    REQUEST_TAXI_CODE)

        } catch (ex: Exception){
            val error = Log.getStackTraceString(ex)
            // This trace uses the same "openTaxiFlow" tag as the other flow. The Bugsnag context
            // is what tells the two apart.
            Helper.traceE(
                    "openTaxiFlow",
                    error, true
            )
            Helper.showToast(activity, activity.getString(R.string.generic_error))

            Bugsnag.notify(ex) {
                it.context = "error while executing openTaxiBookFlow ${ex.localizedMessage}"
                true
            }
            promise.reject(ex)

        }

    }

}

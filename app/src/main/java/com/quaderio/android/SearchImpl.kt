/*
 * Implements search by launching the SDK search activities and returning the chosen Location to
 * React Native. Both open methods build an intent through getSearchActivityIntent, add their own
 * extra, and call startSearchActivity. That call registers a result listener on MainActivity
 * before starting the activity, and the listener later settles the promise.
 */
package com.quaderio.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import co.fendetor.android.search.MobilitySearchActivitySdk
import co.fendetor.android.search.MobilitySearchPlaceActivitySdk
import co.fendetor.android.search.UrbiSearchLib
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.sharedata.ShareDataMobility
import com.quaderio.android.util.ReactNativeJson
import com.quaderio.android.util.deserialize
import com.bugsnag.android.Bugsnag
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import org.json.JSONObject

class SearchImpl : Search {

    override fun initLib(app: Application, isProd: Boolean, mobilitySharefDataMobility: ShareDataMobility?) {
        // The super call writes the default log line, and only then does initialisation pass to
        // UrbiSearchLib.
        super.initLib(app, isProd, mobilitySharefDataMobility)
        UrbiSearchLib.initLib(app, isProd, mobilitySharefDataMobility)
    }

    override fun openSearch(
        activity: Activity,
        clientConf: ReadableMap,
        map: ReadableMap?,
        promise: Promise
    ) {
        val intent = getSearchActivityIntent(activity, map, MobilitySearchActivitySdk::class.java)

        // Turns the city restriction off for the general search screen.
        intent.putExtra(
            MobilitySearchActivitySdk.USE_RESTRICT_CITY_KEY, false)

            startSearchActivity(activity, intent, promise)
    }

    override fun openSearchPlace(
        activity: Activity,
        map: ReadableMap?,
        extra: String?,
        promise: Promise
        ) {
        val intent = getSearchActivityIntent(activity, map, MobilitySearchPlaceActivitySdk::class.java)

        // A null extra is allowed and is stored as a null String extra.
        intent.putExtra(
           "com.quaderio.android.model.utility.EXTRA_PARAMS4", extra
            )

            startSearchActivity(activity, intent, promise)
    }


    /**
     * A null map leaves the Location extra null. EXTRA_PARAMS3 is set to true for both search
     * screens.
     */
    private fun getSearchActivityIntent(activity: Activity, map: ReadableMap?, c:Class<*>): Intent {
        return  Intent(activity, c).apply {
        putExtra(
            "com.quaderio.android.model.utility.EXTRA_PARAMS", map?.deserialize(Location::class.java)
        )

        putExtra(
            "com.quaderio.android.model.utility.EXTRA_PARAMS3", true
        )

        }
    }

    /**
     * A failure while registering or launching shows a generic toast, reports the exception to
     * Bugsnag and rejects the promise.
     */
    private fun startSearchActivity(activity: Activity, intent:Intent,promise: Promise) {
        try {

            // Must be set before startActivityForResult so the result can reach it. The field
            // holds one listener, so a later search replaces an earlier one.
            MainActivity.urbiListenerActivityResult = object : UrbiListenerActivityResult {
                override fun onUrbiListenerActivityResult(
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?
                ) {
                    // Results for other request codes are ignored and do not settle this promise.
                    if (requestCode == UrbiNativeUtils.SEARCH_CODE) {
                        if (resultCode == Activity.RESULT_OK) {
                            (data?.getSerializableExtra("location") as Location?)?.let {
                                promise.resolve(
                                    ReactNativeJson.convertJsonToMap(
                                        JSONObject(
                                            QuadeRioApp.urbiCoreComponent.gson().toJson(it)
                                        )
                                    ))
                            } ?: promise.reject(Exception("No Address Selected"))
                        } else {
                            promise.reject(Exception("No Address Selected"))
                        }
                    }
                }
            }

            activity.startActivityForResult(
                intent,
                UrbiNativeUtils.SEARCH_CODE
            )
        } catch (e: Exception) {
            // The toast uses the activity's generic_error string.
            Helper.showToast(activity, activity.getString(R.string.generic_error))
            Bugsnag.notify(e)
            promise.reject(e)
        }
    }
}

/*
 * Runs the IdScanSDK scan for a React Native call and settles the promise with a map. Both
 * callbacks resolve rather than reject, so callers tell outcomes apart by the "success" flag;
 * failures add the SDK's error and "retry" values.
 */
package com.quaderio.android

import android.app.Activity
import co.fendetor.android.urbiscan.idscan.IdScanSDK
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap

class UrbiscanImpl(): Urbiscan {

    override fun showDriverLicensingFlow(
        activity: Activity,
        userId: String,
        customerInternalReference: String,
        callbackUrl: String,
        promise: Promise
    ) {
        // callbackUrl is passed before customerInternalReference, reversing this method's
        // parameter order.
        IdScanSDK.initAndStartScan(
            activity,
            userId,
            callbackUrl,
            customerInternalReference,
            {
                val map: WritableMap = WritableNativeMap()

                map.putBoolean("success", true)
                map.putString("firstName", it?.firstName)
                map.putString("lastName", it?.lastName)
                // A null result or expiry date yields the text "null", because toString on a null
                // value returns it.
                map.putString("expiryDate", it?.expiryDate?.time.toString())
                promise.resolve(map)
            },
            { error, retry ->
                val map: WritableMap = WritableNativeMap()
                map.putBoolean("success", false)
                map.putString("error", error)
                map.putBoolean("retry", retry)
                promise.resolve(map)
            })
    }
}

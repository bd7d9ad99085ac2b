/*
 * Declares the taxi bridge with default bodies that act as stubs: each logs its own qualified name
 * through getCurrentMethodFullName, and both flow methods also reject their promise with
 * NotImplementedError. Implementations override these; any method left alone reports itself in the
 * log.
 */
package com.quaderio.android

import android.app.Activity
import android.app.Application
import android.util.Log
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.util.getCurrentMethodFullName
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap

interface Urbitaxi {

    /**
     * With no promise to reject, a missing override here shows only as an info log line.
     */
    fun initLib(
        app: Application,
        debug: Boolean,
        paymentModeProvider: (() -> PaymentMode?)?
    ) {
        // The anonymous object's enclosing method yields the name to log
        Log.i("urbi", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!")
    }

    fun openTaxiFlow(
        activity: Activity,
        reactContext: ReactContext,
        clientConf: ReadableMap,
        profileInterface: ReadableMap,
        orderMap: ReadableMap?,
        callbackMap: ReadableMap?,
        optionalParamMap: ReadableMap?,
        extraOptionsMap: ReadableMap?,
        promise: Promise
    ) {
        Log.i("urbi", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!")
        // Rejecting settles the promise, so the JavaScript caller gets an error instead of waiting
        // forever.
        promise.reject(NotImplementedError())
    }

    fun openTaxiBookFlow(
        activity: Activity,
        clientConf: ReadableMap,
        rideMap: ReadableMap,
        callbackMap: ReadableMap?,
        optionalParamMap: ReadableMap?,
        promise: Promise
    ) {
        Log.i("urbi", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!")
        promise.reject(NotImplementedError())
    }
}

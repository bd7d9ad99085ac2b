/*
 * Declares the operations a trip-provider module offers to React Native. Every method has a
 * default body that only logs an info line under the tag "urbi", naming the method that was
 * called. An implementation can therefore override just the calls it supports, and calls it leaves
 * out are logged instead of failing.
 */
package com.quaderio.android

import android.app.Activity
import android.app.Application
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.common.ServiceEnableListener
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.util.getCurrentMethodFullName
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap

interface Tripo {
    /**
     * The optional argument is a factory. Given an activity, a service-enable listener and a shop
     * order, it returns a payment function that takes a payment mode, an id token and a completion
     * callback receiving success or failure.
     */
    fun initLib(app: Application, function: ((activity: FragmentActivity, listener: ServiceEnableListener, shopOrder: ShopOrder) -> (((mode: UrbiPayPaymentMode, idToken: String, onCompletion: (isSuccess: Boolean) -> Unit) -> Unit)))?) {
        // Passes the class of an anonymous object declared inside this method, so the helper can
        // get the name of the enclosing method at runtime.
        Log.i("urbi", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!")
    }

    fun openShop(activity: Activity, reactContext: ReactApplicationContext, clientConf: ReadableMap, provider: String, profileInterface: ReadableMap, accessToken: String?, idTrip: Int?) {
        Log.i("urbi", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!")
    }

    fun startMoby(activity: Activity, clientConf: ReadableMap, shopItem: ReadableMap, profileInterface: ReadableMap, city: String, provider: String) {
        Log.i("urbi", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!")
    }

    fun startTrenitaliaTerravision(activity: Activity, reactContext: ReactContext, clientConf: ReadableMap, profileInterface: ReadableMap, shopItem: ReadableMap, city: String, provider: String) {
        Log.i("urbi", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!")

    }

}

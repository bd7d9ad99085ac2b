/*
 * Declares a contract for payment operations that a React Native bridge calls. Arguments arrive as
 * ReadableMap or ReadableArray, and results go back through a Promise. An implementation can
 * override only the methods it supports, and the rest fall back to these default bodies. Each body
 * creates an anonymous object, and that object's class has the running method as its enclosing
 * method, so the log line can name the method.
 */
package com.quaderio.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.quaderio.android.util.getCurrentMethodFullName
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import kotlin.NotImplementedError
import org.json.JSONException

// Default implementations are stubs: they only log the call, and those with a promise reject it.
interface Urbipay {
      /**
       * Methods without a promise return Unit, so on a stub the caller gets no signal beyond the
       * info log.
       */
      fun initLib(app: Application, isLogActive: Boolean) { Log.i("payments", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!") }

      fun setStripeKey(app: Application, stripeKey: String) { Log.i("payments", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!") }

      fun showPaymentMethodsList(
        activity: Activity,
        clientConf: ReadableMap,
        withOneClick: Boolean,
        amount: Double,
        currency: String,
        payload: ReadableMap,
        initialPaymentMethod: ReadableMap?,
        promise: Promise
      ) {
        Log.i("payments", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!")
        // Rejecting settles the JavaScript-side promise at once, so an awaiting caller fails
        // instead of waiting forever.
        promise.reject(NotImplementedError())
      }

      fun savePaymentMethod(context: Context, urbiPayPayPaymmentMap: ReadableArray, subscriptions: ReadableArray) { Log.i("payments", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!") }
      /**
       * The annotation declares JSONException for Java callers, but this default body never throws
       * it.
       */
      @Throws(JSONException::class) fun getCurrentPaymentMode(promise: Promise) { Log.i("payments", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!"); promise.reject(NotImplementedError()) }
      fun isPaymentMethodSet(promise: Promise) { Log.i("payments", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!"); promise.reject(NotImplementedError()) }
      /**
       * The stub rejects without reading any argument, so even a valid clientSecret cannot succeed
       * here.
       */
      fun showSCAForPayment(activity: Activity, clientSecret: String, promise: Promise) { Log.i("payments", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!"); promise.reject(NotImplementedError()) }
      fun showPaymentPanel(
        activity: Activity,
        clientConf: ReadableMap,
        shopOrder: ReadableMap,
        registrationInfo: ReadableMap,
        payload: ReadableMap,
        promise: Promise
      ) { Log.i("payments", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!"); promise.reject(NotImplementedError()) }
}

/*
 * Declares two entry points that a React Native host calls: one to set up a library with the
 * application, React context and optional callbacks, and one to open a detail view from a JS map.
 * Both methods have default bodies that only write an info log tagged "urbi" with the calling
 * method's name. An implementer can therefore override either method on its own.
 */
package com.quaderio.android

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.fragment.app.DialogFragment
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.quaderio.android.util.getCurrentMethodFullName
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap

interface Evclib {
    /**
     * Every callback parameter is nullable, so a caller may pass null for any of them.
     */
    fun initLib(
        application: Application,
        reactContext: ReactContext,
        onEvent: ((name: String) -> Unit)?,
        paymentMode: (() -> PaymentMode?)?,
        paymentDialog: ((
            payments: List<PaymentModeProvider>,
            amount: Double?,
            title: String?,
            callback: ((showTabScaPayment: Boolean, payment: UrbiPayPaymentMode?) -> Unit)?
        ) -> DialogFragment)?,
    ) {
        // Stub default: only logs that it was reached
        Log.i("urbi", getCurrentMethodFullName(object {}.javaClass) + " called on a stub interface!")
    }

    /**
     * The default ignores the activity, the context and the map, and only logs.
     */
    fun openEVCDetail(activity: Activity, reactContext: ReactContext, current: ReadableMap) {
        Log.i("urbi", getCurrentMethodFullName(object {}.javaClass) + " called on a stub interface!")
    }
}

/*
 * Connects the EVCLib library to a React Native host. initLib initializes EVCLib with a
 * payment-mode supplier and two UrbiPay dialog factories, then registers an update callback.
 * openEVCDetail turns a JS map into an OcpiCurrentResponse, launches EVCBaseActivity with it, and
 * registers the same callback. That callback sits in one static slot on EVCLib, so each
 * registration replaces the one before and updates reach the most recently passed ReactContext.
 * Updates are re-encoded with Gson and emitted to JS as "URBIEvent".
 */
package com.quaderio.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.fragment.app.DialogFragment
import co.fendetor.android.evcharging.EVCLib
import co.fendetor.android.evcharging.presentation.ui.EVCBaseActivity
import co.fendetor.android.urbipay.UrbiPayDialogueFragment
import co.fendetor.android.urbipay.UrbiPayListPaymentDialogueFragment
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.mobilitysharing.MobilityLib
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.OcpiCurrentResponse
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.quaderio.android.util.EventName
import com.quaderio.android.util.ReactNativeJson
import com.quaderio.android.util.deserialize
import com.quaderio.android.util.sendEvent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import org.json.JSONObject

class EvclibImpl() : Evclib {

    override fun initLib(
        application: Application,
        reactContext: ReactContext,
        onEvent: ((name: String) -> Unit)?,
        paymentMode: (() -> PaymentMode?)?,
        paymentDialog: ((
            payments: List<PaymentModeProvider>,
            amount: Double?,
            title: String?,
            callback: ((showTabScaPayment: Boolean, payment: UrbiPayPaymentMode?) -> Unit)?
        ) -> DialogFragment)?
    ) {
        // Only doSCAByUrbiPay is named after listener, so the two positional lambdas rely on
        // EVCLib.initialize's parameter order. The SCA factory throws if payment is null and
        // replaces a null tryScaPayment with a no-op.
        EVCLib.initialize(
            app = application,
            listener = null,
            {
                // MobilityLib is read each time this lambda runs, not once at setup.
                MobilityLib.userSupport.getPaymentMode()
            }, //TODO: controll
            { payments, amount, title, callback ->
                UrbiPayListPaymentDialogueFragment.newInstance(
                    true,
                    payments,
                    amount,
                    title,
                    null,
                    callback
                )
            },
            doSCAByUrbiPay = { payment, clientSecret, tryScaPayment ->
                UrbiPayDialogueFragment.newInstance(
                    payment!!,
                    clientSecret,
                    tryScaPayment ?: {}
                )
            }
        )
        setEventCurrent(reactContext)
    }

    override fun openEVCDetail(
        activity: Activity,
        reactContext: ReactContext,
        current: ReadableMap
    ) {
        val ocpiCurrent = deserialize(current, OcpiCurrentResponse::class.java)
        val intent = Intent(activity, EVCBaseActivity::class.java)
        intent.putExtra("RESERVATION_KEY", ocpiCurrent)
        activity.startActivity(intent)
        // Registering again after the launch sends later updates to this call's reactContext and
        // replaces any earlier one.
        setEventCurrent(reactContext)
    }


    private fun setEventCurrent(context: ReactContext) {
        EVCLib.sendCurrentToFatherApp = { res ->
            val reactContext = context
            val params = Arguments.createMap().apply {
                putString("type", EventName.evCurrentUpdate.toString())
                // When the result is null, only the type field is sent and the event carries no
                // payload.
                if (res != null) {
                    // The result goes through Gson to JSON text, then to a JSONObject, then to a
                    // React map, nested under the same key as the type value.
                    putMap(
                        EventName.evCurrentUpdate.toString(),
                        ReactNativeJson.convertJsonToMap(
                            JSONObject(QuadeRioApp.urbiCoreComponent.gson().toJson(res))
                        )
                    )
                }
            }

            sendEvent(reactContext, "URBIEvent", params)
        }
    }
}

/*
 * Bridges React Native calls to the UrbiPay payment library: React maps and arrays are turned into
 * model objects, UrbiPay dialog fragments are shown, and each JS promise is resolved or rejected
 * when the dialog reports back. initLib must run first, because it registers getPaymentMode as the
 * callback UrbiPay uses to open payment dialogs itself. Several methods store the dialog they open
 * in MainActivity.urbiListenerActivityResult, a shared static slot that always holds the most
 * recently opened one. Most entry points cast the given activity to MainActivity.
 */
package com.quaderio.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import co.fendetor.android.urbipay.UrbiPay
import co.fendetor.android.urbipay.UrbiPayDialogueFragment
import co.fendetor.android.urbipay.UrbiPayListPaymentDialogueFragment
import co.fendetor.android.urbipay.util.traceE
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.utils.showBottomSheetDialogFragment
import com.quaderio.android.designsystem.utils.showDialogFragmant
import com.quaderio.android.model.info.InfoRequest
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.common.ServiceEnableListener
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.RegistrationInfo
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.Subscription
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.quaderio.android.util.ReactNativeJson
import com.quaderio.android.util.deserialize
import com.quaderio.android.util.deserializeJsonArray
import com.quaderio.android.util.getListSpecialCard
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class UrbipayImpl : Urbipay {

    // Shows the payment dialog for the order and returns the callback that runs SCA for a payment mode
    private val getPaymentMode: (
        FragmentActivity,
        ServiceEnableListener,
        ShopOrder?
    ) -> (UrbiPayPaymentMode, String, (Boolean) -> Unit) -> Unit =
        { activity: FragmentActivity, serviceEnabled: ServiceEnableListener, order: ShopOrder? ->
            try {
                // A null order skips the dialog and reports R.string.error through the listener
                // instead.
                order?.let {
                    // The chosen mode and discount code are passed back to the listener in a
                    // Bundle, under the keys PAYMENT_MODE and DISCOUNT_CODE.
                    val bottmSheet =
                        UrbiPayDialogueFragment.newInstance(
                            it,
                            it.shopItemType.paymentProviders?.toList() ?: listOf(),
                            null,
                            { paymentMode: PaymentMode, discountCode: String? ->
                                serviceEnabled.onSuccess(Bundle().apply {
                                    putSerializable(
                                        "PAYMENT_MODE",
                                        paymentMode
                                    )
                                    putString(
                                        "DISCOUNT_CODE",
                                        discountCode
                                    )
                                })
                            },
                            null,
                            true
                        )
                    activity.supportFragmentManager.showBottomSheetDialogFragment(bottmSheet)

                    // Overwrites whatever fragment MainActivity held before, so only the latest
                    // dialog is reachable through this field.
                    MainActivity.urbiListenerActivityResult = bottmSheet
                }
                    ?: run {
                        serviceEnabled.onError(Exception(activity.getString(R.string.error)))
                    }
            } catch (e: Exception) {
                // A failure while building or showing the dialog goes to the listener. It does not
                // stop the SCA lambda below from being returned.
                serviceEnabled.onError(e)
            }


            { paymentMode: UrbiPayPaymentMode, clientSecret: String, callback: (Boolean) -> Unit ->
                activity.supportFragmentManager.showBottomSheetDialogFragment(
                    UrbiPayDialogueFragment.newInstance(
                        paymentMode,
                        clientSecret,
                        callback
                    )
                )
            }
        }

    override fun initLib(app: Application, debug: Boolean) {
        super.initLib(app, debug)
        // Hands getPaymentMode to UrbiPay, so the library can later open the order dialog and get
        // back a function that shows the SCA dialog.
        UrbiPay.initialize(app, debug, getPaymentMode)
    }

    override fun isPaymentMethodSet(promise: Promise) {
        // Resolves with UrbiPay's answer directly and never rejects.
        promise.resolve(
            UrbiPay.isPaymentMethodSet()
        )

    }

    override fun showPaymentPanel(
        activity: Activity,
        clientConf: ReadableMap,
        shopOrder: ReadableMap,
        registrationInfo: ReadableMap,
        payload: ReadableMap,
        promise: Promise
    ) {
        try {
            // Both maps are decoded into models first. Any decoding error jumps to the catch,
            // which rejects the promise before a dialog exists.
            val shopOrder = shopOrder.deserialize(ShopOrder::class.java)
            val registrationInfo = registrationInfo.deserialize(RegistrationInfo::class.java)
            // Saves the info found in the nested "payload" map of the payload argument before the
            // dialog opens.
            HelperKotlinNetwork.saveInfoPayload(
                payload.getMap("payload")
                    .deserialize(InfoRequest::class.java).info
            )
            // The registration info travels inside the order, so the dialog receives it without a
            // separate argument.
            shopOrder.registrationInfo = registrationInfo
            // If the order type lists no providers, stripe is the only option offered.
            // getPaymentMode falls back to an empty list instead.
            MainActivity.urbiListenerActivityResult = UrbiPayDialogueFragment.newInstance(
                shopOrder, shopOrder.shopItemType.paymentProviders?: listOf(PaymentModeProvider.stripe),
                onShopOrder = {
                    promise.resolve(
                        ReactNativeJson.convertJsonToMap(
                            JSONObject(
                                QuadeRioApp.urbiCoreComponent.gson()
                                    .toJson(it)
                            )
                        )
                    )

                },
                onPaymentMode = null,
                authHeader = parseClientConf(clientConf).authHeader
            )

            (activity as MainActivity).supportFragmentManager.showBottomSheetDialogFragment(
                MainActivity.urbiListenerActivityResult as DialogFragment
            )
        } catch (e: Exception) {
            // Logs the stack trace, rejects the promise with the same exception, and shows a
            // generic error toast.
            Helper.traceE("showPaymentPanel", Log.getStackTraceString(e), true)
            promise.reject(e)
            Helper.showToast(activity, activity.getString(R.string.generic_error))
        }

    }


    override fun showSCAForPayment(
        activity: Activity,
        clientSecret: String,
        promise: Promise
    ) {


        // Without a selected payment method, no dialog opens and the promise is rejected with "No
        // SCA done".
        UrbiPay.getPaymentMethodSelected()?.let { paymentMode ->


            (activity as MainActivity).supportFragmentManager.let { supportFragmentManager ->
                UrbiPayDialogueFragment.newInstance(
                    paymentMode,
                    clientSecret, triedScaDone = {
                        if (it)
                            promise.resolve(it)
                        else
                            promise.reject(Exception("No SCA done"))
                    }

                ).also { dialogFragment: DialogFragment ->
                    supportFragmentManager.showBottomSheetDialogFragment(dialogFragment)
                }
            }
        }

            ?: let {
                // Same message as a failed SCA, so JS cannot tell "no method selected" from "SCA
                // not completed".
                promise.reject(Exception("No SCA done"))

            }

    }

    override fun showPaymentMethodsList(
        activity: Activity,
        clientConf: ReadableMap,
        showSelected: Boolean,
        currentCredit: Double,
        currency: String,
        payload: ReadableMap,
        map: ReadableMap?,
        promise: Promise
    ) {
        try {
            // Stores the info payload the same way as showPaymentPanel before the list dialog
            // opens.
            HelperKotlinNetwork.saveInfoPayload(
                payload.getMap("payload")
                    .deserialize(InfoRequest::class.java).info
            )
            val listSpecialCard = getListSpecialCard()
            // The list opens with its add button hidden and goes through showDialogFragmant, not
            // the bottom-sheet helper.
            UrbiPayListPaymentDialogueFragment.newInstance(
                showSelected,
                listSpecialCard,
                currentCredit,
                currency,
                authHeader = parseClientConf(clientConf).authHeader,
                onClose = { _: Boolean, paymentMode: UrbiPayPaymentMode? ->

                    promise.resolve(paymentMode != null && paymentMode.token?.isNotEmpty() == true)


                },
                hideAddButton = true
            ).also { dialogFragment: DialogFragment ->
                MainActivity.urbiListenerActivityResult = dialogFragment as UrbiPayListPaymentDialogueFragment
                (activity as MainActivity).supportFragmentManager.showDialogFragmant(
                    dialogFragment
                )
            }
        } catch (e: Exception) {
            // Logs, rejects and toasts, just as in showPaymentPanel.
            Helper.traceE("showPaymentMethodsList", Log.getStackTraceString(e), true)
            promise.reject(e)
            Helper.showToast(activity, activity.getString(R.string.generic_error))
        }


    }

    override fun getCurrentPaymentMode(promise: Promise) {
        // The selected method goes to JS as Gson JSON converted into a React map. With no
        // selection the promise is rejected with "No Card Selected".
        UrbiPay.getPaymentMethodSelected()
            ?.let {
                promise.resolve(
                    ReactNativeJson.convertJsonToMap(
                        JSONObject(
                            QuadeRioApp.urbiCoreComponent.gson()
                                .toJson(it)
                        )
                    )
                )
            } ?: let { promise.reject(Exception("No Card Selected")) }
    }

    override fun setStripeKey(app: Application, stripeKey: String) {
        // Saves the key before initStripe runs, so the initialisation can find it.
        UrbiPay.saveStripeKey(stripeKey, app)
        UrbiPay.initStripe(app)
    }

    override fun savePaymentMethod(
        context: Context,
        urbiPayPaymentModeMap: ReadableArray,
        subscriptions: ReadableArray
    ) {
        // Each React array is decoded into a typed list using a TypeToken, then both lists are
        // handed to UrbiPay together.
        try {
            context.run {
                UrbiPay.savePaymentMethod(
                    this,
                    urbiPayPaymentModeMap.deserializeJsonArray<List<UrbiPayPaymentMode>>(
                        object : TypeToken<List<UrbiPayPaymentMode>>() {}.type,
                        List::class.java
                    ),
                    subscriptions.deserializeJsonArray<List<Subscription>>(
                        object : TypeToken<List<Subscription>>() {}.type,
                        List::class.java
                    )
                )
            }
        } catch (e: Exception) {
            // With no promise to reject, a failure is only logged and shown as a toast.
            traceE("UrbiPay", Log.getStackTraceString(e))
            Helper.showToast(context, context.getString(R.string.generic_error))
        }
    }
}

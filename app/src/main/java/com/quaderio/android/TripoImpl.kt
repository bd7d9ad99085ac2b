/*
 * Opens bought tickets and starts purchase flows in the native ticketing, trip and moby libraries
 * for calls coming from the React Native bridge. Each entry point parses the client configuration
 * and stores its auth header in HelperKotlinNetwork before any library call. The purchase flows
 * also store the deserialized user profile before they start. Activity results reach the libraries
 * through the static MainActivity.urbiListenerActivityResult: it is set to a listener that
 * forwards to MobilityLib.dial, and the callback handed to each library forwards to whatever that
 * field holds when a result arrives. Completed purchases go back to JavaScript as "URBIEvent"
 * events.
 */
@file:Suppress("INVISIBLE_REFERENCE") // ShowTripo.FromItem is internal to tripo

package com.quaderio.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.init.ShowTripo
import co.fendetor.android.tripo.models.init.TripBookingFlowObject

import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.mobilitysharing.MobilityLib
import com.quaderio.android.mobilitysharing.helper.HelperTripo
import com.quaderio.android.mobilitysharing.moby.MobyStart
import com.quaderio.android.mobilitysharing.moby.ShowMobyTickets
import com.quaderio.android.mobilitysharing.util.DialogUtilsMobility
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.common.ServiceEnableListener
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopItemType
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.ticketlib.TicketStart
import com.quaderio.android.util.EventName
import com.quaderio.android.util.deserialize
import com.quaderio.android.util.deserializeJsonObject
import com.quaderio.android.util.sendEvent
import com.bugsnag.android.Bugsnag
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap

/**
 * Real Tripo implementation; in UrbiNativeUtils an instance replaces the stub only inside
 * initMobilityLib, after MobilityLib.initBase has run.
 */
class TripoImpl : Tripo {
        override fun initLib(
            app: Application,
            factoryNoUser: ((FragmentActivity, ServiceEnableListener, ShopOrder) -> ((UrbiPayPaymentMode, String, (result: Boolean) -> Unit) -> Unit))?
        ) {
            // Only the application and the optional factory are forwarded, and the three trailing
            // initTripo arguments stay null; UrbiNativeUtils passes MobilityLib.defaultPaymentMode
            // as the factory.
            TripoStart.initTripo(app, factoryNoUser, null, null, null)
        }

        /**
         * The header is stored before the activity opens, so it is already in place when the
         * ticket library reads it.
         */
        private fun openRheinbahnTicket(
            activity: Activity,
            ticketId: Int,
            authHeader: String
        ) {
            HelperKotlinNetwork.setAuthHeader(authHeader)
            TicketStart.TicketLibStart.openShowRheinbahnTicketActivity(
                activity,
                ticketId,
                true
            )
        }

        /**
         * Shows an already bought ticket for a provider key. rheinbahnTicketId carries the ticket
         * id for both the "rheinbahn" and "terravision" keys, and the method returns silently when
         * it is null. For the other two known keys, orderId is parsed as an integer. Any exception
         * inside the when shows the generic error dialog and is sent to Bugsnag. parseClientConf
         * runs before the try, so a failure there propagates out of this method instead.
         */
        override fun openShop(
            activity: Activity,
            reactContext: ReactApplicationContext,
            clientConf: ReadableMap,
            provider: String,
            profileInterface: ReadableMap,
            orderId: String?,
            rheinbahnTicketId: Int?
        ) {
            val conf = parseClientConf(clientConf)
            try {
                when (provider) {
                    "rheinbahn" -> if (rheinbahnTicketId != null) {
                        openRheinbahnTicket(activity, rheinbahnTicketId, conf.authHeader)
                    } else return

                    "terravision" -> if (rheinbahnTicketId != null) {
                        HelperKotlinNetwork.setAuthHeader(conf.authHeader)
                        // Uses the same ticket-id parameter as the branch above, but opens the
                        // paged QR-code activity variant that is started with a network call.
                        TicketStart.TicketLibStart.startPagedQrCodeActivityWithNetCall(
                            activity,
                            rheinbahnTicketId,
                            true,
                        )
                    } else return

                    "moby" -> activity.apply {
                        // A null or non-numeric orderId, e.g. "abc", gives null from toIntOrNull,
                        // so the error dialog is shown and no ticket is opened.
                        orderId?.toIntOrNull()
                            ?.let {
                                MobyStart.showMobyTicket(
                                    activity,
                                    ShowMobyTickets.FromItem(it)
                                )
                            }
                            ?: DialogUtilsMobility.showImageAlertDialog(
                                this,
                                getString(R.string.generic_error),
                                getString(R.string.attention)
                            )
                    }
                    "trenitalia" -> {
                        HelperKotlinNetwork.setAuthHeader(conf.authHeader)
                        // The profile is both saved globally and handed directly to the ticket
                        // screen below.
                        val profileMobility =
                            deserialize(profileInterface.getMap("profile"), UserMobility::class.java)
                        HelperKotlinNetwork.saveProfileInterface(profileMobility, false)
                        // A missing or non-numeric orderId becomes 0 here rather than stopping the
                        // call: "42" passes item 42, while null passes 0. The provider key is
                        // resolved to a TripoProvider by its id.
                        HelperTripo.startShowTicket(
                            activity,
                            ShowTripo.FromItem(
                                orderId?.toIntOrNull() ?: 0
                            ),
                            TripoProvider.resolveById(provider),
                            profileMobility
                        )
                    }
                    else -> Toast.makeText(
                        reactContext,
                        "$provider is currently not supported",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                // The dialog is built on the activity, because an Android dialog needs an activity
                // window and cannot use the React context.
                DialogUtilsMobility.showImageAlertDialog(
                    activity,
                    activity.getString(R.string.generic_error),
                    activity.getString(R.string.attention)
                )
                Bugsnag.notify(e)
            }
        }

        /**
         * Starts a purchase flow in the trip library. The shop item and its type are both
         * deserialized from the same "shopItem" map. Departure and arrival are read from the
         * item's metadata under "from" and "to". The deserialization runs before the try, so a
         * malformed map propagates out instead of reaching the Bugsnag handler.
         */
        override fun startTrenitaliaTerravision(
            activity: Activity,
            reactContext: ReactContext,
            clientConf: ReadableMap,
            profileInterface: ReadableMap,
            shopItem: ReadableMap,
            city: String,
            provider: String
        ) {
            // ShopItemType is read from the same map as the item, so its fields come from the
            // item's own top-level keys.
            val shopItemVal: ShopItem =
                deserialize(shopItem.getMap("shopItem"), ShopItem::class.java).apply {
                    shopItemType =
                        deserialize(shopItem.getMap("shopItem"), ShopItemType::class.java)
                }
            val profileMobility =
                deserialize(profileInterface.getMap("profile"), UserMobility::class.java)
            // Each location stays null unless metadata is a JSON object holding that key. For
            // example, metadata {"from":{...}} gives a departure location and a null arrival.
            // category is converted by string interpolation, so a null category becomes the text
            // "null".
            val bookingObject = TripBookingFlowObject(
                arrivalLocation = if (shopItemVal.metadata?.isJsonObject == true &&
                    shopItemVal.metadata?.asJsonObject?.has("to") == true
                )
                    deserializeJsonObject(
                        shopItemVal.metadata!!.asJsonObject.getAsJsonObject(
                            "to"
                        ),
                        BookingLocation::class.java
                    ) else null,
                departureLocation = if (shopItemVal.metadata?.isJsonObject == true &&
                    shopItemVal.metadata?.asJsonObject?.has("from") == true
                )
                    deserializeJsonObject(
                        shopItemVal.metadata!!.asJsonObject.getAsJsonObject(
                            "from"
                        ),
                        BookingLocation::class.java
                    ) else null,
                category = "${shopItemVal.category}", cityOfSale = city
            )

            try {
                val conf = parseClientConf(clientConf)
                HelperKotlinNetwork.setAuthHeader(conf.authHeader)
                // This replaces any listener left by an earlier flow. It forwards a result to
                // MobilityLib.dial only when dial implements the listener interface; otherwise the
                // result is dropped.
                MainActivity.urbiListenerActivityResult = object : UrbiListenerActivityResult {
                    override fun onUrbiListenerActivityResult(
                        requestCode: Int,
                        resultCode: Int,
                        data: Intent?
                    ) {
                        if (MobilityLib.dial is UrbiListenerActivityResult) (MobilityLib.dial)?.onUrbiListenerActivityResult(
                            requestCode,
                            resultCode,
                            data
                        )
                    }
                }
                // The profile is saved after the header and before the flow starts, in the same
                // order openShop uses.
                HelperKotlinNetwork.saveProfileInterface(profileMobility, false)
                HelperTripo.startTripoFromHelper(
                    activity,
                    profileMobility,
                    bookingObject,
                    shopItemVal,
                    TripoProvider.resolveById(provider),
                    object : UrbiListenerActivityResult {
                        // Reads the static field when each result arrives rather than capturing it
                        // now, so a later flow that reassigns the field also receives this flow's
                        // results.
                        override fun onUrbiListenerActivityResult(
                            requestCode: Int,
                            resultCode: Int,
                            data: Intent?
                        ) {
                            (MainActivity.urbiListenerActivityResult)?.onUrbiListenerActivityResult(
                                requestCode,
                                resultCode,
                                data
                            )
                        }
                    },
                    50,
                    { type: String?, orderId: String? ->
                        sendEvent(reactContext,
                            "URBIEvent",
                            Arguments.createMap().apply {
                                // Reports the purchase to JavaScript. "provider" holds the type
                                // string the library passes back, and both it and orderId may be
                                // null.
                                putString("type", EventName.ticketPurchased.toString())
                                putString("provider", type)
                                putString("orderId", orderId)
                            })
                    })
            } catch (e: Exception) {
                // Returning true from the callback keeps the event, so the report is sent with the
                // added context text.
                Bugsnag.notify(e) {
                    it.context = "error while starting trenitalia ${e.localizedMessage}"
                    true
                }
                // Besides the Bugsnag report, the stack trace is traced and a generic error toast
                // is shown on the activity.
                Helper.traceE("startTrenitaliaTerravision", Log.getStackTraceString(e), true)
                Helper.showToast(
                    activity,
                    activity.getString(com.quaderio.android.mobilitysharing.R.string.generic_error)
                )
            }
        }

        /**
         * Starts the moby purchase flow with the same header, profile and result-relay setup as
         * startTrenitaliaTerravision. Nothing here is wrapped in try/catch, so an exception from
         * parsing, deserialization or the moby library propagates out of this method.
         */
        override fun startMoby(
            activity: Activity,
            clientConf: ReadableMap,
            shopItem: ReadableMap,
            profileInterface: ReadableMap,
            city: String,
            provider: String
        ) {
            HelperKotlinNetwork.setAuthHeader(parseClientConf(clientConf).authHeader)
            HelperKotlinNetwork.saveProfileInterface(
                deserialize(
                    profileInterface.getMap("profile"), UserMobility::class.java
                ), false
            )
            val shopItemVal = deserialize(shopItem.getMap("shopItem"), ShopItem::class.java).apply {
                shopItemType =
                    deserialize(shopItem.getMap("shopItem"), ShopItemType::class.java)
            }

            MainActivity.urbiListenerActivityResult = object : UrbiListenerActivityResult {
                override fun onUrbiListenerActivityResult(
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?
                ) {
                    if (MobilityLib.dial is UrbiListenerActivityResult) (MobilityLib.dial)?.onUrbiListenerActivityResult(
                        requestCode,
                        resultCode,
                        data
                    )
                }
            }
            // initMoby runs on every start, before startMoby, using the current default payment
            // mode.
            MobyStart.initMoby(MobilityLib.defaultPaymentMode)
            // This callback also reads the static field at call time, so results go to the
            // listener set just above unless another flow replaces it first.
            MobyStart.startMoby(activity, shopItemVal, object : UrbiListenerActivityResult {
                override fun onUrbiListenerActivityResult(
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?
                ) {
                    (MainActivity.urbiListenerActivityResult)?.onUrbiListenerActivityResult(
                        requestCode,
                        resultCode,
                        data
                    )
                }
            })
        }

    }

/*
 * Turns incoming push data maps into Android notifications and handles the intent that comes back
 * when the user taps one. manageNotificationUrbi reads the ACTION key and routes STATUS_CHANGE
 * pushes, which carry a ride as JSON, to statusChangeNotification and a broadcast. It routes
 * TRIPO_BOOKING_UPDATE pushes to manageTrenitaliaNotification. Both paths build an activity intent
 * tagged with a "bundle_notif" extra and pass it to sendNotification, which wraps it in a
 * PendingIntent and posts it. manageIntentNotification later reads the same tag and extra keys to
 * open the ticket or the ride, so the keys written and read must stay in step.
 */
package com.quaderio.android.mobilitysharing.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import co.fendetor.android.taxi.UrbiRideBookActivity
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.init.ShowTripo
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.mobilitysharing.MobilityLib
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.helper.HelperTripo
import com.quaderio.android.mobilitysharing.util.HelperMobility
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperSecurity
import com.quaderio.android.model.utility.java.application.ForegroundChecker
import com.quaderio.android.model.utility.java.notification.NotificationUtils
import com.quaderio.android.model.v3.Ride
import java.util.Locale
import org.json.JSONObject

/**
 * Holds no instance state; every member sits in the companion object, so callers use it like a
 * static helper.
 */
class MobilityFirebaseMessagingService {
    companion object {
        /**
         * Falls back to the plain class name if the canonical name is null; it tags every error
         * trace below.
         */
        val LOG_TAG = MobilityFirebaseMessagingService::class.java.canonicalName
            ?: "MobilityFirebaseMessagingService"

        fun manageNotificationUrbi(
            extra: Map<String, String>,
            target: Class<*>,
            context: Context
        ): Boolean {
            // Returns true when ACTION is one of the two handled values, even if the user is
            // logged out or parsing fails. A missing or different ACTION returns false, so the
            // caller knows the push was not consumed.
            var handled = false

            if (extra.containsKey(NotificationUtils.ACTION)) {
                when (extra[NotificationUtils.ACTION]) {
                    NotificationUtils.STATUS_CHANGE -> {
                        // Il messaggio pushato contiene le info del ride
                        if (HelperKotlinNetwork.isUserLogged()) {
                            try {
                                // A missing or malformed payload throws here, and the catch below
                                // only logs it.
                                val payload = JSONObject(extra[NotificationUtils.PAYLOAD])
                                // Null when the DISPLAY key is absent; the comparison ignores
                                // case, so "TRUE" also counts as true.
                                val display = extra[NotificationUtils.DISPLAY]?.equals("true", true)
                                // Kotlin's toString on a missing value gives the text "null",
                                // which then becomes the message shown.
                                val message = extra[NotificationUtils.MESSAGE].toString()
                                // Both checks are needed: has() alone is true for an explicit JSON
                                // null, as in {"ride":null}.
                                if (payload.has("ride") && !payload.isNull("ride")) {
                                    // The ride object is turned back into text and deserialized
                                    // with the app's Gson; if the core component is null, ride
                                    // stays null.
                                    val ride = QuadeRioApp.urbiCoreComponent?.gson()
                                        ?.fromJson(
                                            payload.getJSONObject(
                                                "ride"
                                            ).toString(), Ride::class.java
                                        )

                                    // Skips a null ride and rides whose id is null or empty, so
                                    // neither the notification nor the broadcast goes out for
                                    // them.
                                    if (!ride?.id.isNullOrEmpty()) {
                                        // Mostra la notifica solo se è visibile e il ride non è terminato.
                                        if (display == true && ride != null && !ride.isFinished()) {
                                            // The broadcast below is sent whatever display says,
                                            // so it also reports finished rides and silent pushes.
                                            statusChangeNotification(
                                                context,
                                                target,
                                                ride,
                                                message
                                            )
                                        }
                                        // Notifica l'aggiornamento dello stato del ride tramite broadcast
                                        HelperMobility.broadcastRideBookStatusChange(
                                            context,
                                            ride!!,
                                            display!!,
                                            message
                                        )
                                    }
                                }
                            } catch (ex: Exception) {
                                // Failures are only logged; the push is still reported as handled.
                                Helper.traceE(LOG_TAG, Log.getStackTraceString(ex), false)
                            }
                        }
                        // Set even when the user is logged out, so the push counts as handled
                        // without any visible effect.
                        handled = true
                    }
                    NotificationUtils.TRIPO_BOOKING_UPDATE -> {
                        manageTrenitaliaNotification(extra, target, context)
                        handled = true
                    }
                }
            }

            return handled
        }


        /**
         * Posts a notification only when the user is logged in, payload and provider are present
         * and DISPLAY is "true"; otherwise nothing happens. Unlike the ride path, it sends no
         * broadcast.
         */
        private fun manageTrenitaliaNotification(
            pushData: Map<String, String>,
            target: Class<*>,
            context: Context
        ) {
            if (HelperKotlinNetwork.isUserLogged()) {
                val payload = pushData[NotificationUtils.PAYLOAD]
                val provider = pushData[NotificationUtils.PROVIDER]
                val message = pushData[NotificationUtils.MESSAGE]
                val display =
                    pushData[NotificationUtils.DISPLAY]?.equals("true", ignoreCase = true)
                try {
                    payload?.let { itemId ->
                        val jsonPayload = JSONObject(itemId)
                        // The cast needs itemId parsed as an Int, as in {"itemId":42}; a quoted
                        // "42" or a value beyond Int range fails the cast and lands in the catch.
                        val itemIdInt = jsonPayload.get("itemId") as Int
                        provider?.let {
                            if (display == true) {
                                val activityIntent = Intent(context, target)
                                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of target
                                // in the task instead of stacking a new one.
                                activityIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                )
                                // manageIntentNotification reads this tag and the two keys below
                                // to reopen the ticket.
                                activityIntent.putExtra("bundle_notif", "booking_update")
                                activityIntent.putExtra(
                                    "TripoBroadcastReceiver_PROVIDER_NAME_PARAM",
                                    provider
                                )
                                activityIntent.putExtra(
                                    "TripoBroadcastReceiver_ITEMID_PARAM",
                                    itemIdInt
                                )
                                // The item id serves as the notification id, so a later update for
                                // item 42 replaces the earlier one; the action becomes the group.
                                sendNotification(
                                    context,
                                    itemIdInt.toString(),
                                    NotificationUtils.TRIPO_BOOKING_UPDATE,
                                    message ?: "",
                                    activityIntent,
                                    target
                                )
                            }
                        }
                    }
                } catch (ex: Exception) {
                    Helper.traceE(LOG_TAG, Log.getStackTraceString(ex), false)
                }
            }
        }

        /// ****************************************************************
        /// Gestione apertura ride con cambio di stato
        /// ****************************************************************
        fun statusChangeNotification(
            context: Context,
            target: Class<*>,
            ride: Ride?,
            message: String
        ) {
            // A null ride posts nothing.
            if (ride != null) {
                val rideId = ride.id
                val provider = ride.provider
                val foregroundChecker = ForegroundChecker.getInstance(context)
                // The notification is suppressed only when a checker exists and reports
                // UrbiRideBookActivity in the foreground; a null checker means it is sent.
                val sendNotification: Boolean =
                    !(foregroundChecker != null && foregroundChecker.isActivityForeground(
                        UrbiRideBookActivity::class.java
                    ))

                // Prepara l'intent per la notifica da visualizzare in base allo stato del ride
                val activityIntent = Intent(context, target)
                activityIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                // The "ride" tag sends manageIntentNotification to its ride branch, which reads
                // EXTRA_PARAMS2 and EXTRA_PARAMS3 back as strings.
                activityIntent.putExtra("bundle_notif", "ride")
                activityIntent.putExtra(
                    "com.quaderio.android.model.utility.EXTRA_PARAMS",
                    NotificationUtils.STATUS_CHANGE
                )
                activityIntent.putExtra(
                    "com.quaderio.android.model.utility.EXTRA_PARAMS2",
                    rideId
                )
                activityIntent.putExtra(
                    "com.quaderio.android.model.utility.EXTRA_PARAMS3",
                    provider
                )
                activityIntent.putExtra(
                    "com.quaderio.android.model.utility.EXTRA_PARAMS4",
                    ride
                )
                activityIntent.putExtra(
                    "com.quaderio.android.model.utility.EXTRA_PARAMS5",
                    message
                )


                // Si richiede la visualizzazione della notifica solo se il Ride activity non è in foreground
                if (sendNotification) sendNotification(
                    context,
                    rideId!!,
                    NotificationUtils.STATUS_CHANGE,
                    message,
                    activityIntent,
                    target,
                    true
                )
            }
        }

        /**
         * Mostra la notifica
         */
        fun sendNotification(
            context: Context, id: String, action: String,
            msg: String, intent: Intent?,
            target: Class<*>, isTaxi: Boolean = false
        ) {
            // Serves as the notification timestamp and, through toInt, as the fallback id; toInt
            // keeps only the low 32 bits.
            val now = HelperSecurity.getDateTime()

            var realActivityIntent = intent
            // With no intent supplied, tapping opens target with the id in EXTRA_PARAMS.
            if (realActivityIntent == null) {
                realActivityIntent = Intent(context, target)
                realActivityIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                realActivityIntent.putExtra(
                    "com.quaderio.android.model.utility.EXTRA_PARAMS",
                    id
                )
            }

            // Request code follows the notification id, so each visible notification gets its own
            // PendingIntent. With FLAG_CANCEL_CURRENT, a new PendingIntent matching an existing
            // one with the same code cancels the old one first.
            val requestId: Int = if (TextUtils.isEmpty(id)) now.toInt() else id.hashCode()

            // Flags come from getPendingIntentTypeByVersion, so the intent is immutable from API
            // 23 on.
            val contentIntent = PendingIntent.getActivity(
                context, requestId, realActivityIntent,
                getPendingIntentTypeByVersion()
            )

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // isTaxi picks between the taxi and general icons unless the library sets an override.
            val smallIcon: Int = getIconByType(if (isTaxi) "taxi" else "general")

            // The channel id comes from resources, so every notification here shares one channel.
            val channelId: String =
                context.getString(R.string.default_notification_channel_id)
            val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(
                context, channelId
            )
                .setSmallIcon(smallIcon)
                .setAutoCancel(true)
                .setContentText(msg)
                .setContentTitle(
                    context.getString(R.string.app_name).uppercase(
                        Locale.getDefault()
                    )
                )
                .setWhen(now)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(msg)
                )
                .setContentIntent(contentIntent)
            if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.LOLLIPOP
            ) {
                // Each notification joins a group named after its action and is marked as that
                // group's summary.
                notificationBuilder.setGroup(action)
                // set this notification as the summary for the group
                notificationBuilder.setGroupSummary(true)
                // Imposta la visibilità della notification
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            }
            val notification = notificationBuilder.build()

            // Auto-cancel is set on the builder and set again on the built flags, so a tap removes
            // the notification either way.
            if (notification != null) {
                // la notifica viene rimossa quando viene toccata
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
                // Uses the same formula as requestId with the same now, so the notification and
                // its PendingIntent share one id; posting again with that id replaces the shown
                // notification.
                notificationManager.notify(
                    if (TextUtils.isEmpty(id)) now.toInt() else id.hashCode(),
                    notification
                )
            }
        }

        /**
         * Gestisce l'intent di una notifica aperta; per "booking_update" mostra il biglietto Tripo,
         * per "ride" riapre la corsa.
         * @param intent Intent della notifica
         */
        fun manageIntentNotification(context: Context, intent: Intent?) {
            // Any other or missing tag, or a null intent, does nothing.
            when (intent?.extras?.getString("bundle_notif")) {
                "booking_update" -> {
                    val provider =
                        intent?.extras?.getString("TripoBroadcastReceiver_PROVIDER_NAME_PARAM")
                    // getInt returns 0 for a missing key, so itemId is null only when extras are
                    // null; a missing key gives item 0.
                    val itemId =
                        intent?.extras?.getInt("TripoBroadcastReceiver_ITEMID_PARAM")
                    if (provider != null && itemId != null) {
                        // The profile interface is passed as the auth argument for showing the
                        // ticket.
                        val auth = HelperKotlinNetwork.getProfileInterfaceBySchema()
                        HelperTripo.startShowTicket(
                            context,
                            ShowTripo.FromItem(itemId),
                            TripoProvider.resolveById(provider),
                            auth
                        )
                    }
                }
                // A ride's status notification reopens that ride.
                "ride" -> context.startActivity(Intent(context, UrbiRideBookActivity::class.java)
                    .putExtra("providerName", intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3"))
                    .putExtra("book", intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2")))
            }
        }

        /**
         * Indica l'icona da visualizzare nella notifica in relazione al tipo di notifica.
         * @param notificationType Tipo di notifica
         * @return Identificativo risorsa icona
         */
        fun getIconByType(notificationType: String): Int {
            // A non-null MobilityLib.notificationSmallIcon wins over both built-in icons;
            // otherwise "taxi" maps to the taxi icon and any other type to the general one.
            return MobilityLib.notificationSmallIcon ?: if (notificationType == "taxi") R.drawable.ic_stat_taxi else R.drawable.ic_small_icon
        }

        fun getPendingIntentTypeByVersion(): Int {
            // FLAG_IMMUTABLE is added only from API 23, the level that introduced it;
            // FLAG_CANCEL_CURRENT applies on every version.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_CANCEL_CURRENT
        }
    }
}

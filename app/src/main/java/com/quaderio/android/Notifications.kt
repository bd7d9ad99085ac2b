/*
 * Builds and posts a local notification from React Native data, and passes incoming push payloads
 * on to the mobility messaging service. showNotification decodes the title, message and optional
 * big text with fromHtmlUrlEncoded. It sets a tap to reopen MainActivity with the given URI and
 * posts under a fixed group id. manageNotification takes the data map out of a remote message and
 * reports through the promise whether it was passed on.
 */
package com.quaderio.android

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import com.quaderio.android.mobilitysharing.services.MobilityFirebaseMessagingService
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperSecurity
import com.quaderio.android.util.fromHtmlUrlEncoded
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap

/**
 * Posts one high-priority group-summary notification. A null title becomes an empty string, and
 * the tap intent carries dataUri as its data.
 */
fun showNotification(reactContext: ReactContext, title: String?, message: String, dataUri: String, bigText: String?) {
    val mNotificationManager = reactContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val iconLargeBmp = BitmapFactory.decodeResource(reactContext.resources, 2131232064)
    // This value is used twice: as the notification timestamp, and, cut to Int, as the notify id
    // in the empty-group branch.
    val uniqueIntgerId = HelperSecurity.getDateTime()
    val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val notificationBuilder: Notification
    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and hands it this
    // intent, instead of stacking a new instance.
    val intent =
        Intent(reactContext, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .setData(Uri.parse(dataUri))

    // Request code 0 with FLAG_CANCEL_CURRENT makes each call cancel the previous PendingIntent
    // and build a fresh one carrying the newest URI. FLAG_IMMUTABLE is needed for PendingIntents
    // on recent Android versions.
    val notifBuilder: NotificationCompat.Builder = NotificationCompat.Builder(
        reactContext,
        reactContext.getString(R.string.default_notification_channel_id)
    )
        .setSmallIcon(R.drawable.ic_small_icon)
        .setAutoCancel(true)
        .setLargeIcon(iconLargeBmp)
        .setContentText(fromHtmlUrlEncoded(message))
        .setContentTitle(fromHtmlUrlEncoded(title ?: ""))
        .setWhen(uniqueIntgerId)
        .setSound(sound)
        .setStyle(NotificationCompat.BigTextStyle().bigText(message)).setPriority(Notification.PRIORITY_HIGH)
        .setContentIntent(PendingIntent.getActivity(reactContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE))

    // The default style shows message without decoding. A non-null, non-empty bigText replaces it
    // with decoded text, while an empty string keeps the default.
    bigText?.let {
        if (it.isNotEmpty()) {
            val bigTextStyle = NotificationCompat.BigTextStyle().bigText(fromHtmlUrlEncoded(it))
            notifBuilder.setStyle(bigTextStyle)
        }
    }

    val idGroup = "message"
    notifBuilder.setGroup(idGroup).setGroupSummary(true).setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
    notificationBuilder = notifBuilder.build()

    if (TextUtils.isEmpty(idGroup)) {
        mNotificationManager.notify(uniqueIntgerId.toInt(), notificationBuilder)
    } else {
        // idGroup is a constant, so every call posts under the same id and replaces whatever
        // notification this function showed before.
        mNotificationManager.notify(idGroup.hashCode(), notificationBuilder)
    }
}


/**
 * Resolves true once the data map has been passed on. Resolves false when the message has no data
 * map or passing it on throws. It never rejects.
 */
fun manageNotification(activity: Activity, remoteMessage: ReadableMap, promise: Promise) {
    try {
        // Check if message contains a data payload.
        remoteMessage.getMap("data")?.toHashMap()?.let {
            MobilityFirebaseMessagingService.manageNotificationUrbi(
                it.toMap() as Map<String, String>, // FCM data values are strings
                MainActivity::class.java,
                activity,
            )
            promise.resolve(true)
        } ?: promise.resolve(false)
    } catch (e: Exception) {
        Helper.traceE("manageNativeNotification", Log.getStackTraceString(e), true)
        promise.resolve(false)
    }


}

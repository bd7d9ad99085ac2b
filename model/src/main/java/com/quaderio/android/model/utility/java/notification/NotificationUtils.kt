package com.quaderio.android.model.utility.java.notification

/**
 * Keys and action values of the push data maps the app hands to the libraries.
 */
object NotificationUtils {
    const val ACTION = "action"
    const val PAYLOAD = "payload"
    const val MESSAGE = "message"
    const val DISPLAY = "display"
    const val PROVIDER = "provider"

    const val STATUS_CHANGE = "STATUS_CHANGE"
    const val TRIPO_BOOKING_UPDATE = "TRIPO_BOOKING_UPDATE"
}

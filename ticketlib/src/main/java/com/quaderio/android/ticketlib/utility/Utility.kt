/*
 * Decodes a Base64 image into a Bitmap and formats dates as day.month.year hour:minute for
 * tickets. The date parts come from SimpleDateFormat with the default locale and time zone.
 */
package com.quaderio.android.ticketlib.utility

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.quaderio.android.ticketlib.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun createBitmap(encoded: String?): Bitmap? {
    val decodedBytes = Base64.decode(encoded, Base64.DEFAULT)
    // decodeByteArray returns null when the bytes do not form a supported image.
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
}

fun Context.formatDateForTicket(date: Date?): String {
    return if (date != null) {
        // Month and day pass through toInt(), which drops leading zeros, while hour and minute
        // keep them. For example, 5 March 2024 at 09:07 becomes "5.3.2024 09:07".
        val month = date.getMonthValueFromDate().toString()
        val day = date.getDayOfMonthFromDate().toString()
        val year = date.getYearFromDate().toString()
        val hour = getHourStringFromDate(date)
        val min = getMinuteStringFromDate(date)
        "$day.${month}.$year" + " " + hour + ":" + min
    } else
        this.getString(R.string.ticket_lib_default_no_value)
}

fun Date.getMonthValueFromDate(): Int {
     return SimpleDateFormat("MM").format(this).toInt()
}

fun Date.getYearFromDate(): Int {
    return SimpleDateFormat("yyyy").format(this).toInt()
}

fun Date.getDayOfMonthFromDate(): Int {
    return SimpleDateFormat("dd", Locale.getDefault()).format(this).toInt()
}

fun Context.getHourStringFromDate(date: Date?): String {
    return if (date != null) {
        SimpleDateFormat("HH").format(date)
    } else {
        // This fallback uses a different string resource than formatDateForTicket's null case, and
        // that function never reaches it because it only passes non-null dates.
        this.getString(R.string.tb_default_no_value)
    }
}

fun Context.getMinuteStringFromDate(date: Date?): String {
    return if (date != null) {
        SimpleDateFormat("mm").format(date)
    } else {
        this.getString(R.string.tb_default_no_value)
    }
}

/*
 * Turns Date values and millisecond counts into display strings and numeric date parts. Null dates
 * fall back to the transpo_default_no_value string resource, which is why those helpers extend
 * Context. The date-part getters format the date with a single-field pattern and parse the result
 * as Int, so they follow the default time zone. DateUtils builds calendars from these getters.
 */
package co.fendetor.android.transpo.util

import android.content.Context

import co.fendetor.android.transpo.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Day, month and year are joined without padding, so the fifth day of the third month gives "5/3/"
 * followed by the year.
 */
fun Context.formatDate(date: Date?): String {
    return if (date != null) {
        val month = date.getMonthValueFromDate().toString()
        date.getDayOfMonthFromDate().toString() + "/" + month + "/" + date.getYearFromDate()
            .toString()
    } else getString(R.string.transpo_default_no_value)

}

/**
 * Both parts come from zero-padded patterns, so 9 hours and 5 minutes render as "09:05". HH uses a
 * 0 to 23 clock.
 */
internal fun Date.formatTime(context: Context): String {
    return "${context.getHourStringFromDate(this)}:${context.getMinuteStringFromDate(this)}"
}

internal fun Context.getHourStringFromDate(date: Date?): String {

    return if (date != null) {
        val sdf = SimpleDateFormat("HH")
        sdf.format(date)
    } else {
        getString(R.string.transpo_default_no_value)
    }
}

internal fun Context.getMinuteStringFromDate(date: Date?): String {

    return if (date != null) {
        val sdf = SimpleDateFormat("mm")
        sdf.format(date)
    } else {
        getString(R.string.transpo_default_no_value)
    }
}

internal fun Date.getDayOfMonthFromDate(): Int {
    val sdf = SimpleDateFormat("dd", Locale.getDefault())
    return sdf.format(this).toInt()
}

/**
 * The MM output is zero-padded, and toInt drops the padding, so the result runs from 1 to 12.
 */
internal fun Date.getMonthValueFromDate(): Int {
    val sdf = SimpleDateFormat("MM")
    return sdf.format(this).toInt()
}

internal fun Date.getYearFromDate(): Int {
    val sdf = SimpleDateFormat("yyyy")
    return sdf.format(this).toInt()
}

/**
 * With year set to true, the long month name is followed by a space and the numeric year. The "--"
 * fallback applies only when year is false.
 */
fun getMonthNameByData(dateTime: Long, year: Boolean): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = dateTime
    return if (year) {
        "${calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())} ${
            calendar.get(
                Calendar.YEAR
            )
        }"
    } else {
        calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) ?: "--"
    }
}

/**
 * The day is unpadded, and the month name is the long form in the default locale.
 */
fun getDateWithMonthName(dateTime: Long): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = dateTime
    val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
    val monthName: String? = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
    val year: Int = calendar.get(Calendar.YEAR)
    return "$day $monthName $year"
}

/**
 * Only values below 10 get a leading zero, so 7 gives "07" and 12 gives "12".
 */
fun formatNumber(number: Long): String {
    if (number < 10) return "0$number"
    return number.toString()
}

/**
 * The input is divided by 3,600,000, so it is treated as milliseconds. For example, 3,723,000
 * gives 1.
 */
fun getHours(timeInSecs: Long): Long {
    return timeInSecs / (1000 * 60 * 60)
}

/**
 * Whole minutes modulo 60: 3,723,000 divided by 60,000 is 62, and 62 modulo 60 gives 2.
 */
fun getMinutes(timeInSecs: Long): Long {
    return ((timeInSecs / (1000 * 60)) % 60)
}

/**
 * Whole seconds modulo 60: 3,723,000 divided by 1000 is 3723, and 3723 modulo 60 gives 3, so
 * together these three give 1:02:03.
 */
fun getSeconds(timeInSecs: Long): Long {
    return ((timeInSecs / 1000) % 60)
}

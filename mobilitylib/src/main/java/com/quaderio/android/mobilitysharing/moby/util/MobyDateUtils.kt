/*
 * Converts between Date, Calendar, epoch seconds and display or repository strings. Most field
 * getters format the date with a SimpleDateFormat pattern such as "MM" or "HH" and parse the
 * digits back, always in the default time zone. The string builders combine those parts. The
 * Context extensions return the moby_default_no_value resource text when the date is null. No
 * state is shared, so the helpers can be called in any order.
 */
package com.quaderio.android.mobilitysharing.moby.util

import android.content.Context
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.model.utility.java.Helper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Days match only when both day-of-year and year agree in the default time zone; a null argument
 * gives false.
 */
fun Date.checkIfAreSameDay(date: Date?): Boolean {
    var sameDay = false
    if (date != null) {
        val dateA = Calendar.getInstance()
        val dateB = Calendar.getInstance()
        dateA.time = this
        dateB.time = date
        sameDay = dateA[Calendar.DAY_OF_YEAR] == dateB[Calendar.DAY_OF_YEAR] && dateA[Calendar.YEAR] == dateB[Calendar.YEAR]
    }
    return sameDay
}

fun Context.formatDateForVoyageSelection(date: Date?): String {

    return date?.let {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = it
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and MONTH is zero-based;
        // convertDay and convertMonth receive these raw values.
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        val month: String = this.convertMonth(calendar.get(Calendar.MONTH))
        val dayOfMonth: String = date.getDayOfMonthFromDate().toString()
        val weekDay: String = this.convertDay(day)
        "$weekDay $dayOfMonth $month"
    } ?: run {
        getString(R.string.moby_default_no_value)
    }
}

/**
 * Nothing is padded, so day 5 of month 3 renders as 5/3/ followed by the year, unlike
 * formatDateForDetail, which pads to two digits.
 */
fun Context.formatDateForConfirmPayment(date: Date?): String {

    return date?.let {
        val month = it.getMonthValueFromDate().toString()
        val day: String = it.getDayOfMonthFromDate().toString()
        val year: String = it.getYearFromDate().toString()
        "$day/$month/$year"
    } ?: run {
        getString(R.string.moby_default_no_value)
    }
}

fun Context.formatDateForVoyageSelectionWithTime(date: Date?): String {

    return date?.let {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = it
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        val month: String = this.convertMonth(calendar.get(Calendar.MONTH))
        val dayOfMonth: String = date.getDayOfMonthFromDate().toString()
        val weekDay: String = this.convertDay(day)
        val hours: String = getHourStringFromDate(it)
        val minutes: String = getMinuteStringFromDate(it)
        // The resource gets five arguments in this order: weekday, day of month, month, two-digit
        // hour, two-digit minute.
        getString(R.string.moby_voyage_title_date_with_time, weekDay, dayOfMonth, month, hours, minutes)
    } ?: run {
        getString(R.string.moby_default_no_value)
    }
}

fun Date.formatTime(context: Context): String {
    // Joins the 24-hour hour and minute, e.g. 09:05; the receiver is a non-null Date, so the
    // fallback text never appears here.
    return "${context.getHourStringFromDate(this)}:${context.getMinuteStringFromDate(this)}"
}

fun Context.getHourStringFromDate(date: Date?): String {
    return date?.let {
        SimpleDateFormat("HH").format(it)
    } ?: run {
         getString(R.string.moby_default_no_value)
    }
}

fun Context.getMinuteStringFromDate(date: Date?): String {
    return date?.let {
        SimpleDateFormat("mm").format(it)
    } ?: run {
        getString(R.string.moby_default_no_value)
    }
}

fun Date.getDayOfMonthFromDate(): Int {
    val dayOfMonth: String = SimpleDateFormat("dd", Locale.getDefault()).format(this)
    return Integer.parseInt(dayOfMonth)
}

/**
 * The receiver is the pattern itself, so "yyyy-MM-dd".getTodayDateString() formats the current
 * moment with it.
 */
fun String.getTodayDateString(): String {
    val cal = Calendar.getInstance(Locale.getDefault())
    return SimpleDateFormat(this, Locale.getDefault()).format(cal.time)
}

fun Date.getHourStringFromDate(): String {
    return SimpleDateFormat("HH").format(this)
}

fun Date.getHourFromDate(): Int {
    // HH yields 00 to 23, and parsing drops the leading zero, so "09" becomes 9.
    val hour: String = SimpleDateFormat("HH").format(this)
    return Integer.parseInt(hour)
}

fun Date.getMinuteStringFromDate(): String {
    return SimpleDateFormat("mm").format(this)
}

fun Date.getMinuteFromDate(): Int {
    val hour: String = SimpleDateFormat("mm").format(this)
    return Integer.parseInt(hour)
}

fun Date.getMonthValueFromDate(): Int {
    val month: String = SimpleDateFormat("MM").format(this)
    return Integer.parseInt(month)
}

fun Date.getYearFromDate(): Int {
    val year: String = SimpleDateFormat("yyyy").format(this)
    return Integer.parseInt(year)
}

fun Date.formatDateForRepo(): String {
    // Both month and day are zero-padded, so month 3 and day 7 give year-03-07.
    val month = formatNumber(getMonthValueFromDate())
    val year = getYearFromDate().toString()
    val day = formatNumber(getDayOfMonthFromDate())

    return "$year-$month-$day"
}

fun Date.formatDateForDetail(): String {
    val month = formatNumber(getMonthValueFromDate())
    val year = getYearFromDate().toString()
    val day = formatNumber(getDayOfMonthFromDate())
    Helper.traceD("formatDateForDetail", "------------------------------------", HelperNetwork.DEV)
    Helper.traceD("formatDateForDetail", "$day/$month/$year", HelperNetwork.DEV)
    Helper.traceD("formatDateForDetail", "------------------------------------", HelperNetwork.DEV)

    return "$day/$month/$year"
}

/**
 * Only values below 10 gain a leading zero: 7 becomes "07", 12 stays "12".
 */
fun formatNumber(value: Int): String {
    return when {
        value < 10 ->  "0$value"
        else -> value.toString()
    }
}

fun String.getCalendarDate(): Calendar {
    // Splits on dashes and drops trailing empty pieces, so a trailing dash is tolerated; fewer
    // than three parts or a non-numeric part throws.
    val arr = split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    val myCal = Calendar.getInstance()
    myCal[Calendar.YEAR] = Integer.parseInt(arr[0])
    // The month part goes straight into the zero-based MONTH field, so a part of 3 selects April;
    // the time of day stays at the current time.
    myCal[Calendar.MONTH] = Integer.parseInt(arr[1])
    myCal[Calendar.DAY_OF_MONTH] = Integer.parseInt(arr[2])

    return myCal
}

fun String.getListDate(): List<Int> {
    val arr = split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    // Month in the string is zero-based
    val month = Integer.valueOf(arr[1]) + 1
    // Returns year, one-based month and day, so a month part of 3 becomes 4.
    return arrayListOf(Integer.valueOf(arr[0]), month, Integer.valueOf(arr[2]))
}

fun List<Int>.getDatFromLista(): String {
    val cal = Calendar.getInstance()
    cal[Calendar.YEAR] = this[0]
    // this[1] is written as-is into the zero-based MONTH field; the pattern and the millis are
    // then passed to DateUtils.getFormattedData.
    cal[Calendar.MONTH] = this[1]
    cal[Calendar.DAY_OF_MONTH] = this[2]
    return DateUtils.getFormattedData("dd-MM-yyyy", cal.timeInMillis)
}

// Epoch seconds to Date, current time when null
fun Long?.toDate(): Date {
    return this?.let {
        Date(it * 1000)
    } ?: run {
        Date()
    }
}

fun Date.toLong(): Long {
    // Integer division truncates leftover milliseconds, so 1500 ms becomes 1, and toDate turns
    // that back into 1000 ms.
    return this.time / 1000
}

/*
 * Converts between epoch seconds, epoch milliseconds, Date, Calendar, integer lists and
 * dash-separated strings, and builds display text for trip times. The lists and strings hold
 * months differently from Calendar's zero-based MONTH, so each conversion adds or subtracts one.
 * The Context helpers turn a null date into the tripo_default_no_value resource. All formatting
 * uses the default time zone.
 */
package co.fendetor.android.tripo.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import android.content.Context
import co.fendetor.android.tripo.R
import java.util.Calendar

class DateUtils {

    companion object {
        /**
         * Both arguments are in seconds, and either being null gives (0, 0). Long division
         * truncates toward zero and abs is applied to each part, so a difference of 5400 or -5400
         * both give (1, 30).
         */
        internal fun getTravelHours(start: Long?, end: Long?): Pair<Int, Int> {
            var hours = 0
            var minutes = 0
            if (start != null && end != null) {
                val diffSeconds = end - start
                val diffHours = diffSeconds / (60 * 60)
                hours = abs(diffHours.toInt())
                minutes = abs(((diffSeconds - (diffHours * 60 * 60)) / 60).toInt())
            }

            return Pair(hours, minutes)
        }

        internal fun getRouteDateAndTime(
            dateFormatted: String,
            departureDate: Date,
            arrivalDate: Date
        ): String {
            // Date.time is in milliseconds, so both values are divided by 1000 to suit
            // getTravelHours; the result reads like "<dateFormatted>, 08:15 - 09:45 (1h30min)", or
            // "(2h)" when minutes are zero.
            val travelHours = getTravelHours(departureDate.time / 1000, arrivalDate.time / 1000)
            val travelHoursStr = travelHours.first
            val travelMinutesStr = if (travelHours.second != 0) "${travelHours.second}min" else ""
            return "$dateFormatted, ${SimpleDateFormat("HH").format(departureDate)}:${SimpleDateFormat("mm").format(departureDate)} - " +
                    "${SimpleDateFormat("HH").format(arrivalDate)}:${SimpleDateFormat("mm").format(arrivalDate)} (${travelHoursStr}h$travelMinutesStr)"
        }

        /**
         * Here time is in milliseconds, unlike the second-based helpers; a null time gives an
         * empty string.
         */
        internal fun getFormattedData(format: String, time: Long?): String {
            return if (time != null) {
                SimpleDateFormat(format, Locale.getDefault()).format(
                    time
                )
            } else {
                ""
            }
        }
    }
}

/**
 * Returns [year, month 1-12, day of month], or null for 0; the +1 is needed because Calendar
 * months are zero-based.
 */
fun convertToArray(l: Long): ArrayList<Int>? {
    var date: ArrayList<Int>? = null
    if (l != 0L) {
        val c = Calendar.getInstance()
        c.timeInMillis = l
        date = ArrayList()
        date.add(c[Calendar.YEAR])
        date.add(c[Calendar.MONTH] + 1)
        date.add(c[Calendar.DAY_OF_MONTH])
    }
    return date
}

/**
 * Reverses convertToArray by subtracting 1 from the month; hours and smaller fields keep the
 * current time, and a list with fewer than three elements throws.
 */
fun ArrayList<Int>?.toCalendar(): Calendar? {
    var calendar: Calendar? = null
    if (this != null) {
        calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, this[0])
        calendar.set(Calendar.MONTH, this[1] - 1)
        calendar.set(Calendar.DAY_OF_MONTH, this[2])
    }
    return calendar
}

/**
 * Splits on "-" after dropping trailing empty parts and adds 1 to the middle part, so "10-4-9"
 * becomes [10, 5, 9]; missing parts or non-digits throw.
 */
fun String.getListDate(): List<Int> {
    val newMonth = this.split("-").dropLastWhile { it.isEmpty() }
    val monthFirstNumberOne = newMonth[1].toInt() + 1
    return arrayListOf(
        newMonth[0].toInt(),
        monthFirstNumberOne,
        newMonth[2].toInt()
    )
}

/**
 * Uses the middle part directly as a zero-based Calendar month, matching the +1 in getListDate;
 * time-of-day fields stay at the current time.
 */
fun String.getCalendarDate(): Calendar {
    val date = this.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
    var cal = Calendar.getInstance()
    cal.set(Calendar.YEAR, date[0].toInt())
    cal.set(Calendar.MONTH, date[1].toInt())
    cal.set(Calendar.DAY_OF_MONTH, date[2].toInt())
    return cal
}

/**
 * Equals year*10000 + month*100 + day, so numeric order follows date order.
 */
val Date.dateNumberFromDate: Int
    get() = SimpleDateFormat("yyyyMMdd").format(this).toInt()

val Date.yearFromDate: Int
    get() = SimpleDateFormat("yyyy").format(this).toInt()

/**
 * Treats the receiver as epoch seconds; null yields the current time.
 */
fun Long?.toDate(): Date {
    return when {
        this != null -> Date(this * 1000)
        else -> Date()
    }
}

/**
 * Epoch seconds, dropping any milliseconds; the inverse of Long?.toDate.
 */
fun Date.toLong(): Long {
    return (this.time / 1000)
}

/**
 * Compares year and day of year in the default time zone; a null otherDate gives false.
 */
fun Date.checkIfAreSameDay(otherDate: Date?): Boolean {
    var bool: Boolean = false

    if (otherDate != null) {
        val dateChosen = Calendar.getInstance()
        val currentDate = Calendar.getInstance()
        dateChosen.time = this
        currentDate.time = otherDate
        bool = dateChosen.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)
                && dateChosen.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
    }
    return bool
}

/**
 * Pads single digits with a leading zero: 7 gives "07", 12 gives "12".
 */
fun Int.formatNumber(): String {
    return when {
        this < 10 -> {
            "0$this"
        }
        else -> {
            this.toString()
        }
    }
}

val Date.hourStringFromDate: String
    get() = SimpleDateFormat("HH").format(this)

val Date.minuteStringFromDate: String
    get() = SimpleDateFormat("mm").format(this)

val Date.monthValueFromDate: Int
    get() = SimpleDateFormat("MM").format(this).toInt()

val Date.dayOfMonthFromDate: Int
    get() = SimpleDateFormat("dd", Locale.getDefault()).format(this).toInt()

/**
 * The receiver is non-null, so the placeholder fallback in the Context helpers never applies here.
 */
fun Date.formatTime(context: Context): String {
    return "${context.getHourStringFromDate(this)}:${context.getMinuteStringFromDate(this)}"
}

/**
 * convertDay receives Calendar's DAY_OF_WEEK, where 1 is Sunday, and convertMonth receives the
 * zero-based month.
 */
fun Context.formatDateForVoyageSelection(date: Date?): String {
    return when {
        date != null -> {
            val cal = Calendar.getInstance()
            cal.time = date
            val weekDay = cal[Calendar.DAY_OF_WEEK]
            val month = convertMonth(cal[Calendar.MONTH])
            val day = date.dayOfMonthFromDate
            "${convertDay(weekDay)} $day $month"
        }
        else -> {
            getString(R.string.tripo_default_no_value)
        }
    }
}

fun Context.formatDateForVoyageSelectionWithTime(date: Date?): String {
    return when {
        date != null -> {
            val cal = Calendar.getInstance()
            cal.time = date
            val weekDay = cal[Calendar.DAY_OF_WEEK]
            val month = convertMonth(cal[Calendar.MONTH])
            val day = date.dayOfMonthFromDate
            val dayOfWeek = convertDay(weekDay)
            val hour = getHourStringFromDate(date)
            val min = getMinuteStringFromDate(date)
            // The format resource gets its arguments in the order weekday, day, month, hour,
            // minute.
            getString(R.string.tripo_voyage_title_date_with_time, dayOfWeek, "$day", month, hour, min)
        }
        else -> {
            getString(R.string.tripo_default_no_value)
        }
    }
}

/**
 * Returns a two-digit 24-hour value, or the no-value string for null; getMinuteStringFromDate does
 * the same for minutes.
 */
fun Context.getHourStringFromDate(date: Date?): String {
    return when {
        date != null -> SimpleDateFormat("HH").format(date)
        else -> getString(R.string.tripo_default_no_value)
    }
}

fun Context.getMinuteStringFromDate(date: Date?): String {
    return when {
        date != null -> SimpleDateFormat("mm").format(date)
        else -> getString(R.string.tripo_default_no_value)
    }
}

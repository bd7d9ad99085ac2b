package co.fendetor.android.tripo.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class DateUtils {

    companion object {
        /**
         * start and end are in seconds; either null gives (0, 0). Results are absolute, so swapped
         * times give the same pair, e.g. 5400 s or -5400 s -> (1, 30).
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
            // Date.time is in milliseconds, so divide by 1000 to get the seconds getTravelHours
            // expects.
            val travelHours = getTravelHours(departureDate.time / 1000, arrivalDate.time / 1000)
            val travelHoursStr = travelHours.first
            // Whole-hour trips omit minutes, e.g. "2h" rather than "2h0min".
            val travelMinutesStr = if (travelHours.second != 0) "${travelHours.second}min" else ""
            return "$dateFormatted, ${getHourStringFromDate(departureDate)}:${
                getMinuteStringFromDate(
                    departureDate
                )
            } - " +
                    "${getHourStringFromDate(arrivalDate)}:${getMinuteStringFromDate(arrivalDate)} (${travelHoursStr}h$travelMinutesStr)"
        }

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

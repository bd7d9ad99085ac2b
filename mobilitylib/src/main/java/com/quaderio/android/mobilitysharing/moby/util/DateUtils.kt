/*
 * Converts between epoch milliseconds, Calendar objects, "year-month-day" strings and three-int
 * lists, formats route times and travel durations, and checks a birthdate against passenger age
 * bands. Strings from dateToStringCalendar and getStringFromList carry a zero-based month.
 * getListDate adds one back, getListDateNoPlus keeps it as written, and getTimeFromList expects
 * the one-based list form, so each producer must be paired with its matching parser.
 * getCalendarDate hands the string's month straight to Calendar, so it expects the zero-based
 * string. Calendars built here start from the current instant and keep today's time of day.
 */
package com.quaderio.android.mobilitysharing.moby.util

import com.quaderio.android.mobilitysharing.moby.models.TBPassengerAgeUI
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class DateUtils {
    companion object {

        const val DATEFORMAT_IT = "dd-MM-yyyy"
        val DATEFORMAT_MVT = "yyyy-MM-dd HH:mm:ss.SSS"

        // Month is written zero-based, as Calendar keeps it
        fun dateToStringCalendar(time: Long): String{
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH)}-${calendar.get(Calendar.DATE)}"
        }

        /**
         * A null argument formats the current instant; the month is one-based, and the formatter
         * uses the default locale.
         */
        fun dateToStringEng (dateInMillis: Long?): String{
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val date = if( dateInMillis != null) {
                Date(dateInMillis)
            }else {
                Date(System.currentTimeMillis())
            }
            return sdf.format(date)
        }

        fun getListDate(date: String): List<Int> {
            // Trailing empty pieces are dropped after the split; fewer than three pieces or a
            // non-numeric piece throws, e.g. a month piece "0" becomes 1.
            val dataDNS_moby = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val month = dataDNS_moby[1].toInt() + 1
            return arrayListOf<Int>(dataDNS_moby[0].toInt(), month, dataDNS_moby[2].toInt())
        }

        fun getListDateNoPlus(date: String): List<Int> {
            val dataDNS_moby = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            return arrayListOf<Int>(dataDNS_moby[0].toInt(), dataDNS_moby[1].toInt(), dataDNS_moby[2].toInt())
        }

        fun getCalendarDate(date: String): Calendar {
            val dataDNS_moby = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, Integer.parseInt(dataDNS_moby[0]))
            calendar.set(Calendar.MONTH, Integer.parseInt(dataDNS_moby[1]))
            calendar.set(Calendar.DATE, Integer.parseInt(dataDNS_moby[2]))
            return calendar
        }

        /**
         * Turns the one-based month back to zero-based, so a middle value of 1 is written as 0; a
         * list shorter than three gives null.
         */
        fun getStringFromList(list: List<Int>):String? {
            return try {
                "${list[0]}-${list[1]-1}-${list[2]}"
            }catch (e: Exception){
                null
            }
        }

        /**
         * Both instants go to getTravelHours in seconds; minutes appear only when nonzero, so 90
         * minutes apart shows "(1h30min)" and exactly two hours shows "(2h)".
         */
        fun getRouteDateAndTime(dateFormatted: String, departureDate: Date, arrivalDate: Date):String{
            val travelTime = getTravelHours(departureDate.time/1000, arrivalDate.time/1000)
            return "$dateFormatted, ${departureDate.getHourStringFromDate()}:${departureDate.getMinuteStringFromDate()} - ${
            arrivalDate.getHourStringFromDate()}:${arrivalDate.getMinuteStringFromDate()} " +
                    "(${travelTime.first}h${if(travelTime.second != 0) "${travelTime.second}min" else ""})"
        }

        /**
         * Takes seconds and splits the difference into whole hours and leftover minutes; leftover
         * seconds are dropped and a null argument gives (0, 0). Example: 5400 gives 1 hour, then
         * (5400 - 3600) / 60 = 30 minutes. A negative 5400 also gives (1, 30), because division
         * truncates toward zero and abs is applied to both parts.
         */
        fun getTravelHours(departure: Long?, arrival: Long?): Pair<Int, Int> {
            var hours = 0
            var minutes = 0
            if (departure != null && arrival != null) {
                val travelTime = arrival - departure
                val travelHours = travelTime / 3600
                hours = abs(travelHours.toInt())
                minutes = abs(((travelTime - (travelHours * 3600)) / 60).toInt())
            }
            return Pair(hours, minutes)
        }

        /**
         * Parsing uses the Italian locale; only year, month and day are copied onto a Calendar of
         * now, and a parse failure prints the stack trace and returns null.
         */
        fun getCalendarFromString(data: String, dataFormat: String): Calendar?{
            val datePatternOne = SimpleDateFormat(dataFormat, Locale.ITALY)
            try {
                val parseDate = datePatternOne.parse(data)
                val returnCal = Calendar.getInstance()
                returnCal.set(Calendar.YEAR, parseDate.getYearFromDate())
                returnCal.set(Calendar.MONTH, parseDate.getMonthValueFromDate()-1)
                returnCal.set(Calendar.DATE, parseDate.getDayOfMonthFromDate())
                return returnCal
            }catch (ex: ParseException){
                ex.printStackTrace()
                return null
            }
        }

        /**
         * The list's month is one-based and is lowered by one for Calendar; a short list gives
         * null instead of throwing.
         */
        fun getTimeFromList(list: List<Int>):Long? {
            return try {
                val cal = Calendar.getInstance()
                cal.set(Calendar.YEAR, list[0])
                cal.set(Calendar.MONTH, list[1]-1)
                cal.set(Calendar.DATE, list[2])
                cal.timeInMillis
            }catch (e: Exception){
                null
            }
        }

        fun getFormattedData(format: String, timeMillis: Long?): String{
            // A null time yields an empty string rather than a formatted date.
            timeMillis?:return ""
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            return sdf.format(timeMillis)
        }

        /**
         * Each cutoff is today shifted back 12, 4 or 1 whole years, keeping the current month, day
         * and time. Adult is before 12 years ago, child between 12 and 4, infant between 4 and 1,
         * newborn within the last year. All bounds are strict, so a birthdate exactly at a cutoff
         * matches neither neighbouring band. Example: a birthdate 5 years ago is valid only for
         * CHILD.
         */
        fun isAgeValid(birthdate: Calendar, passengerAge: TBPassengerAgeUI): Boolean{
            val calTemp = Calendar.getInstance()
            val tempReference = Calendar.getInstance()
            val todayYear = calTemp.get(Calendar.YEAR)
            return when(passengerAge){
                TBPassengerAgeUI.ADULT ->{
                    calTemp.set(Calendar.YEAR, todayYear - 12)
                    birthdate.before(calTemp)
                }
                TBPassengerAgeUI.CHILD ->{
                    calTemp.set(Calendar.YEAR, todayYear - 12)
                    tempReference.set(Calendar.YEAR, todayYear - 4)
                    birthdate.after(calTemp) && birthdate.before(tempReference)
                }
                TBPassengerAgeUI.INFANT ->{
                    calTemp.set(Calendar.YEAR, todayYear - 4)
                    tempReference.set(Calendar.YEAR, todayYear - 1)
                    birthdate.after(calTemp) && birthdate.before(tempReference)
                }
                TBPassengerAgeUI.NEWBORN ->{
                    calTemp.set(Calendar.YEAR, todayYear - 1)
                    birthdate.after(calTemp)
                }
            }
        }
    }
}

/*
 * Static helpers convert dates between strings, epoch milliseconds, Calendar objects and integer
 * lists ordered year, month, day. Most parsing helpers return null on failure instead of throwing.
 * getStringAsListDate is the exception and throws on malformed input. Calendars are built from the
 * current time with only year, month and day replaced, so their time of day is the moment of the
 * call.
 */
package co.fendetor.android.transpo.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateUtils {

    companion object {

        /**
         * A null time gives an empty string. Otherwise the milliseconds are formatted with the
         * given pattern in the default locale.
         */
        internal fun getFormattedData(format: String, time: Long?): String {
            return if (time == null) "" else {
                val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
                return simpleDateFormat.format(time)
            }
        }

        /**
         * Expects the list as year, month from 1 to 12, then day. The month is lowered by one for
         * Calendar's zero-based field. A list with fewer than three elements throws an index
         * exception, which is caught and returned as null.
         */
        internal fun getTimeFromList(dateList: List<Int>): Long? {
            try {
                val calendar = Calendar.getInstance()
                calendar[Calendar.YEAR] = dateList[0]
                calendar[Calendar.MONTH] = dateList[1] - 1
                calendar[Calendar.DAY_OF_MONTH] = dateList[2]
                return calendar.timeInMillis
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * The list is reversed into an unpadded day/month/year string, so [a, b, c] gives "c/b/a".
         * Any size other than three gives null.
         */
        internal fun getStringDateFromList(date: List<Int>): String? {
            return if (date.size == 3) {
                date[2].toString() + "/" + date[1].toString() + "/" + date[0].toString()
            } else null
        }

        // Splits a dash-separated date and returns its first three parts in reverse order
        internal fun getStringAsListDate(date: String?): ArrayList<Int>? {
            // Null input gives null. Fewer than three parts, or a non-numeric part, throws an
            // exception that is not caught here.
            date ?: return null

            // Trailing empty pieces are dropped, so "2000-03-05-" still yields [5, 3, 2000].
            val splitDate = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            return arrayListOf(
                splitDate[2].toInt(),
                splitDate[1].toInt(),
                splitDate[0].toInt(),
            )
        }

        /**
         * Parses in the Italian locale and copies year, month and day through the Date extensions
         * in DateUtilsKt. Only ParseException is caught and returned as null.
         */
        internal fun getCalendarFromString(data: String, dataFormat: String): Calendar? {

            val simpleDateFormat = SimpleDateFormat(dataFormat, Locale.ITALY)
            return try {
                val date = simpleDateFormat.parse(data)
                val c = Calendar.getInstance()

                c[Calendar.YEAR] = date.getYearFromDate()
                c[Calendar.MONTH] = date.getMonthValueFromDate() - 1
                c[Calendar.DAY_OF_MONTH] = date.getDayOfMonthFromDate()

                return c
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Parses with formatFrom, then reformats with formatTo, both in the default locale. For
         * example, "05/03/2000" read as "dd/MM/yyyy" and written as "yyyy-MM-dd" gives
         * "2000-03-05". Any exception gives null.
         */
        internal fun convertFormatDate(
            formattedData: String,
            formatFrom: String,
            formatTo: String
        ): String? {
            val simpleDateFormat = SimpleDateFormat(formatFrom, Locale.getDefault())
            return try {
                val time = simpleDateFormat.parse(formattedData)?.time
                val formattato = SimpleDateFormat(formatTo, Locale.getDefault())
                formattato.format(time)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Parses the same way as convertFormatDate but returns the Date without reformatting it,
         * or null on any exception.
         */
        internal fun getDateFromString(
            formattedData: String,
            formatFrom: String
        ): Date? {
            val simpleDateFormat = SimpleDateFormat(formatFrom, Locale.getDefault())
            return try {
                simpleDateFormat.parse(formattedData)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}

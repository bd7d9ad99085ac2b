/*
 * Converts java.util.Date for Gson. Writing gives epoch seconds or null. Reading accepts epoch
 * seconds, a [year, month, day] array or null.
 */
package com.quaderio.android.ticketlib.utility

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException
import java.util.Calendar
import java.util.Date

class DateLongFormatTypeAdapter : TypeAdapter<Date>() {
    @Throws(IOException::class)
    public override fun write(out: JsonWriter, date: Date?) {
        if (date != null) {
            // Milliseconds are divided down to whole seconds, so 1700000000999 ms is written as
            // 1700000000 and the sub-second part is lost.
            out.value(date.time / 1000)
        } else {
            if (out.serializeNulls) {
                out.nullValue()
            } else {
                // A null date is written as JSON null even when the writer skips nulls:
                // serializeNulls is turned on for this one value and then off again.
                out.serializeNulls = true
                out.nullValue()
                out.serializeNulls = false
            }
        }
    }

    @Throws(IOException::class)
    public override fun read(`in`: JsonReader): Date? {
        return if (`in`.peek() === JsonToken.BEGIN_ARRAY) {
            `in`.beginArray()
            val calendar = Calendar.getInstance()
            // The month counts from one, as Calendar.MONTH does not. The time of day comes from the
            // current clock.
            calendar[Calendar.YEAR] = `in`.nextInt()
            calendar[Calendar.MONTH] = `in`.nextInt() - 1
            calendar[Calendar.DAY_OF_MONTH] = `in`.nextInt()
            `in`.endArray()
            Date(calendar.timeInMillis)
        } else if (`in`.peek() === JsonToken.NULL) {
            `in`.nextNull()
            null
        } else {
            // Any other token is read as seconds and scaled back to milliseconds.
            Date(`in`.nextLong() * 1000)
        }
    }
}

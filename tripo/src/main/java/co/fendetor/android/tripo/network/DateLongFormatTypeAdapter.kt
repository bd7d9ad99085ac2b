package co.fendetor.android.tripo.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Calendar
import java.util.Date

class DateLongFormatTypeAdapter : TypeAdapter<Date>() {
    override fun write(out: JsonWriter, date: Date?) {
        if (date != null) {
            // Whole seconds only, so 1500 ms is written as 1.
            out.value(date.time / 1000)
        } else {
            // Writes a null even when the writer skips nulls, then restores that setting.
            if (!out.serializeNulls) {
                out.serializeNulls = true
                out.nullValue()
                out.serializeNulls = false
            } else {
                out.nullValue()
            }
        }
    }

    override fun read(ing: JsonReader): Date? {
        // An array is read as year, month, day into a Calendar; the month counts from one, so it is
        // lowered for Calendar.MONTH, and the time of day stays at the current clock.
        return if (ing.peek() === JsonToken.BEGIN_ARRAY) {
            ing.beginArray()
            val c = Calendar.getInstance()
            c.set(Calendar.YEAR, ing.nextInt())
            c.set(Calendar.MONTH, ing.nextInt() - 1)
            c.set(Calendar.DATE, ing.nextInt())
            ing.endArray()
            Date(c.timeInMillis)
        } else if (ing.peek() === JsonToken.NULL) {
            ing.nextNull()
            null
        } else{
            // Seconds become milliseconds, e.g. 90 becomes 90000.
            Date(ing.nextLong()*1000)
        }
    }

}

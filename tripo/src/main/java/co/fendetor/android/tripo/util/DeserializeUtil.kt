/*
 * Parses a raw trip result JSON object with Gson: trip options come from its "tripOptions" member
 * and passengers from its "passengers" member. Each function builds its own Gson with
 * DateLongFormatTypeAdapter for Date fields, and only the trip option parser also registers
 * Base64TypeAdapter for byte arrays. The raw member is traced only after parsing succeeds. Any
 * exception, such as a root that is not a JSON object, is traced with its stack trace, passed to
 * the crash reporter if Helper returns one, and turned into a fallback value instead of being
 * rethrown.
 */
package co.fendetor.android.tripo.util

import android.util.Log
import com.quaderio.android.core.config.retrofit.Base64TypeAdapter
import co.fendetor.android.tripo.network.DateLongFormatTypeAdapter
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.TripOption
import com.quaderio.android.model.v3.TripPassenger
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Returns null when parsing throws, and also when the root or its "tripOptions" member is missing,
 * because Gson yields null for a null element.
 */
fun deserializeTripOptions(tripResultRaw: JsonElement?): List<TripOption>? {
    return try {
        val tripOptionsBacchus = tripResultRaw?.asJsonObject?.get("tripOptions")
        val tripOptions = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateLongFormatTypeAdapter())
            .registerTypeAdapter(ByteArray::class.java, Base64TypeAdapter())
            .create().fromJson<List<TripOption>>(tripOptionsBacchus, object : TypeToken<List<TripOption>>() {
            }.type)
        Helper.traceD(
            "deserializeTripOption",
            "-------------------------------",
            true
        )
        Helper.traceD("deserializeTripOption", "$tripOptionsBacchus", true)
        tripOptions
    } catch (e: java.lang.Exception) {
        Helper.traceE(
            "deserializeTripOption",
            Log.getStackTraceString(e), true
        )
        Helper.getCrashReport()?.invoke("Tripo deserializeTripOptions", e, null)
        null
    }
}

fun deserializePassengers(tripResultRaw: JsonElement?): ArrayList<TripPassenger> {
    return try {
        val tripPassengersTripo = tripResultRaw?.asJsonObject?.get("passengers")
        val tripsPassengersFinal: ArrayList<TripPassenger> = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateLongFormatTypeAdapter())
            .create().fromJson<ArrayList<TripPassenger>>(tripPassengersTripo, object : TypeToken<ArrayList<TripPassenger>>() {
            }.type)
        Helper.traceD(
            "deserializeTripPassenger",
            "-------------------------------",
            true
        )
        Helper.traceD("deserializeTripPassenger", "$tripPassengersTripo", true)
        tripsPassengersFinal
    } catch (e: Exception) {
        Helper.traceE(
            "deserializeTripPassenger",
            Log.getStackTraceString(e), true
        )
        Helper.getCrashReport()?.invoke("Tripo deserializePassengers", e, null)
        // On failure this returns an empty list, not null as deserializeTripOptions does.
        ArrayList()
    }
}

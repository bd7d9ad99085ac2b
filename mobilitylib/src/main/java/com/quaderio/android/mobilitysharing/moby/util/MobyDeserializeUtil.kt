/*
 * Pulls one named member out of a JSON response object and maps it to a model with Gson, one
 * function per member. Each call builds its own Gson, registering DateLongFormatTypeAdapter for
 * Date and, for trip options, Base64TypeAdapter for ByteArray. Exceptions never propagate: each is
 * logged with its stack trace and turned into null, or into an empty list for passengers.
 * Successful parses log the raw member at debug level.
 */
package com.quaderio.android.mobilitysharing.moby.util

import android.util.Log
import com.quaderio.android.core.config.retrofit.Base64TypeAdapter
import com.quaderio.android.core.config.retrofit.DateLongFormatTypeAdapter
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.StartBookingMobyActiveTicketDelegate
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.BookingInfo
import com.quaderio.android.model.v3.BookingResponse
import com.quaderio.android.model.v3.TripOption
import com.quaderio.android.model.v3.TripPassenger
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.util.Date

fun JsonElement?.deserializeTripOption(): TripOption? {
    try {
        val responseBody = this
        // A null receiver or an absent tripOption member leaves data null, and Gson returns null
        // for a null element, so null comes back without reaching the catch. A receiver that is
        // not a JSON object makes asJsonObject throw, and the catch absorbs it.
        val data = responseBody?.asJsonObject?.get("tripOption")

        val tripOption = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateLongFormatTypeAdapter())
            .registerTypeAdapter(ByteArray::class.java, Base64TypeAdapter())
            .create()
            .fromJson<TripOption>(
                data,
                object : TypeToken<TripOption>() {}.type
            )
        Helper.traceD("deserializeTripOption", "-------------------------------", true)
        // data.toString() prints "null" when the member was missing.
        Helper.traceD("deserializeTripOption", data.toString(), true)
        return tripOption

    } catch (ex: Exception) {
        Helper.traceE("deserializeTripOption", Log.getStackTraceString(ex), true)
    }
    return null
}

fun JsonElement?.deserializePassengers(): ArrayList<TripPassenger> {
    try {
        val responseBody = this
        val data = responseBody?.asJsonObject?.get("passengers")

        // Only the Date adapter is registered here, unlike the trip option parsers.
        val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateLongFormatTypeAdapter())
            .create()

        // The anonymous TypeToken keeps the list's element type, so Gson builds TripPassenger
        // objects instead of maps. Assigning to a non-null type makes Kotlin check the result, so
        // a missing passengers member throws and ends in the catch, which returns an empty list.
        val passengers: ArrayList<TripPassenger> = gson.fromJson<ArrayList<TripPassenger>>(
            data,
            object : TypeToken<ArrayList<TripPassenger>>() {}.type
        )
        Helper.traceD("deserializeTripPassenger", "-------------------------------", true)
        Helper.traceD("deserializeTripPassenger", data.toString(), true)
        return passengers

    } catch (ex: Exception) {
        Helper.traceE("deserializeTripPassenger", Log.getStackTraceString(ex), true)
    }
    return arrayListOf()
}

/**
 * Returns null, not an empty list, when the tripOptions member is missing or parsing fails, so
 * callers must handle null.
 */
fun JsonElement?.deserializeTripOptions(): List<TripOption>? {
    try {
        val responseBody = this
        val data = responseBody?.asJsonObject?.get("tripOptions")

        val tripOptions = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateLongFormatTypeAdapter())
            .registerTypeAdapter(ByteArray::class.java, Base64TypeAdapter())
            .create()
            .fromJson<List<TripOption>>(
                data,
                object : TypeToken<List<TripOption>>() {}.type
            )
        Helper.traceD("deserializeTripOption", "-------------------------------", true)
        Helper.traceD("deserializeTripOption", data.toString(), true)
        return tripOptions

    } catch (ex: Exception) {
        Helper.traceE("deserializeTripOption", Log.getStackTraceString(ex), true)
    }
    return null
}

/**
 * Follows the same flow as deserializeTripOption, but reads returnTripOption.
 */
fun JsonElement?.deserializeReturnTripOption(): TripOption? {
    try {
        val responseBody = this
        val data = responseBody?.asJsonObject?.get("returnTripOption")

        val returnTripOption = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateLongFormatTypeAdapter())
            .registerTypeAdapter(ByteArray::class.java, Base64TypeAdapter())
            .create()
            .fromJson<TripOption>(
                data,
                object : TypeToken<TripOption>() {}.type
            )
        Helper.traceD("deserializeReturnTripOption", "-------------------------------", true)
        Helper.traceD("deserializeReturnTripOption", data.toString(), true)
        return returnTripOption

    } catch (ex: Exception) {
        Helper.traceE("deserializeReturnTripOption", Log.getStackTraceString(ex), true)
    }
    return null
}

fun JsonElement?.deserializeTravelId(): Int? {
    try {
        val responseBody = this
        val data = responseBody?.asJsonObject?.get("travelId")

        // No adapters are registered. A non-numeric travelId makes fromJson throw, and the error
        // is logged under the delegate's tag.
        return GsonBuilder()
            .create()
            .fromJson<Int>(
                data,
                object : TypeToken<Int>() {}.type
            )

    } catch (ex: Exception) {
        Helper.traceE(StartBookingMobyActiveTicketDelegate.LOG_DELEGATE, Log.getStackTraceString(ex), true)
    }
    return null
}

fun JsonElement?.deserializeBookingResponse(): BookingResponse? {
    try {
        val responseBody = this
        // Reads the confirmOptionResponse member, registering only the Date adapter.
        val data = responseBody?.asJsonObject?.get("confirmOptionResponse")
        val bookingResponse = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateLongFormatTypeAdapter())
            .create()
            .fromJson<BookingResponse>(
                data,
                object : TypeToken<BookingResponse>() {}.type
            )
        Helper.traceD("BookingResponse", "-------------------------------", true)
        // Logs the whole response body before the member itself, as deserializeBookingInfo also
        // does.
        Helper.traceD("BookingResponse", this.toString(), true)
        Helper.traceD("BookingResponse", data.toString(), true)
        return bookingResponse

    } catch (ex: Exception) {
        Helper.traceE("BookingResponse", Log.getStackTraceString(ex), true)
    }
    return null
}

fun JsonElement?.deserializeBookingInfo(): BookingInfo? {
    try {
        val responseBody = this
        val data = responseBody?.asJsonObject?.get("bookingInfo")
        // Only the Date adapter is registered. Debug lines use the BookingInfo tag, but errors are
        // logged under StartBookingMobyActiveTicketDelegate.LOG_DELEGATE.
        val bookingInfo = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateLongFormatTypeAdapter())
            .create()
            .fromJson<BookingInfo>(
                data,
                object : TypeToken<BookingInfo>() {}.type
            )
        Helper.traceD("BookingInfo", "-------------------------------", true)
        Helper.traceD("BookingInfo", this.toString(), true)
        Helper.traceD("BookingInfo", data.toString(), true)
        return bookingInfo

    } catch (ex: Exception) {
        Helper.traceE(StartBookingMobyActiveTicketDelegate.LOG_DELEGATE, Log.getStackTraceString(ex), true)
    }
    return null
}

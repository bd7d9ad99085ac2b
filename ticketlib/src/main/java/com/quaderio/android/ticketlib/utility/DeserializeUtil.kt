/*
 * Builds ticket data from a trip JSON object. Two functions pull the passengers and tripOptions
 * arrays out with Gson, reading timestamps through DateLongFormatTypeAdapter. createTicket then
 * turns one option and the passenger list into a Ticket. Parse errors are logged and swallowed, so
 * callers get a default value instead of an exception.
 */
package com.quaderio.android.ticketlib.utility

import android.content.Context
import android.util.Log

import androidx.core.content.ContextCompat

import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.Trip
import com.quaderio.android.model.v3.TripGroup
import com.quaderio.android.model.v3.TripOption
import com.quaderio.android.model.v3.TripPassenger
import com.quaderio.android.ticketlib.R
import com.quaderio.android.core.config.retrofit.Base64TypeAdapter
import com.quaderio.android.ticketlib.model.Ticket
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.util.Date
import java.util.Locale

fun deserializePassengers(element: JsonElement?): ArrayList<TripPassenger> {
    // Starts empty, so an exception during parsing returns an empty list.
    var tripPassenger = ArrayList<TripPassenger>()
    try {
        val json = element?.asJsonObject?.get("passengers")
        val gson =
            GsonBuilder().registerTypeAdapter(Date::class.java, DateLongFormatTypeAdapter()).create()
        val passengersType = object : TypeToken<ArrayList<TripPassenger>>() {}.type
        tripPassenger = gson.fromJson(json, passengersType)
        Helper.traceD("deserializeTripPassenger", "-------------------------------", true)
        Helper.traceD("deserializeTripPassenger", json.toString(), true)
    } catch (e: Exception) {
        Helper.traceE("deserializeTripPassenger", Log.getStackTraceString(e), true)
    }
    return tripPassenger
}

fun deserializeTripOptions(element: JsonElement?): List<TripOption>? {
    // Stays null when parsing throws.
    var tripOptions: List<TripOption>? = null
    try {
        val json = element?.asJsonObject?.get("tripOptions")
        // Byte arrays are also registered here and decoded by Base64TypeAdapter, which the
        // passengers parser does not do.
        val gson =
            GsonBuilder().registerTypeAdapter(Date::class.java, DateLongFormatTypeAdapter())
                .registerTypeAdapter(ByteArray::class.java, Base64TypeAdapter()).create()
        val tripOptionsType = object : TypeToken<List<TripOption>?>() {}.type
        tripOptions = gson.fromJson(json, tripOptionsType)
        Helper.traceD("deserializeTripOption", "-------------------------------", true)
        Helper.traceD("deserializeTripOption", json.toString(), true)
    } catch (e: Exception) {
        Helper.traceE("deserializeTripOption", Log.getStackTraceString(e), true)
    }
    return tripOptions
}

fun createTicket(
    context: Context,
    option: TripOption,
    passengers: List<TripPassenger>
): Ticket {
    // Only the first trip of the first trip group is read. An empty list throws, and the casts
    // assume those element types.
    val trip = (option.tripGroups[0] as TripGroup).trips[0] as Trip
    // Two or more passengers give "N passeggeri". One, or zero, gives "N passeggero".
    val numberPassenger: String =
        if (passengers.size > 1) "${passengers.size} passeggeri" else "${passengers.size} passeggero"
    // Departure and arrival short names with their descriptions, separated by blank lines, then
    // the disclaimer. This text becomes the ticket's message, while validTo is set empty.
    val validTo = trip.departureLocation.shortName + ":\n" +
            trip.departureLocation.description + "\n\n" +
            trip.arrivalLocation.shortName + ":\n" +
            trip.arrivalLocation.description + "\n\n" +
            context.resources.getString(R.string.terravision_ticket_disclaimer)
    // The !! on the logo, QR code and PNR throws if any is missing. passengerInfo is the first
    // passenger's full name, or empty.
    return Ticket(
        toolbarTitle = context.getString(R.string.your_ticket).uppercase(Locale.getDefault()),
        logo = ContextCompat.getDrawable(context, R.drawable.terravision)!!,
        title = "${trip.departureLocation.name} > ${trip.arrivalLocation.name}",
        subtitle = numberPassenger,
        qrCode = trip.qrCode!!,
        pnr = trip.pnr!!,
        ticketCode = "",
        ticketType = "",
        passengerInfo = passengers.firstOrNull()?.let { "${it.firstName} ${it.lastName}" } ?: "",
        validFrom = trip.departureTime,
        validTo = "",
        message = validTo
    )
}

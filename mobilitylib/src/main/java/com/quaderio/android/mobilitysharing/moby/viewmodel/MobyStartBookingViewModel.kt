package com.quaderio.android.mobilitysharing.moby.viewmodel

import com.quaderio.android.mobilitysharing.moby.models.RouteUi
import com.quaderio.android.mobilitysharing.moby.util.toDate
import com.quaderio.android.model.v3.ExtendedRoute
import com.quaderio.android.model.v3.ScheduledTrip

import java.util.Calendar
import java.util.Date

// Current time, or the trip's departure date when that lies in the future.
fun ScheduledTrip.toCalendar(): Calendar {
    val cal = Calendar.getInstance()
    if (cal.time.before(departureDate.toDate())) {
        // Clears all fields before taking the departure date, unlike the Date overload below.
        cal.clear()
        cal.time = departureDate.toDate()
    }
    return cal
}

// Current time, or the given date when that lies in the future.
fun Date.toCalendar(): Calendar {
    val cal = Calendar.getInstance()
    if (cal.time.before(this)) {
        cal.time = this
    }
    return cal
}

fun ExtendedRoute.toRouteUi() = RouteUi(
    arrivalZone,
    code,
    departureZone,
    docData,
    label,
    mandatoryDoc,
    false,
    false,
)

/**
 * Keeps every field of this route but sets the first flag to true and the second to false;
 * toRouteUi leaves both false.
 */
internal fun RouteUi.toRoutePreferred() = RouteUi(
    arrivalZone,
    code,
    departureZone,
    docData,
    label,
    mandatoryDoc,
    true,
    false,
)

/*
 * Formats trip data for display and fetches PDF documents. getVoyageDetails reads a Trip's
 * transport mean, times and locations into a VoyageContainer of display strings, keeping a
 * placeholder when the trip is null. composeTrainNamesString joins the transport names of several
 * trips. downloadPdf opens a PDF already on the device, or starts an authorized download into a
 * folder picked by a file-provider check.
 */
package co.fendetor.android.tripo.util

import android.content.Context
import android.net.Uri
import android.os.Environment

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.TripBookingVectors
import co.fendetor.android.tripo.models.VoyageContainer

import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.model.utility.java.DownloadUtil
import com.quaderio.android.model.v3.Trip

import java.io.File

/**
 * With a null trip the result keeps the placeholder route and time, a null icon and date, and
 * index as paxNumber (-1 by default).
 */
fun getVoyageDetails(
    trip: Trip?,
    context: Context,
    index: Int = -1
): VoyageContainer {

    var date: String? = null

    var route: String = context.getString(R.string.tripo_default_no_value)
    var time: String = context.getString(R.string.tripo_default_no_value)

    var icon: Int? = null
    if (trip != null) {
        with(trip.departureTransportMean) {
            icon = TripBookingVectors.revolveImageIdByString(
                operatorName, classificationName
            )
        }
        // Despite its name, date holds the trimmed transport mean name, which becomes vectorOne.
        date = trip.departureTransportMean.name.trim()

        val departureTime: String = context.getString(
            R.string.tripo_arrive_time,
            context.getHourStringFromDate(trip.departureTime.toDate()),
            context.getMinuteStringFromDate(trip.departureTime.toDate())
        )
        val arrivalTime: String = context.getString(
            R.string.tripo_arrive_time,
            context.getHourStringFromDate(trip.arrivalTime.toDate()),
            context.getMinuteStringFromDate(trip.arrivalTime.toDate())
        )

        val voyageSummaryText = "$departureTime - $arrivalTime"
        // The pair is read as hours in first and minutes in second.
        val hoursMins = DateUtils.getTravelHours(trip.departureTime, trip.arrivalTime)
        // Picks a format by which parts are non-zero. For example, 2 h 15 min uses the full
        // format, 0 h 40 min the minutes-only one and 3 h 0 min the hours-only one. 0 h 0 min also
        // falls to hours-only and prints 0.
        val travelTime: String = when {
            hoursMins.first != 0 && hoursMins.second != 0 -> context.getString(
                R.string.tripo_travel_time_for_string,
                hoursMins.first.toString(),
                hoursMins.second.toString()
            )
            hoursMins.first == 0 && hoursMins.second != 0 -> context.getString(
                R.string.tripo_travel_time_no_hour_for_string,
                hoursMins.second.toString()
            )
            else -> context.getString(
                R.string.tripo_travel_time_no_min_for_string,
                hoursMins.first.toString()
            )
        }

        // The formatted departure date comes first, then the departure–arrival span, then the
        // travel time in parentheses.
        time = "${
            context.formatDateForVoyageSelection(
                trip.departureTime.toDate()
            )
        }, $voyageSummaryText ($travelTime)"

        route = "${trip.departureLocation.name} - ${trip.arrivalLocation.name}"
    }

    return VoyageContainer(
        logoOne = icon,
        vectorOne = date,
        paxNumber = index,
        places = route,
        timeTravelInfo = time
    )
}

/**
 * Items are joined with " - ", with none after the last; an empty list gives "". A missing
 * classification prints as nothing and a missing transport mean's name as "n/a".
 */
fun ArrayList<Trip>.composeTrainNamesString(): String {
    var names = ""
    this.forEachIndexed { index, item ->
        names += "${item.departureTransportMean?.classificationName ?: ""} ${item.departureTransportMean?.name ?: "n/a"}${if (index != this.lastIndex) " - " else ""}"
    }
    return names
}

fun downloadPdf(context: Context, uri: String, name: String) {
    // The temp file only feeds checkFileFileProvider and is deleted at once.
    val file = File.createTempFile("test", ".pdf")
    val fileProvider = DownloadUtil.checkFileFileProvider(context, file, uri)
    file.delete()

    // If the provider check passes, the file goes in the app's external files folder; otherwise it
    // goes in the public Downloads directory.
    val destination = if (fileProvider) {
        File(
            context.getExternalFilesDir(DownloadUtil.FOLDER_FILE_DOWNLOADED),
            name
        )
    } else {
        File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            name
        )
    }

    // A file already saved under the same name is opened, not downloaded again.
    if (destination.exists()) {
        if (fileProvider) {
            DownloadUtil.openFileFileProvider(context, destination, destination.absolutePath)
        } else {
            TripoStart.openPdfFileContractResult?.launch(Uri.fromFile(destination))
        }
    } else {
        // The last argument is true only when the public Downloads location is used.
        DownloadUtil.download(
            uri,
            name,
            context,
            "authorization",
            HelperKotlinNetwork.getAuthHeader(),
            !fileProvider
        )
    }
}

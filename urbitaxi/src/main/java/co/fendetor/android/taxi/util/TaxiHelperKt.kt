/*
 * Kotlin extensions on Ride that map its status and provider to icons, vouchers and capabilities,
 * plus a helper that opens the phone dialer.
 */
@file:JvmName("TaxiHelperKt")

package co.fendetor.android.taxi.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import co.fendetor.android.taxi.R

import com.quaderio.android.model.v3.Provider
import com.quaderio.android.model.v3.Ride

val REQUEST_TAXI_CODE = 201

fun Ride.getImageStatus() : Int{
    // Statuses without an icon, including finished, map to 0, meaning no drawable resource.
    return when (status) {
        Ride.Status.confirmed -> R.drawable.ic_ride_confirmed
        Ride.Status.way, Ride.Status.waiting -> R.drawable.ic_ride_ontheway
        Ride.Status.running -> R.drawable.ic_ride_ongoing
        else -> 0
    }
}

fun Ride.isNotRunningOrFinished(): Boolean = status != Ride.Status.running && status != Ride.Status.finished

fun Ride.getVoucherByProvider(): String? {
    // An empty or null voucher yields null even for wetaxi, whose shown code is the license plate
    // instead.
    return if (voucher.isNullOrEmpty()) {
        null
    } else if (provider == Provider.wetaxi.name) {
        licensePlate
    } else {
        voucher
    }
}

fun Ride.supportPolingFly(): Boolean {
    // Names are compared ignoring case, and a null provider counts as supported.
    return !provider.equals(Provider.wetaxi.name, ignoreCase = true)
}

fun Ride.isScheduledReservable() = features?.supportsScheduledReservation ?: false

fun Ride.canGetDriverPhoneNumber(): Boolean {
    return status == Ride.Status.confirmed || status == Ride.Status.way || status == Ride.Status.waiting
}

fun Context.callExternal(phone: String) {
    // ACTION_DIAL only fills in the number; the user still has to place the call.
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = Uri.parse("tel:$phone")
    // A device without a dialer, such as a Wi-Fi-only tablet, has nothing to open.
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}

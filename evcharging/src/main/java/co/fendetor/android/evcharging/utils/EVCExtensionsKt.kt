/*
 * Small helpers for the charging screens, each standing alone: they turn provider names, locales,
 * timestamps, reservations and connector standards into resource ids or display text. Others open
 * the dialer, a browser, a navigation app or the support dialog through intents or the given
 * FragmentManager. Timestamp inputs are epoch seconds, multiplied by 1000 to compare with
 * System.currentTimeMillis().
 */
package co.fendetor.android.evcharging.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import co.fendetor.android.evcharging.R
import co.fendetor.android.evcharging.presentation.ui.EVCSupportDialogFragment

import com.quaderio.android.model.v3.Coordinates
import com.quaderio.android.model.v3.OcpiConnectorDto
import com.quaderio.android.model.v3.OcpiReservationDto

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Extension function to get the id of the drawable of an EVC provider
 * @return The integer id of the drawable
 */
fun String.getProviderLogoId(context: Context): Int {
    // For receiver "foo" the looked-up name is "ic_foo_logo"; getIdentifier returns 0 when no
    // drawable has that name, so callers should treat 0 as missing.
    val resourceIdentifier = "ic_" + this + "_logo"
    return context.resources.getIdentifier(resourceIdentifier, "drawable", context.packageName)
}

/**
 * Extension function to return a locale string with language_country
 * @return String
 */
fun Locale.getBaseString(): String {
    // Locale("it", "IT") gives "it_IT"; a locale with no country still keeps the underscore,
    // giving "it_".
    return "${this.language}_${this.country}"
}

/**
 * Utility function to obtain a format of elapsed time
 * @param seconds Seconds to format
 * @param format "%02d:%02d:%02d" for hours:minutes:seconds, anything else for "h min"
 */
fun getElapsedTimeFormat(
    seconds: Long,
    format: String,
    now:Long? = null,
    showLessThanOneMinute: Boolean = false
) : String {
    // offset is the time elapsed since the epoch-second timestamp, e.g. a start 3725 s before now
    // gives 3,725,000 ms.
    val offset = (now ?: System.currentTimeMillis()) - (seconds * 1000)
    // Checked before any formatting, so anything under 60 s returns the fixed text whatever format
    // was asked for.
    if (showLessThanOneMinute && TimeUnit.MILLISECONDS.toMinutes(offset) == 0L) return "< 1 min"
    return when(format){
        "%02d:%02d:%02d" -> {
            String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(offset),
                TimeUnit.MILLISECONDS.toMinutes(offset) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(offset) % TimeUnit.MINUTES.toSeconds(1)
            )
        }
        else -> {
            // Any other format string only selects this branch and is otherwise ignored; the same
            // offset prints "1 h 2 min", with seconds dropped.
            String.format(
                "%d h %d min",
                TimeUnit.MILLISECONDS.toHours(offset),
                TimeUnit.MILLISECONDS.toMinutes(offset) % TimeUnit.HOURS.toMinutes(1)
            )
        }
    }
}

/**
 * Calculate the remaining time in minutes
 * @param seconds Time to format
 */
fun getRemainingMinutes(
    seconds: Long
) : String {
    val now =  System.currentTimeMillis()
    val remaining = (seconds * 1000)
    // A timestamp at or before now yields an empty string rather than a zero.
    return if (remaining > now) {
        val offset = remaining - now
        val millis = TimeUnit.MILLISECONDS.toMinutes(offset)
        // Only whole minutes above one are printed, zero-padded, e.g. 300,000 ms left gives "05
        // min"; smaller values give the fixed text.
        if (millis > 1)
            String.format(
                "%02d min",
                millis
            )
        else {
            "< 1 min"
        }
    } else {
        ""
    }
}

/**
 * Utility function that open an External Map App to view the station position
 */
fun Coordinates.openDirectionsMap(
    context: Context
) {
    val mapUrl = "google.navigation:q=${this.lat},${this.lon}"
    val gmmIntentUri = Uri.parse(mapUrl)
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
    // When no installed app handles the navigation scheme, the call silently does nothing.
    if (mapIntent.resolveActivity(context.packageManager) != null){
        context.startActivity(mapIntent)
    }

}

/**
 * Percentage of the reservation time still left, from created and expiration in epoch seconds:
 * created 1000, expiration 1600 and now at 1300 s give 300,000 * 100 / 600,000 = 50.
 */
fun OcpiReservationDto.getReservationProgress() : Int {
    val durationSeconds = this.expiration - this.created
    val durationMillis = durationSeconds * 1000
    val remainingMillis = this.expiration * 1000 - System.currentTimeMillis()
    return ((remainingMillis * 100) / durationMillis).toInt()
}

/**
 * Standards not listed map to -1, which is not a valid resource id, so callers must check before
 * using it.
 */
fun OcpiConnectorDto.Standard.getIconId() : Int {
    return when(this){
        OcpiConnectorDto.Standard.CHADEMO -> R.drawable.evc_ic_plug_chademo
        OcpiConnectorDto.Standard.IEC_62196_T1_COMBO -> R.drawable.evc_ic_plug_ccs1
        OcpiConnectorDto.Standard.IEC_62196_T2_COMBO -> R.drawable.evc_ic_plug_ccs2
        OcpiConnectorDto.Standard.IEC_62196_T1 -> R.drawable.evc_ic_plug_type_1_j1772
        OcpiConnectorDto.Standard.IEC_62196_T2 -> R.drawable.evc_ic_plug_type_2
        OcpiConnectorDto.Standard.IEC_62196_T3A -> R.drawable.evc_ic_plug_type_3a
        OcpiConnectorDto.Standard.DOMESTIC_I -> R.drawable.evc_ic_plug_type_1
        OcpiConnectorDto.Standard.DOMESTIC_F -> R.drawable.evc_ic_plug_type_f_schuko
        else -> -1
    }
}

fun Context.callExternal(phone : String) {
    // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
    // call.
    val callIntent = Intent(Intent.ACTION_DIAL)
    callIntent.data = Uri.parse("tel:$phone")
    // A device without a dialer, such as a Wi-Fi-only tablet, has nothing to open.
    try {
        this.startActivity(callIntent)
    } catch (e: ActivityNotFoundException) {
    }
}

fun Context.webExternal(url: String) {
    val webUrl: Uri = Uri.parse(url)
    val webIntent = Intent(Intent.ACTION_VIEW, webUrl)
    val title = this.getString(R.string.evc_choose_browser)
    val chooser = Intent.createChooser(webIntent, title)

    // The check is made on the plain view intent, not the chooser wrapper, so the toast appears
    // whenever no app can open the URL.
    if (webIntent.resolveActivity(this.packageManager) != null) {
        this.startActivity(chooser)
    } else {
        Toast.makeText(this, getString(R.string.evc_error_no_browser), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Builds the support dialog from the provider name, phone and optional info and shows it on this
 * manager with an empty tag.
 */
fun FragmentManager.showSupportView(providerName: String, supportPhone: String, supportInfo: String? = null) {
    EVCSupportDialogFragment
            .newInstance(providerName, supportPhone, supportInfo)
            .show(this, "")
}

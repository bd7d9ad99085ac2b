package co.fendetor.android.urbiscan.utils

import android.content.Intent
import androidx.fragment.app.Fragment
import co.fendetor.android.urbiscan.camerax.CameraXPortraitActivity
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

class ScanUtils {
    companion object {
        // Labelled lines of an EU driving licence as OCR reads them: "1." surname, "2." name,
        // "3." birth date and place, "4a." issue date, "4b." expiry date, "4c." issuer, "5." number.
        // Each match keeps its label; DrivingLicenseVM takes the value out of it.
        val DL_LAST_NAME_REGEX = Regex("(?m)^1\\.[^\\n]+")
        val DL_FIRST_NAME_REGEX = Regex("(?m)^2\\.[^\\n]+")
        val DL_BIRTH_DATE_REGEX = Regex("(?m)^3\\.[^\\n]+")
        // The place after the birth date, without the label.
        val DL_BIRTH_CITY_REGEX = Regex("(?m)(?<=^3\\.\\s?\\d{2}/\\d{2}/\\d{2}\\s)[^\\n]+")
        val DL_ISSUING_DATE_REGEX = Regex("4a\\.[^\\n]+")
        val DL_EXPIRY_DATE_REGEX = Regex("4b\\.[^\\n]+")
        val DL_ISSUING_ORG_REGEX = Regex("4c\\.[^\\n]+")
        val DL_ID_LICENSE_REGEX = Regex("(?m)^5\\.[^\\n]+")

        /** The first part of text that regex matches, or null. */
        fun matchRegex(text: String, regex: Regex): String? = regex.find(text)?.value

        /** Opens the portrait capture; its result carries the photo as "urbiscan_portrait_bitmap". */
        fun openCameraPortrait(fragment: Fragment, requestCode: Int) {
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(Intent(fragment.requireContext(), CameraXPortraitActivity::class.java), requestCode)
        }
    }
}

/** Epoch milliseconds of this date written in format, or null when it does not parse. */
fun String.convertStringDateToLong(format: String): Long? =
    SimpleDateFormat(format, Locale.getDefault()).apply { isLenient = false }.parse(this, ParsePosition(0))?.time

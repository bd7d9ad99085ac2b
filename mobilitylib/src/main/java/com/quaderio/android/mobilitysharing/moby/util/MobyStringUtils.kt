/*
 * Top-level helpers that turn numbers, weekday and month indices, route strings and estimate
 * responses into display text, and that check form fields. Most are Context extensions, so they
 * can return the shared moby_default_no_value string when input is null, empty or out of range.
 * The number formatters follow the device's default locale for separators.
 */
package com.quaderio.android.mobilitysharing.moby.util

import android.content.Context
import android.util.Patterns

import co.fendetor.android.tripo.R.string as TripoString

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.model.v3.ExtendedEstimatesResponse

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Only the start is anchored. In a whole-string match, .* takes everything before the last
 * character, so any text whose final character is in the bracket set passes.
 */
const val NAME_SURNAME_REGEX = "^.*[a-zA-Z 'àéèìíòùäëïöüçÀÄÈËÌÏÒÖÙÜ_-]"

// PASSANGER DETAIL
fun Context.getPassengerDetailTitleText(value: Int): String {
    // Only values above 1 use the plural label, so 0 and negative values get the singular one,
    // e.g. "0 " plus the singular label.
    return if (value > 1) "$value " + getString(R.string.moby_passengers_label)
    else "$value " + getString(R.string.moby_passenger_label)
}

fun fromCentToEuro(integer: Int?, context: Context): String {
    return if (integer != null) {
        // Cents are divided as a double before formatting, e.g. 1250 becomes 12.5 and then
        // "12.50", and 123456 becomes "1,234.56" in an English locale.
        context.formatNumberToString(BigDecimal(integer / 100.0))
    } else context.getString(TripoString.tripo_default_no_value)
}

fun String.formatTextWithEuro(): String {
    // The euro sign is appended directly, with no space: "12.50" becomes "12.50€".
    return "$this€"
}

fun Context.getDeparturePlace(input: String?): String {
    return input?.let {
        if (it.isEmpty()) getString(R.string.moby_default_no_value)
        else it.split(" - ")[0]
    } ?: getString(R.string.moby_default_no_value)
}

fun Context.getArrivalPlace(input: String?): String {
    return input?.let {
        // Takes the second " - " segment, so input with no separator falls back to the default
        // string. With three segments, the middle one is returned.
        if (it.isEmpty()) getString(R.string.moby_default_no_value)
        else it.split(" - ").getOrNull(1) ?: getString(R.string.moby_default_no_value)
    } ?: getString(R.string.moby_default_no_value)
}

fun Context.formatNumberWithTwoDecimals(decimal: BigDecimal?): String {
    return decimal?.let {
        // Unlike formatNumberToString, there is no grouping separator here. The output keeps
        // exactly two decimals, e.g. 5 gives "5.00".
        val df = DecimalFormat("0.00")
        df.format(it).toString()
    } ?: getString(R.string.moby_default_no_value)
}

fun Context.formatNumberToString(decimal: BigDecimal?): String {
    return decimal?.let { String.format("%,.2f", it)
    } ?: getString(R.string.moby_default_no_value)
}

fun Context.convertDay(day: Int): String {
    // 1 maps to Sunday and 7 to Saturday. Any other value falls through to the default string.
    when(day) {
        1 -> return getString(R.string.moby_sunday)
        2 -> return getString(R.string.moby_monday)
        3 -> return getString(R.string.moby_thuesday)
        4 -> return getString(R.string.moby_wednesday)
        5 -> return getString(R.string.moby_thursday)
        6 -> return getString(R.string.moby_friday)
        7 -> return getString(R.string.moby_saturday)
    }
    return getString(R.string.moby_default_no_value)
}

fun Context.convertMonth(month: Int): String {
    // Months are zero-based: 0 is the first month and 11 the last.
    when(month) {
        0 -> return getString(R.string.moby_gennaio)
        1 -> return getString(R.string.moby_febbraio)
        2 -> return getString(R.string.moby_marzo)
        3 -> return getString(R.string.moby_aprile)
        4 -> return getString(R.string.moby_maggio)
        5 -> return getString(R.string.moby_giugno)
        6 -> return getString(R.string.moby_luglio)
        7 -> return getString(R.string.moby_agosto)
        8 -> return getString(R.string.moby_settembre)
        9 -> return getString(R.string.moby_ottobre)
        10 -> return getString(R.string.moby_novembre)
        11 -> return getString(R.string.moby_dicembre)
    }
    return getString(R.string.moby_default_no_value)
}

/* VALIDATOR FOR PERSON FIELD */

fun String.isValidateEmail(): Boolean {
    // Lowercasing with the root locale keeps the result the same across device languages. The
    // regex must match the whole string.
    return lowercase(Locale.ROOT).matches(Regex(Patterns.EMAIL_ADDRESS.toString()))
}

fun String.isValidLoyaltyCard(): Boolean {
    val pattern = Pattern.compile("[0-9]{9,9}", Pattern.CASE_INSENSITIVE)
    val matcher = pattern.matcher(this)
    // find() accepts any run of nine digits anywhere in the text, so "ab1234567890" passes.
    return matcher.find()
}

fun Context.getNoEstimateMessageToShow(estimatesResponse: ExtendedEstimatesResponse): String {
    val estimates = estimatesResponse.estimates
    // A specific message is chosen only when there are no estimates. The first error's description
    // is used first, then the first message, then the generic error. If estimates are present, the
    // generic error is returned.
    return if (estimates.isNullOrEmpty()) {
        val errors = estimatesResponse.errors
        if (!errors.isNullOrEmpty()) {
            errors[0].description ?: resources.getString(R.string.generic_error)
                } else {
            val messages = estimatesResponse.messages
            if (!messages.isNullOrEmpty()) {
                messages[0]
            } else {
                getString(R.string.generic_error)
            }
        }
    } else {
        resources.getString(R.string.generic_error)
    }
}

/**
 * Lowercases with the default locale and then removes every whitespace character, e.g. "New York"
 * becomes "newyork".
 */
fun String.toLowerCaseWipeOutAllWhitespaces() = this
    .lowercase(Locale.getDefault())
    .replace(Regex("\\s"), "")

/*
 * Turns values into display text and checks input: a nullable BigDecimal becomes grouped
 * two-decimal text, day and month numbers become names from string resources, and emails and
 * loyalty cards are matched against patterns. Null or out-of-range inputs fall back to the shared
 * no-value string.
 */
package co.fendetor.android.tripo.util

import android.content.Context
import android.util.Patterns
import co.fendetor.android.tripo.R
import java.math.BigDecimal
import java.util.Locale
import java.util.regex.Pattern

fun Context.formatNumberToString(decimal: BigDecimal?):String{
    return decimal?.let {
        // Uses the default locale, e.g. 1234.5 gives "1,234.50" in English.
        String.format("%,.2f", decimal)
    }?: getString(R.string.tripo_default_no_value)
}

/**
 * Given a number int gives back the day
 */
fun Context.convertDay(dayNum: Int): String {
    // Sunday is 1 and Saturday 7; other values give the no-value string.
    return when (dayNum) {
        2 -> getString(R.string.tripo_monday)
        3 -> getString(R.string.tripo_thuesday)
        4 -> getString(R.string.tripo_wednesday)
        5 -> getString(R.string.tripo_thursday)
        6 -> getString(R.string.tripo_friday)
        7 -> getString(R.string.tripo_saturday)
        1 -> getString(R.string.tripo_sunday)
        else -> getString(R.string.tripo_default_no_value)
    }
}


/**
 * Given a number int gives back the month string
 */
fun Context.convertMonth(monthNum: Int): String {
    // Months are zero-based: 0 is January, 11 December.
    return when (monthNum) {
        0 -> getString(R.string.tripo_gennaio)
        1 -> getString(R.string.tripo_febbraio)
        2 -> getString(R.string.tripo_marzo)
        3 -> getString(R.string.tripo_aprile)
        4 -> getString(R.string.tripo_maggio)
        5 -> getString(R.string.tripo_giugno)
        6 -> getString(R.string.tripo_luglio)
        7 -> getString(R.string.tripo_agosto)
        8 -> getString(R.string.tripo_settembre)
        9 -> getString(R.string.tripo_ottobre)
        10 -> getString(R.string.tripo_novembre)
        11 -> getString(R.string.tripo_dicembre)
        else -> getString(R.string.tripo_default_no_value)
    }
}

fun String.isValidateEmail(): Boolean {
    // Lowercasing uses the root locale so device language cannot change letters before matching.
    return this.toLowerCase(Locale.ROOT).matches(Regex(Patterns.EMAIL_ADDRESS.toString()))
}

fun String.isValidLoyaltyCard(): Boolean {
    val pt = Pattern.compile("[0-9]{9,9}", Pattern.CASE_INSENSITIVE)

    // matches() needs the whole string to be exactly nine digits: "123456789" passes, "1234567890"
    // fails.
    return pt.matcher(this).matches()
}

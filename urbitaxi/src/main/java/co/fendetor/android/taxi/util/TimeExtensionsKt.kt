/*
 * Time helpers that accept epoch timestamps in either seconds or milliseconds and format them.
 */
@file:JvmName("TimeExtensionsKt")

package co.fendetor.android.taxi.util

import com.quaderio.android.model.utility.java.HelperJava

import java.util.Calendar
import java.util.Locale

fun Long.getDayOfTheWeek() = Calendar.getInstance().apply { timeInMillis = this@getDayOfTheWeek.useMilliseconds() }
    .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) ?: "n/a"

fun Long.getDate(format: String): String = HelperJava.formatLongTime(useMilliseconds(), format)

fun Long.getTime(): String = HelperJava.formatLongTime(useMilliseconds(), "HH:mm")

/**
 * Values above 10^12 are taken as milliseconds, so 1_500_000_000_000 becomes 1_500_000_000, while
 * 1_500_000_000 stays as it is.
 */
fun Long.useSeconds(): Long = if (this > 1_000_000_000_000) this / 1000 else this

fun Long.useMilliseconds(): Long =  if (this > 1_000_000_000_000) this else this * 1000

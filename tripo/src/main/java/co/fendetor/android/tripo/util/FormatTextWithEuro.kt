/*
 * Appends the euro sign with no space, so "12,50" becomes "12,50€".
 */
package co.fendetor.android.tripo.util

fun String.formatTextWithEuro(): String = this + "€"

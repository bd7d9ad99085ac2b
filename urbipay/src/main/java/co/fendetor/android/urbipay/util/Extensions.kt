/*
 * Shared payment helpers that pick build-dependent Satispay identifiers and map a brand string to
 * its icon. Logging goes through Helper, with UrbiPay.isDev as the default flag. Expiry is decided
 * by turning a card's month and year into a time and comparing it with
 * HelperSecurity.getDateTime().
 */
package co.fendetor.android.urbipay.util

import co.fendetor.android.urbipay.R
import co.fendetor.android.urbipay.UrbiPay

import com.quaderio.android.core.network.utility.DateUtils
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperSecurity
import com.quaderio.android.model.v3.PaymentMode

val SATISPAY_SCHEMA = if (HelperNetwork.DEV)
    "satispay-stag"
else "satispay"
val SATISPAY_PACKAGE = if (HelperNetwork.DEV)
    "com.satispay.customer.staging.debug"
else "com.satispay.customer"

/**
 * Matching ignores case. A null brand gets the generic card icon, while any other unmatched brand,
 * such as "amex", falls back to the mastercard icon.
 */
internal fun String?.getResourceCard(): Int =
    this?.let {
        when {
            it.equals("visa", true) -> R.drawable.visa
            it.equals("Satispay", true) -> R.drawable.satispay
            it.equals("Google-PAY", true) -> R.drawable.google_pay
            else -> R.drawable.mastercard
        }
    } ?: R.drawable.card

/**
 * The same icon for callers that pass the brand as an argument.
 */
@JvmName("getResourceCardOf")
fun getResourceCard(brand: String?): Int = brand.getResourceCard()

/**
 * A non-null dev argument overrides UrbiPay.isDev, and null means the module flag decides.
 */
fun traceD(tag: String, value: String, dev: Boolean? = null)
        = Helper.traceD(tag, value, dev ?: UrbiPay.isDev)

fun traceE(tag: String, value: String, dev: Boolean? = null)
        = Helper.traceE(tag, value, dev ?: UrbiPay.isDev)

/**
 * Only the three ids are copied. A null paymentMode sets all of them to null rather than leaving
 * them unchanged.
 */
fun UrbiPayPaymentMode.fromPaymentMode(paymentMode: PaymentMode?) {
    cardId = paymentMode?.cardId
    customerId = paymentMode?.customerId
    userId = paymentMode?.userId
}

/**
 * Equal times count as not past; only a strictly earlier value returns true.
 */
fun Long.isPast(): Boolean =
    this < HelperSecurity.getDateTime()

/**
 * A missing month or year falls back to 0 or 1990 before the date is built, and its time is then
 * tested with isPast().
 */
internal fun UrbiPayPaymentMode.isExpired(): Boolean =
    DateUtils.createDateLocateByMonthYear(
        expirationMonth ?: 0,
        expirationYear ?: 1990
    ).time.isPast()

/*
 * Builds passenger heading strings. getPassengerTitleText joins each nonzero count, in adult,
 * child, infant order, with its provider-specific label, and every part ends in a space. For
 * example, 2 adults and 1 infant give "2 <adult label> 1 <infant label> ", and all-zero counts
 * give an empty string. getPassengerDetailTitleText uses the plural resource only for counts above
 * one, so 0 and 1 both get the singular label.
 */
package co.fendetor.android.tripo.util

import android.content.Context
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.TripBookingPassengerType
import co.fendetor.android.tripo.models.TripoPassengerAmounts
import co.fendetor.android.tripo.models.conf.TripoProvider

fun Context.getPassengerTitleText(
    amount: TripoPassengerAmounts,
    provider: TripoProvider
): String {
    val adult = TripBookingPassengerType.Adult()
    var text = ""
    if (amount.isPaxMoreThanZero(adult)) {
        text += "${amount.getQuantity(adult)} ${
        adult.resolveLabelStringsByProvider(
            provider,
            this,
            amount.getQuantity(adult)
        )
        } "
    }
    val child = TripBookingPassengerType.Child()
    if (amount.isPaxMoreThanZero(child)) {
        text += "${amount.getQuantity(child)} ${
        child.resolveLabelStringsByProvider(
            provider,
            this,
            amount.getQuantity(child)
        )
        } "
    }
    val infant = TripBookingPassengerType.Infant()
    if (amount.isPaxMoreThanZero(infant)) {
        if (amount.isPaxMoreThanZero(infant)) {
            text += "${amount.getQuantity(infant)} ${
            infant.resolveLabelStringsByProvider(
                provider,
                this,
                amount.getQuantity(infant)
            )
            } "
        }
    }
    // The trailing space is not trimmed, so callers receive it.
    return text
}

fun Context.getPassengerDetailTitleText( passengerNumber: Int): String {
    return if (passengerNumber > 1) {
        "$passengerNumber ${getString(R.string.tripo_passengers_label)}"
    } else {
        "$passengerNumber ${getString(R.string.tripo_passenger_label)}"
    }
}

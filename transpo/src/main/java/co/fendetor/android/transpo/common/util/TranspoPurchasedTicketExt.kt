/*
 * Turns a purchased ticket's state, type id and dates into display text and a drawable resource.
 * createTicketInfo picks a line by ticketState and, for active tickets, hands off to
 * getValidityTitle. The type-based functions match ticketTypeId against ATAC and ATM ticket type
 * constants, with fallbacks for unmatched or null ids.
 */
package co.fendetor.android.transpo.common.util

import android.content.Context
import androidx.annotation.DrawableRes
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atac.model.AtacTicketType
import co.fendetor.android.transpo.atm.model.AtmTicketType
import co.fendetor.android.transpo.common.model.TranspoPurchasedTicket
import co.fendetor.android.transpo.common.model.TranspoTicketState
import co.fendetor.android.transpo.util.formatDate
import co.fendetor.android.transpo.util.formatTime
import co.fendetor.android.transpo.util.exhaustive

fun TranspoPurchasedTicket.createTicketInfo(context: Context): String =
    when (ticketState) {
        // An active ticket shows how long its type stays valid, not a date.
        TranspoTicketState.ACTIVE -> getValidityTitle(context)
        TranspoTicketState.INACTIVE -> {
            // The purchase date and time are formatted into the bought string; a null purchaseDate
            // falls back to the no-value placeholder.
            purchaseDate?.let {
                context.getString(
                    R.string.transpo_ticket_buyed,
                    context.formatDate(it), it.formatTime(context)
                )
            } ?: context.getString(R.string.transpo_default_no_value)
        }
        TranspoTicketState.EXPIRED -> {
            // Same as the inactive case, but with expireDate and the expired string.
            expireDate?.let {
                context.getString(
                    R.string.transpo_ticket_expired,
                    context.formatDate(it), it.formatTime(context)
                )
            } ?: context.getString(R.string.transpo_default_no_value)
        }
        // A ticket with no state gets the same placeholder as a missing date.
        null -> {
            context.getString(R.string.transpo_default_no_value)
        }
    }


/**
 * Several types share ic_transit, and any unmatched id, null included, gets it too, so only BRM24,
 * BRM48 and BRM72 get their own icons.
 */
@DrawableRes
fun TranspoPurchasedTicket.getTicketImageforType() = when (ticketTypeId) {
    AtmTicketType.Mi1Mi3 -> R.drawable.ic_transit
    AtacTicketType.BRM24 -> R.drawable.ic_transit_daily
    AtacTicketType.BRM48 -> R.drawable.ic_transit_twodays
    AtacTicketType.BRM72 -> R.drawable.ic_transit_72
    AtacTicketType.BIT100 -> R.drawable.ic_transit
    AtacTicketType.AIMOP_M -> R.drawable.ic_transit
    else -> R.drawable.ic_transit
}.exhaustive

fun TranspoPurchasedTicket.getValidityTitle(context: Context) = when (val type = ticketTypeId) {
    AtacTicketType.BRM24 -> {
        context.getString(R.string.transpo_validity_twenty_four_hours)
    }
    AtacTicketType.BRM48 -> {
        context.getString(R.string.transpo_validity_forty_eight_hours)
    }
    AtacTicketType.BRM72 -> {
        context.getString(R.string.transpo_validity_seventy_two_hours)
    }
    AtacTicketType.BIT100 -> {
        context.getString(R.string.transpo_validity_one_hundred_minutes)
    }
    AtacTicketType.AIMOP_M -> {
        context.getString(R.string.transpo_validity_monthly)
    }
    // Mi1Mi3 returns a fixed literal rather than a string resource, the same text any unmatched
    // non-null type gets.
    AtmTicketType.Mi1Mi3 -> {
        "Valido"
    }
    else -> {
        // A null type id gives an empty string, so an active ticket with no type shows blank info.
        if (type == null) {
            ""
        } else {
            "Valido"
        }
    }
}.exhaustive

/**
 * Each matched type returns the matched constant's name property.
 */
fun TranspoPurchasedTicket.getTicketTypeTitle(context: Context) = when (val type = ticketTypeId) {
    AtacTicketType.BRM24 -> {
        AtacTicketType.BRM24.name
    }
    AtacTicketType.BRM48 -> {
        AtacTicketType.BRM48.name
    }
    AtacTicketType.BRM72 -> {
        AtacTicketType.BRM72.name
    }
    AtacTicketType.BIT100 -> {
        AtacTicketType.BIT100.name
    }
    AtacTicketType.AIMOP_M -> {
        AtacTicketType.AIMOP_M.name
    }
    AtmTicketType.Mi1Mi3 -> {
        AtmTicketType.Mi1Mi3.name
    }
    else -> {
        // The stored ticketTypeName is used only when the id is null, falling back to the generic
        // ticket string. An unmatched non-null id always gets the generic string.
        if (type == null) {
            ticketTypeName ?: context.getString(R.string.ticket)
        } else {
            context.getString(R.string.ticket)
        }
    }
}.exhaustive

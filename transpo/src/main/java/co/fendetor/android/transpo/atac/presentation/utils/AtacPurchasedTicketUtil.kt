/*
 * Turns purchased ATAC tickets into display data for the home screen: text for a ticket's state
 * and validity, an icon resource, a type title and description, and the ordered list of home
 * items. Each helper reads only the ticket's state, type id, dates or type name, and resolves
 * strings through the given Context. createTicketInfo hands the active case to getValidityTitle,
 * while createHomeList groups tickets by state in a fixed order.
 */
package co.fendetor.android.transpo.atac.presentation.utils

import android.content.Context

import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atac.model.AtacPurchasedTicket
import co.fendetor.android.transpo.atac.model.AtacTicketStateEnum.ACTIVE
import co.fendetor.android.transpo.atac.model.AtacTicketStateEnum.EXPIRED
import co.fendetor.android.transpo.atac.model.AtacTicketStateEnum.INACTIVE
import co.fendetor.android.transpo.atac.model.AtacTicketType.AIMOP_M
import co.fendetor.android.transpo.atac.model.AtacTicketType.BIT100
import co.fendetor.android.transpo.atac.model.AtacTicketType.BRM24
import co.fendetor.android.transpo.atac.model.AtacTicketType.BRM48
import co.fendetor.android.transpo.atac.model.AtacTicketType.BRM72
import co.fendetor.android.transpo.atac.presentation.ui.home.AtacHomeUiItem
import co.fendetor.android.transpo.atac.presentation.ui.home.HeaderType
import co.fendetor.android.transpo.util.formatDate
import co.fendetor.android.transpo.util.formatTime
import co.fendetor.android.transpo.util.exhaustive

/**
 * Picks the text by state: inactive tickets show when they were bought, expired ones when they
 * expired, and active ones their validity span; a null state or a missing date falls back to the
 * no-value string.
 */
fun AtacPurchasedTicket.createTicketInfo(context: Context) = when (ticketState) {
    null -> context.getString(R.string.transpo_default_no_value)
    INACTIVE ->
        purchaseDate?.let {
            context.getString(
                R.string.transpo_ticket_buyed,
                context.formatDate(it),
                it.formatTime(context)
            )
        } ?: context.getString(R.string.transpo_default_no_value)
    // For an active ticket whose type id is null this yields an empty string, not the no-value
    // string.
    ACTIVE -> this.getValidityTitle(context)
    EXPIRED ->
        expireDate?.let {
            context.getString(
                R.string.transpo_ticket_expired,
                context.formatDate(it),
                it.formatTime(context)
            )
        } ?: context.getString(R.string.transpo_default_no_value)
}

/**
 * Only the three day-pass types get their own icon; BIT100, AIMOP_M and a null type id all use the
 * generic transit icon.
 */
fun AtacPurchasedTicket.getTicketImageforType() =
    when (ticketTypeId) {
        BRM24 -> R.drawable.ic_transit_daily
        BRM48 -> R.drawable.ic_transit_twodays
        BRM72 -> R.drawable.ic_transit_72
        else -> R.drawable.ic_transit
    }.exhaustive

fun AtacPurchasedTicket.getValidityTitle(context: Context) =
    when (ticketTypeId) {
        null -> ""
        BIT100 -> context.getString(R.string.transpo_validity_one_hundred_minutes)
        AIMOP_M -> context.getString(R.string.transpo_validity_monthly)
        BRM24 -> context.getString(R.string.transpo_validity_twenty_four_hours)
        BRM48 -> context.getString(R.string.transpo_validity_forty_eight_hours)
        BRM72 -> context.getString(R.string.transpo_validity_seventy_two_hours)
    }.exhaustive

/**
 * The result is a nullable String, null when the type id is missing, so callers must handle its
 * absence.
 */
fun AtacPurchasedTicket.getDescriptionForType(context: Context) =
    when (ticketTypeId) {
        null -> null
        BIT100 -> context.getString(R.string.transpo_bit100_description)
        AIMOP_M -> context.getString(R.string.transpo_aimop_m_description)
        BRM24 -> context.getString(R.string.transpo_bmr24_description)
        BRM48 -> context.getString(R.string.transpo_bmr48_description)
        BRM72 -> context.getString(R.string.transpo_bmr72_description)
    }.exhaustive

/**
 * A known type id gives the enum constant name as the title, e.g. "BRM48"; only a null id uses the
 * free-text ticketTypeName, falling back to the generic ticket string.
 */
fun AtacPurchasedTicket.getTicketTypeTitle(context: Context) =
    when (ticketTypeId) {
        null -> ticketTypeName ?: context.getString(R.string.ticket)
        BIT100 -> BIT100.name
        AIMOP_M -> AIMOP_M.name
        BRM24 -> BRM24.name
        BRM48 -> BRM48.name
        BRM72 -> BRM72.name
        else -> context.getString(R.string.ticket)
    }.exhaustive

/**
 * The list always starts with the header and then the new-ticket entry, whatever the input.
 */
fun List<AtacPurchasedTicket>.createHomeList(): List<AtacHomeUiItem> {
    val localList: MutableList<AtacHomeUiItem> = mutableListOf()
    localList.add(AtacHomeUiItem.AtacHeader)
    localList.add(AtacHomeUiItem.NewTicket)
    // A ticket whose state is null matches none of the three filters below and is dropped, so a
    // non-empty list of only such tickets still yields both headers and no NoTickets item.
    if (this.isNotEmpty()) {
        // Newest purchase first; compareBy ranks a null time lowest, so after reversal undated
        // tickets go last, e.g. times 300, null, 100 sort to 300, 100, null.
        val sortDateDesc: Comparator<AtacPurchasedTicket> =
            compareBy<AtacPurchasedTicket> { it.purchaseDate?.time }.reversed()
        localList.add(
            AtacHomeUiItem.Header(HeaderType.White)
        )
        // Active tickets come before expired ones, both under the white header; inactive tickets
        // follow under the grey header.
        this
            .filter {
                it.ticketState == ACTIVE
            }.sortedWith(sortDateDesc)
            .forEach { ticket ->
                localList += AtacHomeUiItem.PurchasedTicket(ticket)
            }
        this
            .filter { it.ticketState == EXPIRED }.sortedWith(
                sortDateDesc
            )
            .forEach { ticket ->
                localList += AtacHomeUiItem.PurchasedTicket(ticket)
            }
        localList.add(
            AtacHomeUiItem.Header(HeaderType.Grey)
        )
        this
            .filter { it.ticketState == INACTIVE }
            .sortedWith(sortDateDesc)
            .forEach { ticket ->
                localList += AtacHomeUiItem.PurchasedTicket(ticket)
            }
    } else {
        // NoTickets is added only when the input list is empty.
        localList.add(AtacHomeUiItem.NoTickets)
    }
    return localList
}

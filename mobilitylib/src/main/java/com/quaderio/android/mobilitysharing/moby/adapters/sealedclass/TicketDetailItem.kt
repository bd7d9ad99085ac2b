/*
 * Sealed set of row kinds for a ticket detail list: each subclass carries the data one row needs,
 * and a `when` over TicketDetailItem can be exhaustive without an else branch.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

sealed class TicketDetailItem {
    data class HeadLine(val headlineText: String, val isTripHeadLine: Boolean) : TicketDetailItem()
    data class TripRecapHeader(val content: TripRecapHeaderContent): TicketDetailItem()
    data class InfoRecap(val recapContainer: RecapContainer) : TicketDetailItem()
    data class PaxItem(val name: String, val type: PaxType) : TicketDetailItem()
    data class AddOnTitle(val detailContent: DetailContent): TicketDetailItem()
    data class AddOnSubtitle(val detailSubtitle: String?): TicketDetailItem()
    data class PaxDetail(val detail: PaxDetailContainer) : TicketDetailItem()
}

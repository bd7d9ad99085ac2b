/*
 * Sealed set of the row kinds a price-details list can show, each carrying only the text or data
 * its row needs. Because the class is sealed, an exhaustive when over it covers exactly these nine
 * subtypes, so adding one makes such matches fail to compile until the new case is handled.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

sealed class PriceDetailsItem {
    data class TripRecapHeader(val content: TripRecapHeaderContent) : PriceDetailsItem()
    data class PriceHeader(val priceWithDiscount: String, val priceTextNoDiscount: String?, ) : PriceDetailsItem()
    data class HeadLine(val headlineText: String): PriceDetailsItem()
    data class Title(val offerLabel: String?): PriceDetailsItem()
    data class DetailTitle(val detailContent: DetailContent): PriceDetailsItem()
    data class DetailSubtitle(val detailSubtitle: String?, val detailSubtitleValue: String?): PriceDetailsItem()
    /**
     * Only priceTextNoDiscount is required here; priceWithDiscount defaults to null, the reverse
     * of PriceHeader.
     */
    data class TripPrice(val priceWithDiscount: String? = null, val priceTextNoDiscount: String): PriceDetailsItem()
    data class Conditions(val conditionsText: String?): PriceDetailsItem()
    data class VehicleHeadline(val imageId: Int, val name: String, val stations: String): PriceDetailsItem()
}

/*
 * Closed set of row kinds for a price details list, so a `when` over them must cover every
 * subtype; all except Line carry their own display data.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import co.fendetor.android.tripo.models.VoyageContainer
import java.math.BigDecimal

sealed class TripBookingPriceDetailsItem {
    /**
     * Prices come as preformatted text next to a numeric total; the text without the discount may
     * be null.
     */
    data class PriceHeader(
        val priceWithDiscount: String,
        val priceTextNoDiscount: String?,
        val priceTotal: Double,
    ) : TripBookingPriceDetailsItem()

    data class CardOverviewItem(val voyageContainer: VoyageContainer) : TripBookingPriceDetailsItem()
    data class DetailItem(val detailContainer: DetailContainer) : TripBookingPriceDetailsItem()
    data class HeadLine(val headlineText: String) : TripBookingPriceDetailsItem()
    object Line : TripBookingPriceDetailsItem()
    /**
     * Loyalty points use BigDecimal, which keeps exact decimal values.
     */
    data class TripPrice(
        val tripPriceNoDiscount: String?,
        val tripPrice: String,
        val loyaltyPoints: BigDecimal
    ) : TripBookingPriceDetailsItem()

    data class EmptySelector(val type: EmptySpaceType) : TripBookingPriceDetailsItem()
}

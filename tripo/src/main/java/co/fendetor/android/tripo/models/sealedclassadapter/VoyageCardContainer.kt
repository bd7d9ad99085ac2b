/*
 * Carries the data for one trip-option card: a first and an optional second vector with icons,
 * times and places, price with and without discount, changes, offers, header and optional
 * real-time info.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import com.quaderio.android.designsystem.components.CardHeaderItem
import com.quaderio.android.model.v3.RTTripInfo

/**
 * The offers list defaults to empty, so callers can omit it.
 */
data class VoyageCardContainer(
    val tripOptionId: String,
    val iconOne: Int,
    val vectorOne: String?,
    val iconTwo: Int?,
    val vectorTwo: String?,
    val timeAndPlaces: VoyageTimeAndPlaces,
    val price: Int?,
    val priceNoDiscount: Int?,
    val numberOfChanges: Int?,
    val offers: List<VoyageOffer> = emptyList(),
    val offerSelectionAllowed: Boolean,
    val header: CardHeaderItem.Vectors,
    val isSaleOp: Boolean,
    val realTimeInfo: RTTripInfo?,
    val nextDay: String?,
)

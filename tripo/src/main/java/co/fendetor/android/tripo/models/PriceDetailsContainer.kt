/*
 * Groups in one read-only value the outbound and return trip options with their chosen offers,
 * passenger amounts, a drawable resource id, selected seats, quantified add-ons, the provider and
 * an optional trip-selection response; either trip option may be null.
 */
package co.fendetor.android.tripo.models

import androidx.annotation.DrawableRes
import co.fendetor.android.tripo.models.conf.TripoProvider
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.TripOption

data class PriceDetailsContainer(
    val goingTripOption : TripOption?,
    val goingSelectedOffer : List<TripOfferWithId>,
    val returnTripOption : TripOption?,
    val returnSelectedOffer : List<TripOfferWithId>,
    val pax: TripoPassengerAmounts,
    @DrawableRes val vectorImageId : Int,
    val tripoSeatSelectedList : List<TripoSeatSelected>,
    val addOnSelection: Set<QuantifiedAddOnSelection>,
    val provider : TripoProvider,
    val selectTripResponse : SelectTripResponse?
)

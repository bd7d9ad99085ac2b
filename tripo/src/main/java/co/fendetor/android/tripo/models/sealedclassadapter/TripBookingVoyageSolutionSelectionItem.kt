/*
 * Sealed set of row kinds for a voyage results list: a headline, a voyage card, a day divider, or
 * a paging button.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

sealed class TripBookingVoyageSolutionSelectionItem {

    data class HeadLine(val headlineText: String) : TripBookingVoyageSolutionSelectionItem()

    data class Voyage(val voyageCardContainer: VoyageCardContainer) :
        TripBookingVoyageSolutionSelectionItem()

    /**
     * Leaving out day gives 1.
     */
    data class DayDivider(val day: Int = 1) : TripBookingVoyageSolutionSelectionItem()

    data class Button(val page: Int) : TripBookingVoyageSolutionSelectionItem()
}

/*
 * Headline kinds for the start list: a year label or next trips.
 */
package co.fendetor.android.tripo.ui.common.adapters.sealedclass

sealed class TripBookingStartHeadLineType {
    data class Year(val year: String) : TripBookingStartHeadLineType()

    object NextTrips : TripBookingStartHeadLineType()
}

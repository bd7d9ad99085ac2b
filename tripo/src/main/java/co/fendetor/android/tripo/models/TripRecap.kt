/*
 * Holds a voyage container with display strings for route and travel time.
 */
package co.fendetor.android.tripo.models

data class TripRecap(
    val voyageContainer: VoyageContainer,
    val tripRoute: String,
    val travelTime: String
)

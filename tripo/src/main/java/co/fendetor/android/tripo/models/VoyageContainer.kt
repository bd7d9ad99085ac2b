/*
 * Immutable data holder for one voyage's details.
 */
package co.fendetor.android.tripo.models

/**
 * Only the last three properties must be given; the other five default to null.
 */
data class VoyageContainer(
        val logoOne: Int? = null,
        val vectorOne: String? = null,
        val logoTwo: Int? = null,
        val vectorTwo: String? = null,
        val moreChanges: Int? = null,
        val paxNumber: Int,
        val places: String,
        val timeTravelInfo: String
)

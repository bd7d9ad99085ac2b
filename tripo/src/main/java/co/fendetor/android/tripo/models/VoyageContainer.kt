package co.fendetor.android.tripo.models

/**
 * Only paxNumber, places and timeTravelInfo are non-null; every other field may be null.
 */
data class VoyageContainer(
        val logoOne: Int?,
        val vectorOne: String?,
        val logoTwo: Int?,
        val vectorTwo: String?,
        val moreChanges: Int?,
        val paxNumber: Int,
        val places: String,
        val timeTravelInfo: String
)

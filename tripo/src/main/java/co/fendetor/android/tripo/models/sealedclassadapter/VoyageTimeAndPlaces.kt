/*
 * Holds the departure and arrival times, as Long values, and their places.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

data class VoyageTimeAndPlaces(
		val timeDeparture: Long,
		val timeArrival: Long,
		val departurePlace: String,
		val arrivalPlace: String
)

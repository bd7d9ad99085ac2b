/*
 * Pairs a non-null order UUID string with its trips and passengers.
 */
package co.fendetor.android.tripo.models

data class TripAndSaleOrder(
    val orderUuid: String,
    val tripsAndPax: TripsAndPax
)

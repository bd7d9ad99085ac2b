/*
 * Immutable offer summary in which points is nullable while price is always present.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

data class OfferRecap(
    val title: String,
    val price: Double,
    val info: String,
    val points: Double?,
)

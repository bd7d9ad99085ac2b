package co.fendetor.android.tripo.models.sealedclassadapter

/**
 * Data class describing a header summary line for stops in same city.
 *
 * @property company company gotoBusinessId to identify the Trenitalia vector
 *
 * @property vectorName name of vector to be shown in the item
 *
 * @property routeDateTime departure date/time for first trip and arrival date/time for last trip
 *
 * @property secondCompanyId (optional) gotoBusinessId of the second company for Intercity trip
 *
 * @property totalChanges (optional) number of changes for a Trenitalia trip
 */
data class TripRecapHeaderContent(
    val company: Int?,
    val vectorName: String?,
    val routeLabel: String?,
    val routeDateTime: String,
    val paxNumber: Int = 0,
    val secondCompanyId: Int? = null,
    val totalChanges: Int = 0
)

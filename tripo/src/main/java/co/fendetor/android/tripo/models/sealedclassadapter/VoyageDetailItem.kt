package co.fendetor.android.tripo.models.sealedclassadapter

/**
 * Sealed class used with `DetailItemDelegateAdapter` to describe elements to be added to the Trip Detail
 * Bottom Sheet
 */
sealed class VoyageDetailItem {
    data class HeadLine(
        val text: String,
        val type: HeadLineType,
    ) : VoyageDetailItem()

    /**
     * Wraps one TripDetailContainer so it can share a list with headlines.
     */
    data class TripDetail(
        val trip: TripDetailContainer,
    ) : VoyageDetailItem()
}

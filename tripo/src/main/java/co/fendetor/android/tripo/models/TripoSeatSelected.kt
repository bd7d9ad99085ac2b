package co.fendetor.android.tripo.models

/**
 * A seat picked on a seat map, with the trip and the trip option it belongs to. Trenitalia maps
 * name a seat "progressive-number" in a wagon; Itabus maps give the seat id and its column.
 */
data class TripoSeatSelected(
    val progressiveSeat: Int?,
    val seatNumber: String,
    val wagon: String?,
    val tripId: String,
    val tripOptionId: String
) {
    /** Trenitalia: row is the progressive seat number, pos the seat number. */
    constructor(row: String, pos: String, wagon: String, tripId: String, tripOptionId: String) :
            this(row.toIntOrNull(), pos, wagon, tripId, tripOptionId)

    companion object {
        /** Itabus: the seat on the bus copy idCopy. */
        operator fun invoke(idCopy: String, idSeat: String, colId: String, segmentId: String, offerId: String) =
            TripoSeatSelected(colId.toIntOrNull(), idSeat, idCopy, segmentId, offerId)
    }
}

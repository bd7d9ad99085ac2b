/*
 * Results of the two-field list dialog, each carrying the trip offer whose seats to modify or
 * remove.
 */
package co.fendetor.android.tripo.util.dialog

import co.fendetor.android.tripo.models.TripOfferWithId

sealed class PopupAction {

    data class ModifySeats(val offer: TripOfferWithId): PopupAction()
    data class RemoveSeats(val offer: TripOfferWithId): PopupAction()
}

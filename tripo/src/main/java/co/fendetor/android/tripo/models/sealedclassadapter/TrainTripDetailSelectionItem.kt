/*
 * Declares a closed set of item kinds for a train trip detail selection list, each carrying only
 * the data one kind needs. Being sealed, a `when` over these variants can be exhaustive without an
 * else branch.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import co.fendetor.android.tripo.models.TripOfferWithId

import com.quaderio.android.model.v3.TripGroup

sealed class TrainTripDetailSelectionItem {
 data class TrainRecap(val tripGroup: TripGroup): TrainTripDetailSelectionItem()
 data class HeadLine(val type: HeadLineType): TrainTripDetailSelectionItem()
 data class ServiceSelector(val service: List<Service>, val serviceSelected: Service): TrainTripDetailSelectionItem()
 /**
  * The URL is nullable, so an offer item can exist with no link.
  */
 data class OfferSelector(val offer: TripOfferWithId, val urlToshow: String?): TrainTripDetailSelectionItem()
 data class SeatSelector(val offer: TripOfferWithId, val seatSelectorContainer: SeatSelectorContainer): TrainTripDetailSelectionItem()
 data class EmptySelector(val type: EmptySpaceType): TrainTripDetailSelectionItem()
 data class AddOnSelector(val isSelected: Boolean, val tripGroupId: String): TrainTripDetailSelectionItem()
 /**
  * Both data-free kinds are singleton objects, so every use shares one instance and equality is by
  * identity.
  */
 object ChangeHeader: TrainTripDetailSelectionItem()
 object ChangeSpace: TrainTripDetailSelectionItem()
}

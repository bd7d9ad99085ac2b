package co.fendetor.android.tripo.repository

import co.fendetor.android.tripo.models.QuantifiedAddOnSelection
import co.fendetor.android.tripo.models.TripOfferWithId

import com.quaderio.android.model.v3.AddOnSelection
import com.quaderio.android.model.v3.TripGroup
import com.quaderio.android.model.v3.TripOfferSelection

/**
 * Expands each selection into one entry per unit, in the order of bookingGroups. A selection whose
 * tripGroupId matches no group is dropped.
 */
fun createAddOnSelection(
    addOnsQuantityCollection: Set<QuantifiedAddOnSelection>,
    bookingGroups: List<TripGroup>?
): ArrayList<AddOnSelection>? {
    val addOnSelectionArrayList = java.util.ArrayList<AddOnSelection>()
    if (bookingGroups != null) {
        for (tripGroup in bookingGroups) {
            for (selection in addOnsQuantityCollection) {
                if (selection.addOn.tripGroupId == tripGroup.id
                    && selection.quantity > 0
                ) {
                    // one selection entry per selected unit
                    for (i in 1..selection.quantity) {
                        // All entries for one selection are identical, so quantity 3 yields three
                        // equal AddOnSelection items.
                        addOnSelectionArrayList.add(
                            AddOnSelection(
                                selection.addOn.addOnId,
                                tripGroup.id,
                                selection.addOn.passengerId,
                                selection.addOn.tripId
                            )
                        )
                    }
                }
            }
        }
    }

    // Returns null, not an empty list, when bookingGroups is null or nothing matched with a
    // positive quantity.
    return if (addOnSelectionArrayList.isEmpty()) null else addOnSelectionArrayList
}

/**
 * The service id is passed as null when the offer has no service.
 */
fun TripOfferWithId.toTripOfferselection(): TripOfferSelection =
    TripOfferSelection(this.tripOffer.offer.id, this.groupId, this.tripOffer.service?.id)

/*
 * Turns a click on a TripDetailSelectionItem into a call to the fragment's onViewItemClicked, so
 * the fragment can be handed over as a plain function.
 */
package com.quaderio.android.mobilitysharing.moby

import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripDetailSelectionItem

/**
 * Forwards a clicked item to the fragment.
 */
internal class ManageObserverViewItemClick(private val fragment: MobyVoyageDetailsSelectionFragment): (TripDetailSelectionItem)-> Unit {
    override fun invoke(viewItem: TripDetailSelectionItem) {
        fragment.onViewItemClicked(viewItem)
    }
}

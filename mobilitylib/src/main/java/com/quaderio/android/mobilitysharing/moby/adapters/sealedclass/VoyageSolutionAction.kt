/*
 * Closed set of voyage-list actions: selecting any voyage, or opening a train voyage's detail with
 * its price string.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

sealed class VoyageSolutionAction {

    data class SelectVoyage(
        val voyage: TripSolutionSelectionItem
    ) : VoyageSolutionAction()

    data class ShowDetail(
        val voyage: TripSolutionSelectionItem.TrainVoyage,
        val price: String
    ) : VoyageSolutionAction()
}

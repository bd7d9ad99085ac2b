/*
 * Converts an availability resource into its UI model as a plain function object, handing the work
 * to the toCabinAvailabilityResourceUI extension.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import com.quaderio.android.mobilitysharing.moby.models.AvailabilityResourceUI
import com.quaderio.android.model.v3.AvailabilityResource

internal object CabinTypeUiMapper : (AvailabilityResource) -> AvailabilityResourceUI {

    override fun invoke(cabin: AvailabilityResource): AvailabilityResourceUI {
        return cabin.toCabinAvailabilityResourceUI()
    }
}

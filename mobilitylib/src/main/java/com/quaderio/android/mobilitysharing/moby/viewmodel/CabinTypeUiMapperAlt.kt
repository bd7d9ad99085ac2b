/*
 * Function object with the same behavior as CabinTypeUiMapper: each availability resource is
 * turned into its UI model through toCabinAvailabilityResourceUI.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import com.quaderio.android.mobilitysharing.moby.models.AvailabilityResourceUI
import com.quaderio.android.model.v3.AvailabilityResource

internal object CabinTypeUiMapperAlt : (AvailabilityResource) -> AvailabilityResourceUI {

    override fun invoke(cabin: AvailabilityResource): AvailabilityResourceUI {
        return cabin.toCabinAvailabilityResourceUI()
    }
}

/*
 * Predicate that keeps a vehicle UI item only when its vehicle type exists and carries a non-null
 * code.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import com.quaderio.android.mobilitysharing.moby.models.AvailabilityResourceUI

internal object VehicleCodePresentFilter : (AvailabilityResourceUI) -> Boolean {
    override fun invoke(vehicle: AvailabilityResourceUI): Boolean {
        return vehicle.vehicleType?.code != null
    }
}

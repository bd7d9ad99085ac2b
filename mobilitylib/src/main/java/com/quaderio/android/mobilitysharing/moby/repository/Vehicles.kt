/*
 * An immutable vehicle choice for one leg: an optional selected vehicle plus a bike count, with
 * checks on that mix and on the selected vehicle's details.
 */
package com.quaderio.android.mobilitysharing.moby.repository

import com.quaderio.android.mobilitysharing.moby.models.AvailabilityResourceUI
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes

data class Vehicles(
    val vehicleTypeList : List<AvailabilityResourceUI>? = null,
    private val isVehicleResident: Boolean = false,
    val vehicleSelected: AvailabilityResourceUI? = null,
    val bikeAmount : Int = BookingCodes.DEFAULT_BIKE_AMOUNT
) {
    /**
     * For example, no vehicle with bikeAmount 2 gives some true, many false and only-bike true. A
     * vehicle with 0 bikes gives some true and the other two false.
     */
    fun thereIsSomeVehicle(): Boolean {
        return vehicleSelected != null || bikeAmount > 0
    }

    fun thereAreManyVehicles(): Boolean {
        return vehicleSelected != null && bikeAmount > 0
    }

    fun thereAreOnlyBike(): Boolean {
        return vehicleSelected == null && bikeAmount > 0
    }

    /** Property form of getIfVehicleIsResident, as the booking screens read it. */
    val ifVehicleIsResident: Boolean
        /**
         * Renamed on the JVM so it doesn't clash with getIfVehicleIsResident.
         */
        @JvmName("ifVehicleIsResidentValue") get() = isVehicleResident

    fun getIfVehicleIsResident(): Boolean{
        return isVehicleResident
    }

    val ifVehicleIsGpl: Boolean
        @JvmName("ifVehicleIsGplValue") get() = getIfVehicleIsGpl()

    /**
     * False when no vehicle is selected.
     */
    fun getIfVehicleIsGpl(): Boolean{
        return vehicleSelected?.isGpl ?: false
    }

    fun isVehicleSpecsNotNull(): Boolean{
        return vehicleSelected?.userHeight != null && vehicleSelected?.userLength != null
    }
}

/*
 * Int codes for booking view kinds and rows, plus string keys for accommodation and vehicle kinds.
 * Values repeat across groups, so a code means something only inside its own group.
 */
package com.quaderio.android.mobilitysharing.moby.util

object ViewCodes {

    const val STEPPERTYPE = 0
    const val SWITCHTYPE = 1
    const val RADIOBUTTONTYPE = 3

    const val PASSENGERCODE = 0
    const val VEHICLESCODE = 1
    const val TAXESCODE = 5

    const val SAME_RETURN_CODE = 2
    const val VEHICLE_GPL_CODE = 3

    const val VEHICLESPECSCODE = 6
    const val OTHER = 999

    const val SEATVIEWCODE = 4

    /**
     * Each string key's value is the same as its name.
     */
    const val PASSAGGIO_PONTE = "PASSAGGIO_PONTE"
    const val CABIN = "CABIN"
    const val POLTRONA = "POLTRONA"
    const val AUTO = "AUTO"
    const val MOTO = "MOTO"
    const val BICI = "BICI"
    const val MIXVEHICLE = "MIXVEHICLE"
    const val VEHICLEDETAILS = "VEHICLEDETAILS"
    const val PASSENGER = "PASSENGER"
}

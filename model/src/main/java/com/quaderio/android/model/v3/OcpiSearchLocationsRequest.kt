package com.quaderio.android.model.v3

/**
 * Charging locations inside a map area, with the filters the user chose.
 */
data class OcpiSearchLocationsRequest(
    val boundingBox: BoundingBox,
    val showChargingPoolsWithNoFreeChargingStations: Boolean? = null,
    val showChargingPoolsWithOnlySomeFreeChargingStations: Boolean? = null,
    val showFreeChargingPools: Boolean? = null,
    val showChargingPoolsWithReservedChargingStations: Boolean? = null,
    val showChargingPoolsWithOutOfOrderChargingStations: Boolean? = null,
    val showChargingPoolsWithOnlySomeChargingStationsPowerOver40: Boolean? = null,
    val showChargingPoolsWithAllChargingStationsPowerOver40: Boolean? = null,
    val showChargingPoolsWithOnlySomeChargingStationsPowerOver22And50: Boolean? = null,
    val showChargingPoolsWithAllChargingStationsPowerOver22And50: Boolean? = null,
    val showChargingPoolsForUrbiUsersOnly: Boolean? = null,
    val evseStatuses: List<String>? = null
)

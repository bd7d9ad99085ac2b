/*
 * Suspend use cases that turn map-level parameters into repository calls for charging locations.
 * searchLocations packs the two corners into a BoundingBox, passes the filter flags through in
 * order and may add an extra status entry. getLocation forwards its arguments unchanged. Both
 * return the repository's ResultWrapper as is.
 */
package co.fendetor.android.evcharging.domain.usecase

import co.fendetor.android.evcharging.data.repository.EVChargingRepository

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.v3.BoundingBox
import com.quaderio.android.model.v3.Coordinates
import com.quaderio.android.model.v3.OcpiGetLocationResponse
import com.quaderio.android.model.v3.OcpiSearchLocationsRequest
import com.quaderio.android.model.v3.OcpiSearchLocationsResponse

class EVChargingOrientationUseCase(private val repository: EVChargingRepository) {

    /**
     * Coordinates take altitude first, then latitude, then longitude: a NE corner of 45.1, 9.2
     * with no altitude becomes Coordinates(null, 45.1, 9.2). The flags are passed by position, so
     * their order must match OcpiSearchLocationsRequest.
     */
    suspend fun searchLocations(northEstLat: Double, northEastLng: Double, northEastAlt: Double? = null , southWestLat: Double, southWestLng: Double, southWestAlt: Double? = null,
                                showChargingPoolsWithNoFreeChargingStations: Boolean? = null, showChargingPoolsWithOnlySomeFreeChargingStations: Boolean? = null, showFreeChargingPools: Boolean? = null, showChargingPoolsWithReservedChargingStations: Boolean? = null, showChargingPoolsWithOutOfOrderChargingStations: Boolean? = null,
                showChargingPoolsWithOnlySomeChargingStationsPowerOver40: Boolean? = null, showChargingPoolsWithAllChargingStationsPowerOver40: Boolean? = null, showChargingPoolsWithOnlySomeChargingStationsPowerOver22And50: Boolean? = null, showChargingPoolsWithAllChargingStationsPowerOver22And50: Boolean? = null, showChargingPoolsForUrbiUsersOnly: Boolean? = null,
                evseStatuses:List<String>? = null) : ResultWrapper<OcpiSearchLocationsResponse>  =

        repository.searchLocations(
            OcpiSearchLocationsRequest(
                BoundingBox(
                    boundingBoxNE = Coordinates(northEastAlt, northEstLat, northEastLng),
                    boundingBoxSW = Coordinates(southWestAlt, southWestLat, southWestLng)
                ), showChargingPoolsWithNoFreeChargingStations, showChargingPoolsWithOnlySomeFreeChargingStations,
                showFreeChargingPools, showChargingPoolsWithReservedChargingStations, showChargingPoolsWithOutOfOrderChargingStations, showChargingPoolsWithOnlySomeChargingStationsPowerOver40, showChargingPoolsWithAllChargingStationsPowerOver40, showChargingPoolsWithOnlySomeChargingStationsPowerOver22And50, showChargingPoolsWithAllChargingStationsPowerOver22And50, showChargingPoolsForUrbiUsersOnly,
                //filter dev
                evseStatuses?.let {
                    // When evseStatuses is null, the whole let yields null, so no statuses are
                    // sent and "urbi" is not added even in DEV. A fresh list is built here, so the
                    // caller's list is never modified.
                    val evseStatusesAux = mutableListOf<String>()
                    // Example: with DEV set, ["AVAILABLE"] becomes ["urbi", "AVAILABLE"] and an
                    // empty list becomes ["urbi"]. Without DEV, the list is copied unchanged.
                    if (HelperNetwork.DEV) {
                        evseStatusesAux.add("urbi")
                    }
                    // The caller's statuses go after the extra entry, and duplicates are kept.
                    evseStatusesAux.addAll(evseStatuses)
                    evseStatusesAux
                }

            ))

    suspend fun getLocation(locationId: String, countryCode: String) : ResultWrapper<OcpiGetLocationResponse> =
        repository.getLocation(locationId, countryCode)

}

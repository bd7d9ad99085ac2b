package com.quaderio.android.model.v3

/**
 * The charging locations found in a map area.
 */
data class OcpiSearchLocationsResponse(
    val searchLocationDtos: List<OcpiSearchLocationDto>
)

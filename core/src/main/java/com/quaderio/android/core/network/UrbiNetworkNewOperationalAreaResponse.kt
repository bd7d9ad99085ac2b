package com.quaderio.android.core.network

import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.v3.Vehicle

// Yields the provider's GeoJSON operational area, or a GenericError when it can't be fetched.
suspend fun UrbiNetworkNew.operationalAreaResponse(
    vehicle: Vehicle,
    cityId: String?
): Any {
    // The return type is Any, so callers must check for GenericError; a null GeoJSON result also
    // maps to GenericError.
    if (vehicle.provider == null || vehicle.type == null) return ResultWrapper.GenericError(
        UrbiException()
    )
    else return exsternalApi.getProviderGeoJson(vehicle.provider!!, cityId, vehicle.type!!) ?: ResultWrapper.GenericError(
        UrbiException()
    )
}

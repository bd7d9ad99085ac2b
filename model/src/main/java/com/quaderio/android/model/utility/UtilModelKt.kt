/*
 * Extension helpers that Java code calls through UtilModelKt.
 */
@file:JvmName("UtilModelKt")

package com.quaderio.android.model.utility

import com.quaderio.android.model.v3.Location
import com.google.android.gms.maps.model.LatLng

fun com.quaderio.android.model.v3.Location.latLng(): LatLng {
    // A missing lat or lon falls back to DEFAULT_LAT_LNG on its own.
    return LatLng(this.lat ?: Location.DEFAULT_LAT_LNG, this.lon ?: Location.DEFAULT_LAT_LNG)
}

/**
 * Strings that hold only whitespace also become null.
 */
fun String.getNullIfBlank() = if (this.isBlank()) null else this

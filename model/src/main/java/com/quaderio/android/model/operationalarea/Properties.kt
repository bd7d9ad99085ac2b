/*
 * Per-feature properties: city, provider and area type are required, while name and fill and
 * stroke styling may be null.
 */
package com.quaderio.android.model.operationalarea

import java.io.Serializable

data class Properties(
    val city: String,
    val fill: String?,
    val fillOpacity: Double?,
    val name: String?,
    val provider: String,
    val stroke: String?,
    val strokeOpacity: Int?,
    val strokeWidth: Int?,
    val type: AreaType
) : Serializable

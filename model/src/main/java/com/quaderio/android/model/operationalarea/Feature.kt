package com.quaderio.android.model.operationalarea

/**
 * One GeoJSON feature pairing a shape with its area properties.
 */
data class Feature(
    val geometry: Geometry,
    val properties: Properties,
    val type: String
)

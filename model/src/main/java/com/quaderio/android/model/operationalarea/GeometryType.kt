package com.quaderio.android.model.operationalarea

/**
 * GeoJSON geometry types the app reads; None for any other.
 */
enum class GeometryType {
    Point,
    Polygon,
    None
}

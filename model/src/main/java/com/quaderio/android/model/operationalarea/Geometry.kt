package com.quaderio.android.model.operationalarea

import com.google.android.gms.maps.model.LatLng

/**
 * Sealed: a when over geometries must cover Point, Polygon and NotARecognizedGeometry.
 */
sealed class Geometry {

    abstract val id: GeometryType

    data class Point(
        val coordinates: LatLng
    ) : Geometry() {
        override val id: GeometryType
            get() = GeometryType.Point
    }

    data class Polygon(
        val coordinates: List<LatLng>
    ) : Geometry() {
        override val id: GeometryType
            get() = GeometryType.Polygon
    }

    /**
     * Singleton whose id is GeometryType.None.
     */
    object NotARecognizedGeometry : Geometry() {
        override val id: GeometryType
            get() = GeometryType.None
    }
}

/*
 * Models a shape as a point, a polygon or an unrecognized marker, each with a GeometryType id.
 * Java serialization swaps a geometry for a Written record of its id and coordinate pairs, and
 * reading that record rebuilds the geometry.
 */
package com.quaderio.android.model.operationalarea

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

sealed class Geometry : Serializable {

    abstract val id: GeometryType

    /** LatLng is not Serializable: a geometry is written as its id and its points' latitude and longitude. */
    protected fun writeReplace(): Any = Written(id, when (this) {
        is Point -> listOf(coordinates)
        is Polygon -> coordinates
        // An unrecognized geometry is written with no points.
        NotARecognizedGeometry -> emptyList()
    }.map { doubleArrayOf(it.latitude, it.longitude) })

    /**
     * Each DoubleArray holds latitude then longitude.
     */
    private class Written(val id: GeometryType, val points: List<DoubleArray>) : Serializable {
        private fun readResolve(): Any = when (id) {
            // A point was written as a one-element list, so LatLng(52.5, 13.4) is read back from
            // [[52.5, 13.4]].
            GeometryType.Point -> Point(LatLng(points[0][0], points[0][1]))
            GeometryType.Polygon -> Polygon(points.map { LatLng(it[0], it[1]) })
            // Returns the singleton itself, so identity checks still match after reading.
            GeometryType.None -> NotARecognizedGeometry
        }
    }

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

    object NotARecognizedGeometry : Geometry() {
        override val id: GeometryType
            get() = GeometryType.None
    }
}

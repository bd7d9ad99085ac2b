/*
 * Checks two things the map screens rely on from the model. First, a GeoJSON operation area with
 * polygon, point and unrecognized geometries comes back equal after a trip through a Bundle that
 * is written to a Parcel and read back. Second, asking a geo point for its marker bitmap with no
 * context returns null instead of throwing.
 */
package com.quaderio.android.model

import android.os.Bundle
import android.os.Parcel
import com.google.android.gms.maps.model.LatLng
import com.quaderio.android.model.entity.UrbiGeoPoint
import com.quaderio.android.model.operationalarea.AreaType
import com.quaderio.android.model.operationalarea.Feature
import com.quaderio.android.model.operationalarea.GeoJsonOperationArea
import com.quaderio.android.model.operationalarea.Geometry
import com.quaderio.android.model.operationalarea.Properties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the map screens take from the model. */
@RunWith(RobolectricTestRunner::class)
class MapModelTest {

    @Test
    fun operationAreaSurvivesTheFragmentArgumentsParcel() {
        // All three features share one Properties instance, so equality after the round trip
        // depends on each geometry variant being restored.
        val properties = Properties("milano", null, null, null, "atm", null, null, null, AreaType.forbidden)
        // NotARecognizedGeometry is included, so every Geometry variant shown here must survive
        // Java serialization inside the Bundle.
        val area = GeoJsonOperationArea(listOf(
            Feature(Geometry.Polygon(listOf(LatLng(45.4, 9.1), LatLng(45.5, 9.2))), properties, "Feature"),
            Feature(Geometry.Point(LatLng(45.46, 9.18)), properties, "Feature"),
            Feature(Geometry.NotARecognizedGeometry, properties, "Feature")), "FeatureCollection")
        val parcel = Parcel.obtain()
        parcel.writeBundle(Bundle().apply { putSerializable("area", area) })
        // The parcel must be rewound before reading; otherwise readBundle would start at the end
        // of the data just written.
        parcel.setDataPosition(0)

        // The test's class loader lets the unparceled Bundle resolve the model classes when it
        // deserializes the area.
        assertEquals(area, parcel.readBundle(javaClass.classLoader)!!.getSerializable("area"))
    }

    @Test
    fun markerBitmapWithoutContextIsNoneRatherThanACrash() {
        assertNull(UrbiGeoPoint().getMarkerBitmap(null))
    }
}

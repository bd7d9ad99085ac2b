/*
 * Draws operational-area GeoJSON onto a GoogleMap and manages what was drawn. paintAreaWithGeoJson
 * first removes everything the previous call drew, then sends Point features to paintPoint and
 * Polygon features to paintPolygon, which style each shape by its AreaType. Drawn shapes are kept
 * in two file-level lists shared across all maps, and AreaMapExtension removes, hides or shows
 * their contents. Each polygon's tag holds its AreaType, which the click listener reads to choose
 * an alert message. Marker icons are cached process-wide by provider and type, and moveCamera
 * recentres a map on a coordinate.
 */
package com.quaderio.android.mobilitysharing.operationalarea

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import co.fendetor.android.search.util.traceD
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.util.DialogUtilsMobility
import com.quaderio.android.model.operationalarea.AreaType
import com.quaderio.android.model.operationalarea.Feature
import com.quaderio.android.model.operationalarea.GeoJsonOperationArea
import com.quaderio.android.model.operationalarea.Geometry
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions

/**
 * Holds every polygon paintPolygon adds, whatever map it is on; only removePolygonsAreas empties
 * it.
 */
private val polygonList: ArrayList<Polygon> = arrayListOf()

/**
 * Holds only the parking markers paintPoint creates; markers of other types are never drawn.
 */
private val parkingMarkers: ArrayList<Marker> = arrayListOf()

/** Utility singleton class to manage Markers on GoogleMap. */
object AreaMapExtension {

    /**
     * One cache for the life of the process, shared by every caller.
     * Avoid creating icons each time, use a cache to share them.
     */
    val vehicleIconsCache: HashMap<String, BitmapDescriptor> = HashMap()

    // Markers are removed from the map before the list is cleared, so later hide or show calls no
    // longer reach them.
    fun removeParkingMarkers() {
        for (marker in parkingMarkers) {
            marker.remove()
        }

        parkingMarkers.clear()
    }

    // Hidden markers stay on the map and in the list, so showParkingMarkers can make them visible
    // again.
    fun hideParkingMarkers() {
        for (marker in parkingMarkers) {
            marker.isVisible = false
        }
    }

    fun showParkingMarkers() {
        for (marker in parkingMarkers) {
            marker.isVisible = true
        }
    }

    // Removes each tracked polygon from its map, then forgets it, so the next paint starts from an
    // empty list.
    fun removePolygonsAreas() {
        for (polygon in polygonList) {
            polygon.remove()
        }

        polygonList.clear()
    }
}

fun GoogleMap.paintAreaWithGeoJson(geoJsonArea: GeoJsonOperationArea,
                                   context: Context,
                                   parkingControlActive: Boolean = true) {
    // Clearing first keeps repeated calls from stacking duplicate shapes; because the lists are
    // shared, this also removes shapes drawn on any other map.
    AreaMapExtension.removeParkingMarkers()
    AreaMapExtension.removePolygonsAreas()

    val areaFeatures = geoJsonArea.features

    // Replaces any earlier polygon click listener on this map; only polygons built with
    // clickable(true) reach it.
    setOnPolygonClickListener {
        manageClickOnPolygon(it, context)
    }

    // Points are painted visible; parkingControlActive reaches paintPolygon as showZoneColor and
    // only affects the fill of included areas.
    areaFeatures.asSequence().forEach {
        traceD("AREAMAPEXTENSION", "ID : $it")
        traceD("AREAMAPEXTENSION", "ID : ${it.geometry}")

        // Geometry types other than Point and Polygon are skipped without drawing anything.
        when (it.geometry) {
            is Geometry.Point -> paintPoint(it, context, this, true)
            is Geometry.Polygon -> paintPolygon(it, parkingControlActive, this, false)
            else -> {}
        }
    }
}

private fun manageClickOnPolygon(polygon: Polygon, context: Context) {
    // The hard cast relies on every clickable polygon carrying an AreaType tag, which paintPolygon
    // sets; an included polygon is clickable but falls to else, so tapping it shows no dialog.
    when (polygon.tag as AreaType) {
        AreaType.forbidden -> {
            DialogUtilsMobility.showImageAlertDialog(
                context,
                context.getString(R.string.operational_area_forbidden_message)
            )
        }
        AreaType.slow -> {
            DialogUtilsMobility.showImageAlertDialog(
                context,
                context.getString(R.string.operational_area_slow_message)
            )
        }
        AreaType.slowAndForbidden -> {
            DialogUtilsMobility.showImageAlertDialog(
                context,
                context.getString(R.string.operational_area_forbiddenslow_message)
            )
        }
        else -> return
    }
}

private fun manageClickOnMarker(marker: Marker, context: Context) {
    when (marker.tag as? AreaType) {
        AreaType.parking -> {
        }
        else -> {}
    }
}

/**
 * The cast assumes the caller already matched the geometry as a Point; only parking features
 * produce a marker.
 */
private fun paintPoint(feature: Feature, context: Context, map: GoogleMap, showPoint: Boolean) {
    val coordinates = (feature.geometry as Geometry.Point).coordinates
    val areaType = feature.properties.type

    when (areaType) {
        AreaType.parking -> {
            val markerOptions = MarkerOptions()
            markerOptions.position(coordinates)
            // The icon comes from the cache keyed by provider and type name.
            markerOptions.icon(
                getMarkerImage(
                    context,
                    feature.properties.provider,
                    feature.properties.type.name
                )
            )
            markerOptions.title(
                context.getString(R.string.operational_area_parking_spot_title)
            )
            markerOptions.draggable(false)
            markerOptions.visible(showPoint)

            // addMarker can return null, so only a non-null marker is tagged and tracked.
            val marker = map.addMarker(markerOptions)
            marker?.tag = AreaType.parking
            marker?.let { marker -> parkingMarkers.add(marker) }
        }
        else -> {}
    }
}

/**
 * Builds a key such as "abc_parking" from provider "abc" and type "parking"; a null provider gives
 * "null_parking". Every key maps to the same drawable, but each distinct key decodes its own
 * bitmap once, and the cache is never cleared.
 */
private fun getMarkerImage(context: Context, provider: String?, type: String): BitmapDescriptor {
    val key = "${provider}_${type}"
    return if (AreaMapExtension.vehicleIconsCache.containsKey(key)) {
        AreaMapExtension.vehicleIconsCache[key]!!
    } else {
        val drawber: Int = R.drawable.ic_pin_parking_sharing

        val descriptor = BitmapDescriptorFactory.fromBitmap(
            BitmapFactory.decodeResource(
                context.resources,
                drawber
            )
        )
        AreaMapExtension.vehicleIconsCache[key] = descriptor
        descriptor

    }
}


/**
 * Each area type has its own default colours and stroke width, and the feature's fill, stroke and
 * strokeWidth override them when present; showBorder is not read.
 */
private fun paintPolygon(
    feature: Feature,
    showZoneColor: Boolean,
    map: GoogleMap,
    showBorder: Boolean
) {
    val coordinates = (feature.geometry as Geometry.Polygon).coordinates
    val areaType = feature.properties.type

    when (areaType) {
        AreaType.included -> {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
            // aborts the whole paint loop.
            val color = feature.properties.fill?.let { Color.parseColor(it) } ?: Color.GREEN
            val colorRed = Color.red(color)
            val colorGreen = Color.green(color)
            val colorBlue = Color.blue(color)
            // With fill "#FF0000" this gives red at alpha 50 of 255, a translucent tint; null
            // leaves the area unfilled, because createPolygonOption sets a fill only when one is
            // given.
            val fillColor =
                if (showZoneColor) Color.argb(50, colorRed, colorGreen, colorBlue) else null

            // Without a stroke value, the border uses the fill's RGB at full opacity.
            val strokeColor = feature.properties.stroke?.let {
                Color.parseColor(it)
            } ?: Color.argb(255, colorRed, colorGreen, colorBlue)

            // The width passes through Int, so it becomes a whole number; when no width is given
            // it defaults to 8.
            val strokeWidth = feature.properties.strokeWidth?.toInt()?.toFloat() ?: 8f

            val polygon = map.addPolygon(
                createPolygonOption(
                    coordinates,
                    fillColor,
                    strokeColor,
                    strokeWidth
                )
            )

            polygon.tag = AreaType.included
            polygonList.add(polygon)

        }
        AreaType.excluded -> {

            // The shape has only a hole and no outer ring, and it is not clickable, so the click
            // listener never receives it.
            val polygon = map.addPolygon(
                PolygonOptions()
                    .addHole(coordinates)
                    .geodesic(false)
                    .clickable(false)
            )

            polygon.tag = AreaType.excluded
            polygonList.add(polygon)
        }
        AreaType.forbidden -> {
            // Unlike included areas, the fill keeps full opacity and ignores showZoneColor.
            val fillColor = feature.properties.fill?.let { Color.parseColor(it) } ?: Color.RED

            val strokeColor = feature.properties.stroke?.let {
                Color.parseColor(it)
            } ?: Color.RED

            val strokeWidth = feature.properties.strokeWidth?.toInt()?.toFloat() ?: 8f

            val polygon = map.addPolygon(
                createPolygonOption(
                    coordinates,
                    fillColor,
                    strokeColor,
                    strokeWidth
                )
            )

            polygon.tag = AreaType.forbidden
            polygonList.add(polygon)
        }
        AreaType.slow -> {
            // Fill and stroke share the same default hex colour, and the default stroke width is 1
            // rather than 8.
            val fillColor =
                feature.properties.fill?.let { Color.parseColor(it) }
                    ?: Color.parseColor("#FDB02A")

            val strokeColor = feature.properties.stroke?.let {
                Color.parseColor(it)
            } ?: Color.parseColor("#FDB02A")

            val strokeWidth = feature.properties.strokeWidth?.toInt()?.toFloat() ?: 1f

            val polygon = map.addPolygon(
                createPolygonOption(
                    coordinates,
                    fillColor,
                    strokeColor,
                    strokeWidth
                )
            )

            polygon.tag = AreaType.slow
            polygonList.add(polygon)
        }
        AreaType.slowAndForbidden -> {
            // Same colours as forbidden, but the default stroke width is 1.
            val fillColor =
                feature.properties.fill?.let { Color.parseColor(it) } ?: Color.RED

            val strokeColor = feature.properties.stroke?.let {
                Color.parseColor(it)
            } ?: Color.RED

            val strokeWidth = feature.properties.strokeWidth?.toInt()?.toFloat() ?: (1).toFloat()

            val polygon = map.addPolygon(
                createPolygonOption(
                    coordinates,
                    fillColor,
                    strokeColor,
                    strokeWidth
                )
            )

            polygon.tag = AreaType.slowAndForbidden
            polygonList.add(polygon)
        }
        else -> {}
    }

}

/**
 * Sets the outer ring and stroke and makes the polygon clickable so the polygon click listener
 * fires; when fillColor is null the Maps SDK default fill, which is transparent, stays.
 */
private fun createPolygonOption(
    coordinates: List<LatLng>, fillColor: Int?,
    strokeColor: Int, strokeWidth: Float
): PolygonOptions {

    val options = PolygonOptions()
        .addAll(coordinates)
        .strokeColor(strokeColor)
        .strokeWidth(strokeWidth)
        .geodesic(false)
        .clickable(true)

    fillColor?.let {
        options.fillColor(it)
    }

    return options
}

/**
 * move %this% to the x(latitude) y(longitude) point on the map
 */
fun GoogleMap.moveCamera(
    x: Double,
    y: Double,
    animate: Boolean,
    zoom: Float = 12F
) {
    // x is used as latitude and y as longitude; with no zoom given, the level is 12.
    val cameraPosition = CameraUpdateFactory.newLatLngZoom(LatLng(x, y), zoom)

    // Animating glides to the target, while moveCamera jumps to it at once.
    if (animate)
        this.animateCamera(cameraPosition)
    else
        this.moveCamera(cameraPosition)
}

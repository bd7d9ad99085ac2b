/*
 * Turns a GeoJSON geometry object into a Geometry by reading its "type" and "coordinates" members.
 * Polygon and Point become LatLng-based values, and any other type becomes NotARecognizedGeometry.
 */
package com.quaderio.android.core.config.retrofit

import com.quaderio.android.model.operationalarea.Geometry
import com.quaderio.android.model.operationalarea.GeometryType
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class GeoJsonGeometryDeserializer: JsonDeserializer<Geometry>{
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Geometry {
        val geometryObject = json.asJsonObject
        val type = geometryObject["type"].asString
        // Coordinates are read before the type is checked, so every input needs a coordinates
        // array.
        val jsonArray = geometryObject["coordinates"].asJsonArray

        // GeoJSON positions are [longitude, latitude]
        if (type == GeometryType.Polygon.name){
            // All rings are flattened into one list, with each [lon, lat] pair swapped. For
            // example, [[[10.0,45.0],[11.0,46.0]]] gives LatLng(45.0,10.0) and LatLng(46.0,11.0).
            val polygonPoints = jsonArray.map { it.asJsonArray.map { latLngJsonArray ->
                LatLng(latLngJsonArray.asJsonArray.get(1).asDouble, latLngJsonArray.asJsonArray.first().asDouble)
            }}.flatten()

            return Geometry.Polygon(polygonPoints)
        }

        if (type == GeometryType.Point.name){
            // For example, [12.5,41.9] gives LatLng(41.9,12.5).
            val point = LatLng(jsonArray.asJsonArray.get(1).asDouble, jsonArray.asJsonArray.first().asDouble)
            return Geometry.Point(point)
        }

        return Geometry.NotARecognizedGeometry
    }
}

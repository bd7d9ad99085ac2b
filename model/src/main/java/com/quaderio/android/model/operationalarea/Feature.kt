/*
 * One GeoJSON feature, pairing its geometry with its properties.
 */
package com.quaderio.android.model.operationalarea

import java.io.Serializable

data class Feature(
    val geometry: Geometry,
    val properties: Properties,
    val type: String
) : Serializable

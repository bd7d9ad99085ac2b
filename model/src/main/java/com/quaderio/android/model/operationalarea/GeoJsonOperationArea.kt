/*
 * Serializable GeoJSON-shaped collection whose features each carry a geometry and properties.
 */
package com.quaderio.android.model.operationalarea

import java.io.Serializable

data class GeoJsonOperationArea(
    val features: List<Feature>,
    val type: String
) : Serializable

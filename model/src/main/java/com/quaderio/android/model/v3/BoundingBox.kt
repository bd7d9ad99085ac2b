package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A map area, by its north-east and south-west corners.
 */
data class BoundingBox(
    val boundingBoxNE: Coordinates,
    val boundingBoxSW: Coordinates
) : Serializable

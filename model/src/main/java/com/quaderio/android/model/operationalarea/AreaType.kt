package com.quaderio.android.model.operationalarea

/**
 * The kind of an operational-area feature (GeoJSON "type" property).
 */
enum class AreaType {
    included,
    excluded,
    forbidden,
    slow,
    slowAndForbidden,
    parking
}

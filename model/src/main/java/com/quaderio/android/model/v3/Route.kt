package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A ferry route between two zones; mandatoryDoc tells whether passengers need an ID document.
 */
data class Route(
    val code: String,
    val label: String?,
    val departureZone: String?,
    val arrivalZone: String?,
    val company: String? = null,
    val mandatoryDoc: Boolean? = null
) : Serializable

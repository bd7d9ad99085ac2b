package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * Charge or fuel left in a vehicle: percent, and range in km.
 */
data class Fuel(
    val percent: Double? = null,
    val range: Double? = null,
    val type: String? = null
) : Serializable

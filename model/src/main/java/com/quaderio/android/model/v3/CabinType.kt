package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A cabin category on a ship.
 */
data class CabinType(
    val code: String,
    val label: String?
) : Serializable

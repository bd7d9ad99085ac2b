/*
 * Pairs an id string with its list of Location points.
 */
package com.quaderio.android.model.config

import com.quaderio.android.model.entity.Location

data class ConfPoi(
    val id: String,
    val poi: List<Location>
)

/*
 * Describes an app instance on a device; location defaults to null, and userId is the only mutable
 * field, settable after construction.
 */
package com.quaderio.android.model.info

import com.quaderio.android.model.v3.Location

data class Info(
    val apiVersion: Int,
    val app: String,
    val build: Int,
    val id: String,
    val instanceId: String,
    val locale: String,
    val model: Model,
    val platform: String,
    val location: Location? = null,
    var userId: String? = null
)

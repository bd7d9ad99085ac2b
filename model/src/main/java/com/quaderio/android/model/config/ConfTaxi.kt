/*
 * Pairs an id with an untyped map, so readers must cast each entry.
 */
package com.quaderio.android.model.config

data class ConfTaxi(
    val id: String,
    val config: Map<Any, Any>
)

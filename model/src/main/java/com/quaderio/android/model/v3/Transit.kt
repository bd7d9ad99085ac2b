/*
 * Immutable transit option holding a provider, a name, a stops flag and a buy string.
 */
package com.quaderio.android.model.v3

data class Transit(
        val provider: String,
        val name: String,
        val stops: Boolean,
        val buy: String
)

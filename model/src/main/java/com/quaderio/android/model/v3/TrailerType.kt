/*
 * Trailer type keyed by code and company, with an optional display label.
 */
package com.quaderio.android.model.v3

data class TrailerType(
        val code: String,
        val company: String,
        val label: String?
)

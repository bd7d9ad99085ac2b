package com.quaderio.android.model.v3

/**
 * Only code is required; extraUe and label may be null.
 */
data class Nationality(
    val code: String,
    val extraUe: String?,
    val label: String?,
)

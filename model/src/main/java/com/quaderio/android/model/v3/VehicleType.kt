/*
 * Vehicle type record with a required code and company, plus an optional label and height and
 * length limits stored as strings.
 */
package com.quaderio.android.model.v3

data class VehicleType(
    val code: String,
    val company: String,
    val label: String?,
    val mandatoryHeight: String?,
    val mandatoryLength: String?,
    val maxHeight: String?,
    val maxLength: String?,
    val minHeight: String?,
    val minLength: String?
)

/*
 * Immutable value holder for one vehicle type; size limits are optional strings, while quantity
 * and typeCode are integers.
 */
package com.quaderio.android.mobilitysharing.moby.models

data class VehicleTypeUi(
    val code: String,
    val company: String,
    val label: String?,
    val mandatoryHeight: String?,
    val mandatoryLength: String?,
    val maxHeight: String?,
    val maxLength: String?,
    val minHeight: String?,
    val minLength: String?,
    val quantity: Int,
    val typeCode: Int,
    val isResident: Boolean
)

/*
 * Pairs a company's cabin code with an optional label and a fixed quantity.
 */
package com.quaderio.android.mobilitysharing.moby.models

data class CabinTypeUi(
    val code: String,
    val company: String,
    val label: String?,
    val quantity: Int
)

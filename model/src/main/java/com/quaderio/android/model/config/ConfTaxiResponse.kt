/*
 * Holds a list of ConfTaxi entries under the name cities.
 */
package com.quaderio.android.model.config

data class ConfTaxiResponse(
    val cities: List<ConfTaxi>
)

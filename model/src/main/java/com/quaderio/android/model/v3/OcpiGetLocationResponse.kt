/*
 * Bundles a location with its connectors, currency, accepted payment providers and
 * preauthorization amount in one response.
 */
package com.quaderio.android.model.v3

data class OcpiGetLocationResponse(
    val connectors: ArrayList<OcpiConnectorDto>,
    val currency: String,
    val location: OcpiLocationDto,
    val paymentProviders: ArrayList<String>,
    val preauthCurrencyAmount: PreauthCurrencyAmount
)

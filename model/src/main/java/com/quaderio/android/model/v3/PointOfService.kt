/*
 * Carries the address, description and agreement and service codes of a point of service as
 * nullable fields; PaymentInInstalments nests it, and it compares by value.
 */
package com.quaderio.android.model.v3

data class PointOfService(
        val address: String?,
        val agreementCode: Int?,
        val agreementName: String?,
        val code: Int?,
        val description: String?,
        val externalPointOfService: String?,
        val serviceCode: String?,
        val serviceCounterpartCode: String?,
        val upperAgreementCode: String?,
        val upperAgreementName: String?,
        val upperServiceCounterpartCode: String?
)

package com.quaderio.android.model.v3

/**
 * The SCA answer that confirms the pre-authorization of a charging reservation.
 */
data class OcpiTpayScaRequest(
    val scaData: SCAData?
)

package com.quaderio.android.model.v3

/**
 * Creates the user's charging profile.
 */
data class OcpiUserProfileRequest(
    val name: String,
    val language: String?,
    val personalCode: String?
)

package com.quaderio.android.model.v3

/**
 * Asks the backend for (or, with savePassword, stores) the user's ATAC credentials on a device.
 */
data class CredentialsRequest(
    val userCode: String?,
    val deviceId: String?,
    val action: CredentialsAction? = null
)

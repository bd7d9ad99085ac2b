package com.quaderio.android.model.v3

/**
 * The ATAC credentials to use and what to do with them.
 */
data class CredentialsResponse(
    val action: CredentialsAction?,
    val username: String,
    val password: String,
    val newPassword: String
)

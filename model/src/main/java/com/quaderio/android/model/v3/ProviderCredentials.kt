/*
 * Holds a user's account data for one provider: tokens, identity, account flags and a warning
 * message, all nullable and defaulting to null.
 */
package com.quaderio.android.model.v3

/**
 * Only accessToken, email, firstName, lastName, provider, username and phone can be reassigned
 * after construction.
 */
data class ProviderCredentials(
    var accessToken: String? = null,
    val accessTokenExpiration: Long? = null,
    val accessTokenSecret: String? = null,
    val discountRate: Int? = null,
    var email: String? = null,
    var firstName: String? = null,
    val hasBusinessAccount: Boolean? = null,
    val id: String? = null,
    var lastName: String? = null,
    val password: String? = null,
    val pin: String? = null,
    var provider: String? = null,
    val refreshToken: String? = null,
    var username: String? = null,
    val valid: Boolean? = null,
    val warningMessage: String? = null,
    var phone: String? = null
)

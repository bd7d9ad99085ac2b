/*
 * Pairs an authorization header string with a base URL in one immutable value.
 */
package com.quaderio.android

data class ClientConf(
    val authHeader: String,
    val baseURL: String,
)

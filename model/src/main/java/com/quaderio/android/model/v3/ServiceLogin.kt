/*
 * Bundles nullable language, password, username and version strings into one immutable value.
 */
package com.quaderio.android.model.v3

data class ServiceLogin(
    val language: String?,
    val password: String?,
    val username: String?,
    val version: String?
)

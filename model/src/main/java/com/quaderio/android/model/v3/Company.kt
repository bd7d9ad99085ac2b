package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * The company a user belongs to (business profile).
 */
data class Company(
    val id: String? = null,
    val name: String? = null
) : Serializable

package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * Why the backend refused a passenger field.
 */
data class ValidationMessage(
    val code: String? = null,
    val message: String? = null
) : Serializable

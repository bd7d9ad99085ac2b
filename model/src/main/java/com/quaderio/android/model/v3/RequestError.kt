/*
 * Pairs an optional code with an optional description as an immutable value.
 */
package com.quaderio.android.model.v3

data class RequestError(

    val code: String?,

    val description: String?
)

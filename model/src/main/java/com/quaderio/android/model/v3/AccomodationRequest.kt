/*
 * Request pairing an optional accommodation code with an optional quantity.
 */
package com.quaderio.android.model.v3

data class AccomodationRequest (
    val code: String?,
    val quantity: Int?
)

/*
 * Record in which code and company must be non-null, while label may be null.
 */
package com.quaderio.android.model.v3

data class PassengerType(
    val code: String,
    val company: String,
    val label: String?
)

/*
 * Groups three nullable contact strings; data class equality compares all three values.
 */
package com.quaderio.android.model.v3

data class Owner(
    val email: String?,
    val mobilePhone: String?,
    val telephone: String?
)

/*
 * Serializable postal address in which every part is nullable, so partial addresses can be
 * represented.
 */
package com.quaderio.android.model.v3

import java.io.Serializable

data class Address (
    val city: String?,
    val country: String?,
    val province: String?,
    val street: String?,
    val streetNumber: String?,
    val zip: String?
) : Serializable

/*
 * A serializable nationality entry: code is required, while extraUe and label may be null.
 */
package com.quaderio.android.model.v3

import java.io.Serializable

data class Nationality(
    val code: String,
    val extraUe: String?,
    val label: String?,
) : Serializable

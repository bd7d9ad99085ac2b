/*
 * Holds a location's opening hours as a round-the-clock flag plus three nullable, untyped lists.
 */
package com.quaderio.android.model.v3

import java.io.Serializable

data class OcpiHours(
    val twentyfourseven: Boolean,
    val exceptional_closings: ArrayList<Any>?,
    val exceptional_openings: ArrayList<Any>?,
    val regular_hours: ArrayList<Any>?,
) : Serializable {
}

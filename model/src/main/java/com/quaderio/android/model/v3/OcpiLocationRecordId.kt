/*
 * Pairs a location id with its provider; equality and hashing compare both fields.
 */
package com.quaderio.android.model.v3

data class OcpiLocationRecordId(
    val locationId: String,
    val provider: String
) {

}

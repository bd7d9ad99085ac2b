/*
 * Wraps a required nationalities list with nullable agency, error, status and timing fields, so
 * callers must null-check everything except the list.
 */
package com.quaderio.android.model.v3

data class NationalitiesResponse(
    val nationalities: ArrayList<Nationality>,
    val agencyCode: String?,
    val agencyOperatorCode: String?,
    val errors: ArrayList<RequestError>?,
    val exception: String?,
    val language: String?,
    val responseTimeInMillis: Long?,
    val status: String?,
    val timestamp: String?,
)

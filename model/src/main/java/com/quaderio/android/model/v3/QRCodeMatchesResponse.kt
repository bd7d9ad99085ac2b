/*
 * Wraps the list of vehicle-and-distance candidates for a QR code match.
 */
package com.quaderio.android.model.v3

data class QRCodeMatchesResponse(
    val options: List<QRCodeMatches>
)

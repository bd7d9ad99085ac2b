package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * One leg of a train or bus solution: from where to where, when, on which train or bus, and once
 * sold its reservations (pnr and QR code for the ticket) and notes.
 */
data class Trip(
    val id: String,
    val departureTime: Long,
    val arrivalTime: Long,
    val departureTransportMean: TransportMean,
    val departureLocation: BookingLocation,
    val arrivalLocation: BookingLocation,
    val status: Status? = null,
    val pnr: String? = null,
    val qrCode: String? = null,
    val reservationDetails: ArrayList<ReservationDetail>? = null,
    val tripNotes: ArrayList<TripNote>? = null
) : Serializable {
    enum class Status {
        CANCELLED,
        OFFERED,
        SELECTED,
        SOLD
    }
}

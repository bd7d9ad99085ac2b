/*
 * Holds the display data for one ticket screen: titles, logo, QR and booking codes, a Long
 * validity start and optional texts.
 */
package com.quaderio.android.ticketlib.model

import android.graphics.drawable.Drawable

data class Ticket(
    val toolbarTitle: String,
    private val logo: Drawable,
    val title: String,
    val subtitle: String,
    val qrCode: String,
    val pnr: String,
    private val ticketCode: String,
    private val ticketType: String,
    val passengerInfo: String?,
    val validFrom: Long,
    private val validTo: String,
    val message: String?
)

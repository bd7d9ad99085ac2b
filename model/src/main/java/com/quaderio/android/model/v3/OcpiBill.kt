/*
 * A serializable bill with a currency, an integer total and three line items for kWh, free parking
 * and paid parking.
 */
package com.quaderio.android.model.v3

import java.io.Serializable

data class OcpiBill(
    val currency: String,
    val freeParkingTimeItem: OcpiBillItem,
    val kwhItem: OcpiBillItem,
    val paidParkingTimeItem: OcpiBillItem,
    val totalAmount: Int,
) : Serializable

package com.quaderio.android.model.v3

/**
 * The order created for a change or cancellation of a booked ticket.
 */
data class CreateBookingPostSaleOrderResponse(
    val order: ShopOrder?
)

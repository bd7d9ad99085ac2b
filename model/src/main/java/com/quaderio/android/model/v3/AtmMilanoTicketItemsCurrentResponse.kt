/*
 * Wraps a list of AtmMilanoTicketMetadata entries in one response object.
 */
package com.quaderio.android.model.v3

import java.util.ArrayList

data class AtmMilanoTicketItemsCurrentResponse(
    val tickets: ArrayList<AtmMilanoTicketMetadata>
)

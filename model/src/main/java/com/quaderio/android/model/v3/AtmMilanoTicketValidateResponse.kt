/*
 * Immutable wrapper around the single ticket metadata carried by a validate response.
 */
package com.quaderio.android.model.v3

data class AtmMilanoTicketValidateResponse (
        val ticket: AtmMilanoTicketMetadata
)

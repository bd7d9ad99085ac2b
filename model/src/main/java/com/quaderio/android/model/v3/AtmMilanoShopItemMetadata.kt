/*
 * Data class in which codiceFiscale and email are required, while the other three fields are
 * nullable.
 */
package com.quaderio.android.model.v3

data class AtmMilanoShopItemMetadata(
        val codiceFiscale: String,
        val email: String,
        val cognome: String?,
        val nome: String?,
        val numeroTessera: String?
)

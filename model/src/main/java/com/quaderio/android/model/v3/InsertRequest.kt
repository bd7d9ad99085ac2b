package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * The shipping request of a printed subscription card.
 */
data class InsertRequest(
    val address: String? = null,
    val cap: String? = null,
    val citta: String? = null,
    val codProvincia: String? = null,
    val nome: String? = null,
    val cognome: String? = null
) : Serializable

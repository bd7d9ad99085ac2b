/*
 * Immutable value holder with five nullable fields: an Int code, three Strings and a Double.
 */
package com.quaderio.android.model.v3

data class Prodotto(
    val codProdotto: Int?,
    val dataFineValidita: String?,
    val dataInizioValidita: String?,
    val descrizioneProdotto: String?,
    val prezzoProdotto: Double?
)

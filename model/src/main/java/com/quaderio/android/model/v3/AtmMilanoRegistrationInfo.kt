/*
 * Holds a person's registration details as an immutable data class. Every field is nullable, so
 * any subset may be absent, and equality compares all of them. The nested Sesso enum fixes the
 * values the sesso field can take.
 */
package com.quaderio.android.model.v3

data class AtmMilanoRegistrationInfo(
        val cap: String?,
        val citta: String?,
        val codProvincia: String?,
        val codiceFiscale: String?,
        val cognome: String?,
        val dataEntryMode: DataEntryMode?,
        val dataNascita: ArrayList<Int>?,
        val domicilioCap: String?,
        val domicilioCitta: String?,
        val domicilioCodProvincia: String?,
        val domicilioIndirizzo: String?,
        val domicilioNumeroCivico: String?,
        val email: String?,
        val foto: String?,
        val indirizzo: String?,
        val luogoDiNascita: String?,
        val nazionalita: String?,
        val nome: String?,
        val numeroCivico: String?,
        val numeroDocumento: String?,
        val privacy: Boolean?,
        val sesso: Sesso?,
        val telefono: String?,
        val tipoDocumento: String?
) {
    /**
     * M/male and F/female are separate constants, so comparisons must treat each spelling as a
     * distinct value.
     */
    enum class Sesso {
        M,
        F,
        male,
        female,
        non_binary
    }
}

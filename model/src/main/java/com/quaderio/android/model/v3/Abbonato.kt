/*
 * Holds one flat, immutable record whose fields fall into prefix groups (abbonato, fattura,
 * prodotto, spedizione), plus an id, a request status and a few identifiers; there is no behaviour
 * beyond what a Kotlin data class generates.
 */
package com.quaderio.android.model.v3

/**
 * Every property is nullable and has no default, so callers must pass each value, null included.
 * Date and time fields stay plain strings and are not parsed or checked here.
 */
data class Abbonato(
	val abbonatoCAP: String?,
	val abbonatoCitta: String?,
	val abbonatoCodiceFiscale: String?,
	val abbonatoCognome: String?,
	val abbonatoDataNascita: String?,
	val abbonatoEmail: String?,
	val abbonatoIndirizzo: String?,
	val abbonatoLuogoNascita: String?,
	val abbonatoNazionalita: String?,
	val abbonatoNome: String?,
	val abbonatoProvincia: String?,
	val abbonatoSesso: String?,
	val abbonatoTelefono1: String?,
	val abbonatoTelefono2: String?,
	val fatturaData: String?,
	val fatturaNumero: String?,
	val guidrichiesta: String?,
	val id: Int?,
	val numeroTesseraGDO: String?,
	val prodottoCodice: Int?,
	val prodottoDataRichiesta: String?,
	val prodottoDescrizione: String?,
	val prodottoFineValiditaAbbonamento: String?,
	val prodottoImporto: Double?,
	val prodottoInizioValiditaAbbonamento: String?,
	val prodottoNumeroContrattoATM: String?,
	val prodottoNumeroTesseraATM: String?,
	val spedizioneCAP: String?,
	val spedizioneCitta: String?,
	val spedizioneData: String?,
	val spedizioneIndirizzo: String?,
	val spedizioneOra: String?,
	val spedizioneProvincia: String?,
	val statoRichiesta: String?,
	val tscserialNo: String?
)

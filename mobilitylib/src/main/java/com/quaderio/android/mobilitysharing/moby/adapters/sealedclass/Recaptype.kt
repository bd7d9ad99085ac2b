/*
 * Recap kinds: a PDF variant with its id, key and file name, or one of two data-free variants.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

sealed class Recaptype {
    data class PdfRecap(val id: String, val key: String, val fileName: String): Recaptype()
    object BlueRecap: Recaptype()
    object WhiteRecap: Recaptype()
}

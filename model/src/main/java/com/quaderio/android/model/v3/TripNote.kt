/*
 * Holds a trip note: an id, short text, and optional image bytes and long text.
 */
package com.quaderio.android.model.v3

data class TripNote(val id: String, val shortDescription: String, val imageData: ByteArray?,
                    val longDescription: String?)

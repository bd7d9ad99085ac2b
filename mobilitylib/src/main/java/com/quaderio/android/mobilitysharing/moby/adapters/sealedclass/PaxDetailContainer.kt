/*
 * Holds one passenger's display values as non-null strings, with paxType kept as plain text rather
 * than the PaxType class.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

data class PaxDetailContainer(val name: String, val paxType: String, val fidelityNumber: String, val fidelityPoints: String, val coachNumber: String, val placeNumber: String, val cpNumber: String)

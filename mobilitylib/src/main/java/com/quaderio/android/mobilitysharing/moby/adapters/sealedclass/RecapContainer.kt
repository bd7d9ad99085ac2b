/*
 * Holds one recap entry's title and value, with a Recaptype choosing its kind.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

class RecapContainer(
    val title: String,
    val value: String,
    val type: Recaptype
)

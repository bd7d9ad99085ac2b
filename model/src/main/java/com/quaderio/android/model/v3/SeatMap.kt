package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * The seats of a coach; layout is the page that draws it.
 */
data class SeatMap(
    val layout: String,
    val wagon: String = ""
) : Serializable

/*
 * Serializable terms-of-service record with a required version and URL, plus optional how-to-use
 * text per vehicle kind.
 */
package com.quaderio.android.model.v3

import java.io.Serializable

data class Tos(
    val version: String,
    val url: String,
    val howToUseCar: String? = null,
    val howToUseScooter: String? = null,
    val howToUseKickscooter: String? = null,
    val howToUseBike: String? = null
) : Serializable

package com.quaderio.android.model.v3

/**
 * Estimates for a ferry booking request, or why there are none (errors, messages).
 */
data class ExtendedEstimatesResponse(
    val estimates: ArrayList<Estimate> = ArrayList(),
    val estimatesMessage: String? = null,
    val errors: ArrayList<RequestError>? = null,
    val messages: ArrayList<String>? = null
)

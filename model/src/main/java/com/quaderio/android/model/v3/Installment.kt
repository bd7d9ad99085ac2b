package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * One instalment of a subscription paid in instalments.
 */
data class Installment(
    val amount: Long? = null,
    val dueDate: Long? = null,
    val id: String? = null,
    val status: String? = null,
    val description: String? = null,
    val statusDescription: String? = null,
    /** Start of the month the instalment pays for, in milliseconds. */
    val validityPeriodFrom: Long? = null
)

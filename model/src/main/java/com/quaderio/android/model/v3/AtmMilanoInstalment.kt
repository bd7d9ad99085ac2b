/*
 * A single instalment that holds only a non-null integer amount.
 */
package com.quaderio.android.model.v3

data class AtmMilanoInstalment (
    val amount: Int
)

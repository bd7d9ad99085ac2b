/*
 * Carries a single optional shopItemTypeId; null is allowed.
 */
package com.quaderio.android.model.v3

data class AtmMilanoRenewalRequest(
        val shopItemTypeId: Int?
)

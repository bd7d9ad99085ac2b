/*
 * Wraps a shop order with its metadata and its validity status.
 */
package com.quaderio.android.model.v3

data class AtmMilanoOrder (

        val order: ShopOrder,

        val orderMetadata: AtmMilanoShopOrderMetadata,

        val validityStatus: ValidityStatus
) {
        /**
         * Three states: before the validity period, within it, or past it.
         */
        enum class ValidityStatus {

                BEFORE_VALIDITY, VALID, EXPIRED
        }
}

/*
 * Holds one instalment payment as nullable fields: amounts, dates, status, identifiers, nested
 * Installment and OneTimeAmount lists and a PointOfService; as a data class it compares by value
 * and supports copy.
 */
package com.quaderio.android.model.v3

import java.util.ArrayList

data class PaymentInInstalments(
        val amount: Long?,
        val authorizationCode: String?,
        val creationDate: Long?,
        val externalId: String?,
        val id: String?,
        val installments: ArrayList<Installment>?,
        val instalmentType: String?,
        val oneTimeAmounts: ArrayList<OneTimeAmount>?,
        val pointOfService: PointOfService?,
        val pyngCode: String?,
        val status: String?,
        val userExternalId: String?,
        val userTaxCode: String?,
        val validityEndDate: Long?,
        val validityStartDate: Long?
)

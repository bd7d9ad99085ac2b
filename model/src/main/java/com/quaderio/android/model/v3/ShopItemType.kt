/*
 * Holds one shop item type's fields, each nullable and defaulting to null, so any subset may be
 * given; metadata stays an untyped Gson JSON tree.
 */
package com.quaderio.android.model.v3

import com.quaderio.android.model.v3enum.City
import com.quaderio.android.model.v3enum.Currency
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.google.gson.JsonElement
import java.util.ArrayList

data class ShopItemType(
	val agency: String? = null,
	val category: String? = null,
	val cities: ArrayList<City>? = null,
	var currency: Currency? = null,
	val expiration: Int? = null,
	val icon: String? = null,
	var id: Int? = null,
	val metadata: JsonElement? = null,
	val name: String? = null,
	val payment: PaymentModeProvider? = null,
	var paymentProviders: ArrayList<PaymentModeProvider>? = null,
	var price: Double? = null,
	val provider: String? = null,
	val validity: Int? = null
)

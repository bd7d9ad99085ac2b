// Stand-in for Stripe's Android SDK (payments are not rebuilt): the card typed into CardMultilineWidget.
package com.stripe.android.model

class CardParams(val number: String, val expMonth: Int, val expYear: Int, val cvc: String?) {
    val last4: String get() = number.takeLast(4)
    val brand: CardBrand get() = CardBrand.fromNumber(number)
    val typeDataParams: Map<String, Any>
        get() = listOfNotNull("number" to number, "exp_month" to expMonth, "exp_year" to expYear, cvc?.let { "cvc" to it }).toMap()
}

enum class CardBrand(val displayName: String, private val prefixes: List<String>) {
    Visa("Visa", listOf("4")),
    /**
     * Any number starting with 2 counts as MasterCard here, while Stripe limits that to 2221–2720
     * and knows more brands.
     */
    MasterCard("MasterCard", listOf("51", "52", "53", "54", "55", "2")),
    AmericanExpress("American Express", listOf("34", "37")),
    Unknown("Unknown", listOf());

    companion object {
        fun fromNumber(number: String) = values().firstOrNull { b -> b.prefixes.any { number.startsWith(it) } } ?: Unknown
    }
}

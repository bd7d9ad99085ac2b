// Stand-in for Stripe's Android SDK (payments are not rebuilt): the card form, as plain text fields
// for the number, the expiry (MM/YY) and the CVC.
package com.stripe.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.stripe.android.model.CardParams

class CardMultilineWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val numberField = field("Card number")
    val expiryField = field("MM/YY")
    val cvcField = field("CVC")

    init {
        orientation = VERTICAL
    }

    private fun field(hint: String) = EditText(context).also {
        it.hint = hint
        addView(it)
    }

    /** Null while the card is incomplete. */
    val cardParams: CardParams?
        get() {
            val number = numberField.text.toString().filter { it.isDigit() }
            val exp = expiryField.text.toString().split("/").mapNotNull { it.trim().toIntOrNull() }
            val cvc = cvcField.text.toString()
            if (number.length !in 12..19 || exp.size != 2 || exp[0] !in 1..12 || cvc.length !in 3..4) return null
            return CardParams(number, exp[0], if (exp[1] < 100) 2000 + exp[1] else exp[1], cvc)
        }
}

/*
 * Serializable holder of an amount, kept as an integer in hundredths and read back as units, plus
 * optional unit fields.
 */
package com.quaderio.android.model.v3

import com.quaderio.android.model.entity.price.CustomUnit
import java.io.Serializable

class After : Serializable {

    var customUnit: CustomUnit? = null
    var unit: String? = null

    /**
     * For example, setAmount(250) makes getAmount() return 2.5, and a null amount reads as 0.0.
     */
    private var amount: Int? = null

    // stored in hundredths, returned as units
    fun getAmount(): Double = if (amount != null) (amount!!.toDouble() / 100) else 0.0

    fun setAmount(amount: Int?) {
        this.amount = amount
    }

}

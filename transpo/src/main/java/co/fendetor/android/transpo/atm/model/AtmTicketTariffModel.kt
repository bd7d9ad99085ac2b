/*
 * Holds one purchasable tariff as the app uses it. Its From, To and Type enums map one to one onto
 * the backend tariff's constants, and tariffId is private, so code outside the class cannot read
 * it.
 */
package co.fendetor.android.transpo.atm.model

import com.quaderio.android.model.v3enum.PaymentModeProvider

data class AtmTicketTariffModel(
    val description: String,
    val duration: Int,
    val from: From,
    val price: Double,
    val shopItemTypeId: Int,
    private val tariffId: Int,
    val paymentProviders: List<PaymentModeProvider>,
    val to: To,
    val type: Type
) {
    enum class To {
        mi1, mi3, mi4, mi5, mi6, mi7, mi8, mi9,
    }
    enum class From {
        mi1, mi3, mi4, mi5, mi6, mi7, mi8, mi9,
    }
    enum class Type {
        ordinary, daily, carnet, threedays;
    }
}

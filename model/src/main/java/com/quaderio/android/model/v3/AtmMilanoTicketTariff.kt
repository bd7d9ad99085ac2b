/*
 * Immutable value for one ticket tariff: price, duration, from and to endpoints, kind and accepted
 * payment providers.
 */
package com.quaderio.android.model.v3

import com.quaderio.android.model.v3enum.PaymentModeProvider

data class AtmMilanoTicketTariff (
    val description: String,
    val duration: Int,
    val from: From,
    val price: Double,
    val shopItemTypeId: Int,
    val tariffId: Int,
    val paymentProviders: List<PaymentModeProvider>,
    val to: To,
    val type: Type
) {
    /**
     * From and To list identical constants but are distinct types, so one cannot stand in for the
     * other.
     */
    enum class From {mi1, mi3, mi4, mi5, mi6, mi7, mi8, mi9}
    enum class To {mi1, mi3, mi4, mi5, mi6, mi7, mi8, mi9}
    enum class Type {ordinary, daily, carnet, threedays}
}

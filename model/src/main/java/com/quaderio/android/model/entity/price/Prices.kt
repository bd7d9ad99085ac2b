package com.quaderio.android.model.entity.price

import com.quaderio.android.model.utility.java.HelperJava
import java.io.Serializable

/**
 * The legacy price table of a vehicle or wallet (JSON "prices"). Amounts are in hundredths; the
 * Double getters give units (0.0 when missing), the String getters "amount + symbol/unit".
 */
class Prices(
    var currency: String? = null,
    var label: String? = null,
    var moving: ArrayList<Moving>? = null,
    var parked: ArrayList<Moving>? = null
) : Serializable {

    private fun standard(list: List<Moving>?, unit: String): Moving? =
        list?.firstOrNull { it.offer.isNullOrEmpty() && unit.equals(it.unit?.trim(), ignoreCase = true) }

    private fun amount(list: List<Moving>?, unit: String): Double = standard(list, unit)?.let { it.amount / 100.0 } ?: 0.0

    private fun text(list: List<Moving>?, unit: String): String? = standard(list, unit)?.let {
        HelperJava.getPriceByLocate(it.amount, true) + HelperJava.getCurrencyByCode(currency) + "/" + unit
    }

    private fun firstOffer(): Moving? = moving?.firstOrNull { !it.offer.isNullOrEmpty() }

    fun getPriceMovingMin(): String? = text(moving, MIN)
    fun getPriceMovingKm(): String? = text(moving, KM)
    fun getPriceDayMin(): String? = text(moving, DAY)
    fun getPriceHour(): String? = text(moving, HOUR)
    fun getPriceParkedMin(): String? = text(parked, MIN)

    fun getPriceMovingMinDouble(): Double = amount(moving, MIN)
    fun getPriceMovingKmDouble(): Double = amount(moving, KM)
    fun getPriceDayDouble(): Double = amount(moving, DAY)
    fun getPriceHourDouble(): Double = amount(moving, HOUR)
    fun getPriceParkedDouble(): Double = amount(parked, MIN)
    fun getPriceMovingCustomDouble(): Double = amount(moving, CUSTOM)

    fun getPriceMovingCustomUnit(): CustomUnit? = moving?.firstOrNull { it.customUnit != null }?.customUnit

    fun isOfferMoving(): Boolean = firstOffer() != null

    /** The price of the first offer, per its unit. */
    fun getOfferMoving(): Double = firstOffer()?.let { it.amount / 100.0 } ?: 0.0

    /** The per-minute price of the first per-minute offer. */
    fun getOfferDriveinSafe(): Double =
        moving?.firstOrNull { !it.offer.isNullOrEmpty() && MIN.equals(it.unit?.trim(), true) }?.let { it.amount / 100.0 } ?: 0.0

    /** The fixed amount of the first offer. */
    fun getOfferAmmount(): Double = firstOffer()?.fixed?.let { it / 100 } ?: 0.0

    /** The fixed amount added to every standard trip. */
    fun getFixMooving(): Double = moving?.firstOrNull { it.offer.isNullOrEmpty() && it.fixed != null }?.fixed?.let { it / 100 } ?: 0.0

    /** Sets the per-minute offer price (in units), replacing any earlier offer. */
    fun setOfferMoving(value: Double, currency: String?) {
        val list = moving ?: ArrayList<Moving>().also { moving = it }
        list.removeAll { !it.offer.isNullOrEmpty() }
        list.add(Moving(Math.round(value * 100).toInt(), MIN, OFFER))
        if (currency != null) this.currency = currency
    }

    companion object {
        const val MIN = "min"
        const val KM = "km"
        const val HOUR = "hour"
        const val DAY = "day"
        const val CUSTOM = "custom"
        const val OFFER = "offer"
    }
}

package com.quaderio.android.model.v3

import android.text.TextUtils
import com.quaderio.android.model.utility.java.HelperJava
import java.io.Serializable

data class Prices (
    val currency: String?,
    val label: String?,
    val moving: List<Moving>?,
    val parked: List<Parked>?
): Serializable {

    /**
     * Gets the amount of price for moving minute, ignores offers.
     *
     * @return
     * formatted amount value (as used by the UI)
     */
    fun getPriceMovingMin(): String? {
        // The loop does not break, so the last matching entry wins. The result is null when moving
        // is null or nothing matches.
        var price: String? = null
        try {
            moving?.let {
                for (sm in it) {
                    // Entries with an offer are skipped. The unit is trimmed and compared
                    // case-insensitively.
                    if (TextUtils.isEmpty(sm.offer) && !TextUtils.isEmpty(sm.unit) && sm.unit?.trim()
                                    .toString().equals(AMOUNT_MIN, ignoreCase = true)
                    ) {
                        try {
                            price = HelperJava.getPriceByLocate(sm.amount, true)
                        } catch (e: NumberFormatException) {
                            price = "" + HelperJava.getPriceByLocate(sm.amount, true)
                        }
                        price = "" + price + HelperJava.getCurrencyByCode(this.currency) + "/min"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return price
    }

    /**
     * Gets the amount of price for moving km, ignores offers.
     *
     * @return
     * formatted amount value (as used by the UI)
     */
    fun getPriceMovingKm(): String? {
        var price: String? = null
        try {
            moving?.let {
                for (sm in it) {
                    // The !! runs only after the isEmpty check, so unit is non-null there.
                    if (TextUtils.isEmpty(sm.offer) && !TextUtils.isEmpty(sm.unit) && sm.unit!!.trim { it <= ' ' }
                                    .equals(AMOUNT_KM, ignoreCase = true)
                    ) {
                        try {
                            price = HelperJava.getPriceByLocate(sm.amount, true)
                        } catch (e: NumberFormatException) {
                            price = "" + HelperJava.getPriceByLocate(sm.amount, true)
                        }
                        price = "" + price + HelperJava.getCurrencyByCode(this.currency) + "/km"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return price
    }

    /**
     * Gets the amount of price for parked minute, ignores offers.
     *
     * @return
     * formatted amount value (as used by the UI)
     */
    fun getPriceParkedMin(): String? {
        var price: String? = null
        try {
            parked?.let {
                for (pm in it) {
                    if (TextUtils.isEmpty(pm.offer) && !TextUtils.isEmpty(pm.unit) && pm.unit?.trim()
                                    .toString().equals(AMOUNT_MIN, ignoreCase = true)
                    ) {
                        try {
                            // A missing amount is shown as 0.0 rather than skipping the entry.
                            price = HelperJava.getPriceByLocate(pm.amount?.toDouble() ?: 0.0, true)
                        } catch (e: NumberFormatException) {
                            price = "" + HelperJava.getPriceByLocate(pm.amount?.toDouble() ?: 0.0, true)
                        }
                        price = "" + price + HelperJava.getCurrencyByCode(this.currency) + "/min"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return price
    }

    /**
     * Gets the amount of price for custom units, double
     *
     * @return
     * formatted amount value as double
     */
    fun getPriceMovingCustomDouble(): Double {
        try {
            // Destructuring is positional, so Moving's first three properties must stay amount,
            // unit, offer. A null moving throws here and ends up returning 0.0.
            for ((amt, unt, ofr) in moving!!) {
                if (TextUtils.isEmpty(ofr) && !TextUtils.isEmpty(unt) && unt.trim { it <= ' ' }
                        .equals(AMOUNT_CUSTOMUNIT, ignoreCase = true)
                ) {
                    // The amount is in hundredths and the first match wins. For example, 25
                    // becomes 0.25.
                    return amt.toDouble() / 100
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 0.0 covers both "no custom price" and a failed lookup.
        return 0.0
    }

    /**
     * Gets the first custom unit found among the moving prices
     *
     * @return
     * the custom unit, or null if none is set
     */
    fun getPriceMovingCustomUnit(): CustomUnit? {
        try {
            // Takes the first entry carrying a customUnit, with no regard to offer or unit.
            for (sm in moving!!) {
                if(sm.customUnit != null){
                    return sm.customUnit
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Gets the amount of price for moving minute, ignores offers. Double
     *
     * @return
     * formatted amount value as double
     */
    fun getPriceMovingMinDouble(): Double {
        try {
            // The first entry whose unit is "min" and has no offer wins. For example, amount 30
            // gives 0.3.
            for ((amt, unt, ofr) in moving!!) {
                if (TextUtils.isEmpty(ofr) && !TextUtils.isEmpty(unt) && unt.trim { it <= ' ' }
                        .equals(AMOUNT_MIN, ignoreCase = true)
                ) {
                    return amt.toDouble() / 100
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0.0
    }

    fun getPriceMin(): String? {
        // A non-empty label overrides the computed per-minute price.
        return if (label.isNullOrEmpty()) getPriceMovingMin() else label
    }

    companion object {
        const val AMOUNT_MIN = "min"
        const val AMOUNT_HOUR = "hour"
        const val AMOUNT_DAY = "day"
        const val AMOUNT_KM = "km"
        const val AMOUNT_CUSTOMUNIT = "custom"
    }
}

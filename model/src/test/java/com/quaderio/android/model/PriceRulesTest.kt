/*
 * Pins three pricing rules. The v3 per-minute and per-km prices are formatted as currency per unit
 * in the device locale. A vehicle's trip estimate charges its per-minute rate on whole minutes
 * driven plus a fixed amount, and an offer replaces that rate. A payment card counts as expired
 * once its month has passed, or when it has no date.
 */
package com.quaderio.android.model

import com.quaderio.android.model.entity.price.Moving
import com.quaderio.android.model.entity.price.Prices
import com.quaderio.android.model.entity.vehicle.Vehicle
import com.quaderio.android.model.v3.Moving as MovingV3
import com.quaderio.android.model.v3.Prices as PricesV3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PriceRulesTest {

    @Test
    @Config(qualifiers = "it")
    fun perMinutePriceIsFormattedInTheDeviceLocale() {
        Locale.setDefault(Locale.ITALY)
        // The amounts are hundredths: 25 becomes "0,25€/min" in Italian format, and the padded "
        // km " unit comes out as "km".
        val prices = PricesV3("eur", null, listOf(MovingV3(25, "min", null, null), MovingV3(19, " km ", null, null)), null)
        assertEquals("0,25€/min", prices.getPriceMovingMin())
        assertEquals("0,19€/km", prices.getPriceMovingKm())
    }

    @Test
    fun tripEstimateChargesMinutesThenFixedAmountAndOffersWin() {
        val vehicle = Vehicle("v1")
        // 659 seconds is ten full minutes plus 59 seconds.
        vehicle.driveTime = 10 * 60 + 59
        vehicle.prices = Prices("eur", null, arrayListOf(Moving(25, "min", fixed = 100.0)))
        // The 3.5 comes from 10 whole minutes × 0.25 + 1.00 fixed (100 hundredths); the extra 59
        // seconds add nothing.
        assertEquals(3.5, vehicle.calculateTripEstimation(), 1e-9)

        vehicle.setOffer(0.10, "eur")
        assertTrue(vehicle.isOffer)
        // With the offer, 10 × 0.10 + 1.00 = 2.0, so the offer rate replaces 0.25 while the fixed
        // amount stays.
        assertEquals(2.0, vehicle.calculateTripEstimation(), 1e-9)
    }

    @Test
    fun cardExpiresAtTheEndOfItsMonth() {
        val card = PaymentInfo()
        card.expirationDate = "12/2099"
        assertFalse(card.isExpired)
        card.expirationDate = "01/2020"
        assertTrue(card.isExpired)
        card.expirationDate = ""
        // An empty expiration date counts as expired rather than valid.
        assertTrue(card.isExpired)
    }
}

/*
 * Robolectric tests of design-system rules. SeparatorTextWatcher hands on only text that needs
 * regrouping. Stepper keeps its value within min and max and switches its buttons off at the
 * limits, and the old stepper reports no tap at a limit. SafeClickListener drops repeats inside
 * its interval. CardList, ListItemButton and CardBooking apply size, colour and price styling.
 * Each view is built inside a DesignActivity.
 */
package com.quaderio.android.designsystem

import android.graphics.Color
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quaderio.android.designsystem.components.CardBooking
import com.quaderio.android.designsystem.components.CardList
import com.quaderio.android.designsystem.components.listitem.ListItemButton
import com.quaderio.android.designsystem.components.listitem.ListItemStepperOld
import com.quaderio.android.designsystem.components.listitem.StepperViewContainerOld
import com.quaderio.android.designsystem.molecules.IconButton
import com.quaderio.android.designsystem.molecules.Stepper
import com.quaderio.android.designsystem.utils.SafeClickListener
import com.quaderio.android.designsystem.utils.SeparatorTextWatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class ComponentRulesTest {

    @Test
    fun separatorWatcherRegroupsOnlyWhenNeeded() {
        val handed = mutableListOf<String>()
        val watcher = object : SeparatorTextWatcher(' ', 4) {
            override fun onAfterTextChanged(text: String) { handed += text }
        }
        watcher.afterTextChanged(SpannableStringBuilder("123456789"))
        watcher.afterTextChanged(SpannableStringBuilder("1234 5678 9"))
        // "123456789" is handed on as "1234 5678 9"; the already grouped second text hands nothing
        // on; "12 345" loses its separator to 12345 and is regrouped as "1234 5".
        watcher.afterTextChanged(SpannableStringBuilder("12 345"))
        assertEquals(listOf("1234 5678 9", "1234 5"), handed)
    }

    @Test
    fun stepperStaysWithinItsBounds() {
        val activity = Robolectric.buildActivity(DesignActivity::class.java).setup().get()
        val stepper = Stepper(activity)
        val changes = mutableListOf<Int>()
        stepper.clickAction = { changes += it }
        // From 1 in 0..2, the first plus gives 2 and the second is at the limit; minus gives 1,
        // then 0, and the third is at the limit.
        stepper.setValues(step = 1, minValue = 0, maxValue = 2, startValue = 1)
        val plus = stepper.findViewById<IconButton>(R.id.increaseButton)
        val minus = stepper.findViewById<IconButton>(R.id.decreaseButton)
        plus.performClick(); plus.performClick()
        assertEquals(2, stepper.value)
        assertFalse(plus.isEnabled)
        minus.performClick(); minus.performClick(); minus.performClick()
        assertEquals(0, stepper.value)
        assertEquals("0", stepper.findViewById<AppCompatTextView>(R.id.stepperText).text.toString())
        assertFalse(minus.isEnabled)
        // clickAction receives only real changes, so the taps at a limit add nothing and the list
        // is 2, 1, 0.
        assertEquals(listOf(2, 1, 0), changes)
        // A start outside the range is ignored: the value goes back to the previous start.
        stepper.setValues(startValue = 5)
        assertEquals(1, stepper.value)
    }

    @Test
    fun stepperIncreaseComesBackWhenTheMaximumGrows() {
        val activity = Robolectric.buildActivity(DesignActivity::class.java).setup().get()
        val stepper = Stepper(activity)
        stepper.setValues(step = 1, minValue = 0, maxValue = 1, startValue = 0)
        val plus = stepper.findViewById<IconButton>(R.id.increaseButton)
        plus.performClick()
        assertFalse(plus.isEnabled)
        // With the value 1 and the maximum raised to 3, a step up is possible again, so plus is
        // enabled once more.
        stepper.setValues(maxValue = 3)
        assertTrue(plus.isEnabled)
    }

    @Test
    fun oldStepperReportsNoTapOnAButtonAtItsLimit() {
        val activity = Robolectric.buildActivity(DesignActivity::class.java).setup().get()
        val stepper = ListItemStepperOld(activity, null, 0)
        val taps = mutableListOf<String>()
        stepper.setListener(object : ListItemStepperOld.OnStepperListener {
            override fun onMinusClicked(quantity: Int, code: String) { taps += "-$quantity" }
            override fun onPlusClicked(quantity: Int, code: String) { taps += "+$quantity" }
            override fun onInfoClicked(code: String) {}
        })
        stepper.setContainer(StepperViewContainerOld("Adulti", emptyList(), false, 1, 0, 0, "ADT", true))
        stepper.findViewById<View>(R.id.stepper_minus).performClick()
        stepper.findViewById<View>(R.id.stepper_plus).performClick()
        stepper.findViewById<View>(R.id.stepper_plus).performClick()
        // Only the first plus is reported, with quantity 1: minus came at the minimum and the
        // second plus at the maximum, so the range is one step wide.
        assertEquals(listOf("+1"), taps)
    }

    @Test
    fun safeClickDropsARepeatWithinTheInterval() {
        var clicks = 0
        // Uses the default interval of 1000 ms.
        val listener = SafeClickListener { clicks++ }
        val view = View(Robolectric.buildActivity(DesignActivity::class.java).get())
        listener.onClick(view)
        // This click comes at the same clock time, so it is dropped.
        listener.onClick(view)
        assertEquals(1, clicks)
        // After exactly 1000 ms the gap equals the interval, which is not less than it, so the
        // next click passes.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000))
        listener.onClick(view)
        assertEquals(2, clicks)
    }

    @Test
    fun cardListFromALayoutShowsItsIconAtTheGivenSize() {
        val activity = Robolectric.buildActivity(DesignActivity::class.java).setup().get()
        // The attributes are built as if from XML; 24px needs no density scaling, so the icon
        // width is 24.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.iconId, "@drawable/ds_ic_cancel")
            .addAttribute(R.attr.iconLabelDim, "24px")
            .build()
        val image = CardList(activity, attrs).findViewById<AppCompatImageView>(R.id.image)
        assertEquals(24, image.layoutParams.width)
        assertTrue(image.drawable != null)
    }

    @Test
    fun listItemButtonTakesAWhiteLabel() {
        val item = ListItemButton(Robolectric.buildActivity(DesignActivity::class.java).setup().get())
        item.setTextColor(Color.WHITE)
        // The colour set on the item reaches its inner label.
        assertEquals(Color.WHITE, item.findViewById<AppCompatTextView>(R.id.label).currentTextColor)
    }

    @Test
    fun cardBookingReusedAfterTheNoPriceMessageShowsPricesInTheirOwnLook() {
        val card = CardBooking(Robolectric.buildActivity(DesignActivity::class.java).setup().get())
        val price = card.findViewById<AppCompatTextView>(R.id.voyage_price)
        val look = { price.textSize to price.typeface }
        val fresh = look()
        card.setPrices(null, null, true) // a row first shows a journey without a price
        card.setPrices("12,00 €", null, true)
        // After the no-price state, a single price keeps the fresh text size and typeface.
        assertEquals(fresh, look())
        card.setPrices(null, null, true)
        card.setPrices("9,00 €", "12,00 €", true)
        // The same holds when two prices are given.
        assertEquals(fresh, look())
    }
}

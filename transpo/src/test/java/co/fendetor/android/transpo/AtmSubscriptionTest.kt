/*
 * Robolectric tests of the subscription flow that runs from the ATM home into ATMBaseActivity.
 * They cover the service-agreement gate, a full run through zone plan, holder, payment mode,
 * personal and address forms, privacy consent, plafond check and payment, and choosing the urban
 * plan. The helpers wait until a view or text is shown before acting on it.
 * ViewModelProvider(flow) returns the AtmInfoViewModel the activity's fragments share, so the
 * tests set scannedBitmap and plafond on it directly in place of the camera and the stored limit.
 */
package co.fendetor.android.transpo

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.transpo.atm.presentation.ui.AtmActivity
import co.fendetor.android.transpo.atmsubscription.ATMBaseActivity
import co.fendetor.android.transpo.atmsubscription.fragments.AtmFormCardFragment
import co.fendetor.android.transpo.atmsubscription.fragments.AtmSuccessFragment
import co.fendetor.android.transpo.atmsubscription.viewmodel.AtmInfoViewModel
import co.fendetor.android.transpo.init.TranspoLib
import com.google.android.material.textfield.TextInputEditText
import com.quaderio.android.stubs.backend.ShopCharge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AtmSubscriptionTest : TranspoTestBase() {

    @Test
    fun aNewSubscriptionAsksForTheServiceAgreementFirst() {
        // While the agreement is refused, the tap shows it exactly once and starts no activity.
        agreementAccepted = false
        TranspoLib.startAtmTicket(host)
        val home = started(AtmActivity::class.java)
        waitFor { home.texts().contains(app.getString(R.string.transpo_new_subscription)) }
        home.click(app.getString(R.string.transpo_new_subscription))
        assertEquals(1, agreementsShown.size)
        assertNull(shadowOf(home).nextStartedActivity)

        agreementAccepted = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the double-tap guard
        home.click(app.getString(R.string.transpo_new_subscription))
        // Once the agreement is accepted, the same tap opens the subscription activity.
        assertEquals(ATMBaseActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    private fun ATMBaseActivity.type(id: Int, text: String) = findViewById<TextInputEditText>(id).setText(text)
    /**
     * Clicks only after the view is shown.
     */
    private fun ATMBaseActivity.tap(id: Int) = waitFor { findViewById<View>(id)?.isShown == true }.also { findViewById<View>(id).performClick() }

    /** The ATM home opened from the host, and its new subscription flow. */
    private fun newSubscription(): ATMBaseActivity {
        TranspoLib.startAtmTicket(host)
        val home = started(AtmActivity::class.java)
        waitFor { home.texts().contains(app.getString(R.string.transpo_new_subscription)) }
        home.click(app.getString(R.string.transpo_new_subscription))
        return started(ATMBaseActivity::class.java, home)
    }

    /** Taps the choice that reads the word, once its screen shows it. */
    private fun ATMBaseActivity.choose(word: String) = waitFor { word in texts() }.also { click(word) }

    /**
     * The row's id is a container, so the click goes to the SwitchCompat inside it.
     */
    private fun ATMBaseActivity.switchOn(id: Int) = waitFor { findViewById<View>(id)?.isShown == true }
        .also { findViewById<View>(id).findViewById<SwitchCompat>(com.quaderio.android.designsystem.R.id.switch_selector).performClick() }

    @Test
    fun formsRecapAndPaymentMakeTheSubscription() {
        val flow = newSubscription()
        waitFor { app.getString(R.string.atm_abo_urban_title) in flow.texts() }
        // The zone choice leads to a plan screen showing the Mi1-Mi9 area.
        flow.choose(app.getString(R.string.atm_abo_zones_title))
        waitFor { flow.texts().contains("Mi1-Mi9") }
        flow.tap(R.id.button_next)
        waitFor { app.getString(R.string.atm_buy_for_other) in flow.texts() }
        // Picks the profile holder's own row in the list of people to buy for.
        flow.choose("Mario Rossi")
        // With instalments chosen, the one-time payment option is still offered.
        flow.choose(app.getString(R.string.atm_instalments_payment))
        assertTrue(app.getString(R.string.atm_one_time_payment) in flow.texts())
        // Manual entry stores the manual mode, so the next form opens without the camera.
        flow.tap(R.id.manual)

        // Personal data: the name and fiscal code come from the profile; the photo from the camera.
        waitFor { flow.findViewById<TextView>(R.id.form_cf)?.text.toString() == profile.fiscalCode }
        // A 4×4 bitmap stands in the shared model's scannedBitmap slot for the photo the camera
        // would give.
        ViewModelProvider(flow).get(AtmInfoViewModel::class.java).scannedBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        flow.type(R.id.form_birthplace, "Milano")
        // The birth date is set on the field's tag, not its text.
        flow.findViewById<TextInputEditText>(R.id.form_birthdate).tag = "01-01-1980"
        listOf(R.id.form_gender to "M", R.id.form_nationality to "Italiana", R.id.form_doc_type to "Carta d'identità")
            .forEach { (id, text) -> flow.findViewById<TextView>(id).text = text }
        flow.type(R.id.form_phone, "3331234567")
        flow.type(R.id.form_doc_number, "CA00000AA")
        // A fiscal code that differs from the profile's is refused with error_param on the field.
        // The next line restores the profile's code.
        flow.type(R.id.form_cf, "RSSMRA80A01F205")
        flow.tap(R.id.nextButton)
        assertEquals(app.getString(R.string.error_param), flow.findViewById<TextInputEditText>(R.id.form_cf).error)
        flow.type(R.id.form_cf, profile.fiscalCode!!)
        flow.tap(R.id.nextButton)

        // Address, residence is the domicile.
        flow.tap(R.id.form_street)
        listOf(R.id.form_street to "Via Roma", R.id.form_house_number to "1", R.id.form_city to "Milano", R.id.form_province to "MI", R.id.form_cap to "20100")
            .forEach { (id, text) -> flow.findViewById<TextView>(id).text = text }
        flow.switchOn(R.id.form_street_switch)
        flow.tap(R.id.nextButton)
        // The recap needs the privacy consent: Next is off until its switch is on.
        waitFor { app.getString(R.string.atm_form_privacy_consent) in flow.texts() }
        // Looks up the button inside the consent fragment's own view. single throws unless exactly
        // one AtmFormCardFragment is attached.
        val next = flow.supportFragmentManager.fragments.single { it is AtmFormCardFragment }.requireView().findViewById<View>(R.id.nextButton)
        assertFalse(next.isEnabled)
        flow.switchOn(R.id.form_privacy_switch)
        assertTrue(next.isEnabled)
        next.performClick()

        // Recap: a first instalment over the plafond is refused; the paid order ends on success.
        waitFor { flow.findViewById<View>(R.id.button_next)?.isShown == true && flow.texts().contains("Mi1-Mi9") }
        // With a plafond of zero, any first instalment is over the limit, and the tap opens the
        // refusal dialog instead of paying.
        plafond = 0.0
        ViewModelProvider(flow).get(AtmInfoViewModel::class.java).plafond = plafond
        flow.tap(R.id.button_next)
        val refused = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.transpo_plafond_finished),
            refused.findViewById<TextView>(com.quaderio.android.designsystem.R.id.textDialogSuccDesc)!!.text.toString())
        refused.dismiss()

        // A plafond of 1000.0 and a paid charge let the same tap reach the success screen.
        ViewModelProvider(flow).get(AtmInfoViewModel::class.java).plafond = 1000.0
        ShopCharge.answer = ShopCharge.Answer.PAID
        flow.tap(R.id.button_next)
        waitFor { flow.supportFragmentManager.fragments.any { it is AtmSuccessFragment && it.view != null } }
        assertTrue(flow.texts().contains(app.getString(R.string.atm_success_title)))
        // The success screen gives the plan's last day: a year from the first of next month, less a day.
        val end = Calendar.getInstance().apply { add(Calendar.MONTH, 1); set(Calendar.DAY_OF_MONTH, 1); add(Calendar.YEAR, 1); add(Calendar.DAY_OF_MONTH, -1) }
        assertTrue(flow.texts().contains("${app.getString(R.string.transpo_valid_until)} ${end[Calendar.DAY_OF_MONTH]}/${end[Calendar.MONTH] + 1}/${end[Calendar.YEAR]}"))
    }

    @Test
    fun theUrbanSubscriptionTakesTheMi1Plan() {
        val flow = newSubscription()
        // The urban plan is chosen by its view id; the plan screen then shows Urbano.
        flow.tap(R.id.abo_urban)
        waitFor { flow.texts().contains("Urbano") }
        assertEquals(3100, ViewModelProvider(flow).get(AtmInfoViewModel::class.java).selectedPaymentPlan?.shopItemTypeId) // the plan the recap orders
    }
}

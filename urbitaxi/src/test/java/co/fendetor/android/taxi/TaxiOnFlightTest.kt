/*
 * Robolectric test of paying a hailed taxi: TaxiOnFlightActivity is opened with a Ride in the
 * extras, and its view model state is polled. Pressing create moves the state from
 * InitedTaxiOnFlightState to CreateTaxiOnFlightCodeState, whose voucher is shown as the code. The
 * first payment meets the declined charge from setup and shows the card error. After switching the
 * charge answer to paid, the code button is pressed again and a second payment finishes the
 * activity with the finished ride as its result.
 */
package co.fendetor.android.taxi

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import co.fendetor.android.taxi.state.TaxiOnFlightStateMachine.TaxiOnFlightState
import co.fendetor.android.taxi.taxiflight.TaxiOnFlightActivity
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.quaderio.android.stubs.backend.ShopCharge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.quaderio.android.designsystem.R as DS
import com.quaderio.android.model.v3.Location as RideLocation

/** Taxi "al volo" as UrbiTaxiLib.startTaxiAlvolo starts it: a payment code for a hailed taxi, then its price paid. */
@RunWith(RobolectricTestRunner::class)
class TaxiOnFlightTest : TaxiTestBase() {

    /**
     * Waits for the amount dialog, types the amount into it and confirms.
     */
    private fun TaxiOnFlightActivity.pay(amount: String) {
        // inpuDial stays null until the activity opens the dialog, so this waits on both.
        waitFor { inpuDial?.view != null }
        inpuDial!!.requireView().findViewById<EditText>(DS.id.inputEditText).setText(amount)
        inpuDial!!.requireView().findViewById<android.view.View>(DS.id.confirmButton).performClick()
    }

    @Test
    fun codeIsMadeAndTheRideIsPaidOnlyWhenTheChargeGoesThrough() {
        HelperKotlinNetwork.saveProfileInterface(profile("Anna"), false)
        // A fixed payment mode, so the flow never has to ask for a card.
        UrbiTaxiLib.getPaymentMode = { PaymentMode(provider = PaymentModeProvider.stripe, token = "tok_visa", last4 = "4242") }
        // Origin at here, which lies inside the configured city.
        val hailed = Ride(provider = "ittaxi", origin = RideLocation(lat = here.latitude, lon = here.longitude))
        val activity = Robolectric.buildActivity(TaxiOnFlightActivity::class.java, Intent(app, TaxiOnFlightActivity::class.java)
            .putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", hailed)).setup().get()
        // A lambda, so each call reads the current state after the looper has run.
        val state = { activity.viewModel.state.value }
        waitFor { state() is TaxiOnFlightState.InitedTaxiOnFlightState }

        activity.findViewById<android.view.View>(R.id.taxiflight_create_code_button).performClick()
        waitFor { state() is TaxiOnFlightState.CreateTaxiOnFlightCodeState }
        // The code shown is the voucher of the ride the state holds.
        val code = (state() as TaxiOnFlightState.CreateTaxiOnFlightCodeState).bookRide.voucher!!
        assertEquals(code, activity.findViewById<TextView>(DS.id.cardCode_codeText).text.toString())

        activity.pay("15")
        // The base setup sets the charge answer to DECLINED, so this first payment fails and its
        // message is in the front dialog.
        waitFor { "Your card was declined." in dialogTexts() }

        ShopCharge.answer = ShopCharge.Answer.PAID
        // Cleared so that pay waits for the dialog opened by the next click rather than finding
        // the old one.
        activity.inpuDial = null
        activity.findViewById<android.view.View>(DS.id.cardCode_button).performClick()
        activity.pay("15")
        waitFor { activity.isFinishing }
        val paid = shadowOf(activity).resultIntent.getSerializableExtra("RIDE_KEY") as Ride
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(Ride.Status.finished, paid.status)
        // The 15 typed becomes 1500.0, the amount in hundredths (15 × 100).
        assertEquals(1500.0, paid.cost!!.amount!!, 0.0)
    }
}

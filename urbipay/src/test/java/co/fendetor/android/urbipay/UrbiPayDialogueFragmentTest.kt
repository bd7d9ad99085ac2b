/*
 * Opens UrbiPayDialogueFragment in its checkout form and in its SCA-only form, then drives it with
 * button clicks. ShopCharge.answer and Stripe.approve choose how the backend and Stripe answer.
 * Each test waits on view text, the view model or a value captured by the callback, because the
 * answers arrive from other threads. The checkout test reuses one panel for three purchase
 * attempts and dismisses each alert before the next click.
 */
package co.fendetor.android.urbipay

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import com.quaderio.android.designsystem.components.InputLayoutDialogueFragment
import com.quaderio.android.model.v3.ShopItemType
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.quaderio.android.stubs.backend.ShopCharge
import com.stripe.android.Stripe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The checkout panel and the SCA-only dialog, as the host opens them. */
@RunWith(RobolectricTestRunner::class)
class UrbiPayDialogueFragmentTest : UrbiPayTestBase() {

    /**
     * A 250.0 item; the promo test expects WELCOME10 to bring the price down to 225.0.
     */
    private val order = ShopOrder(1, ShopItemType(id = 7, name = "Ticket", price = 250.0), description = "Day ticket")

    @Test
    fun checkoutPaysWithTheSelectedCardAfterADeclineAndAFailedStatus() {
        // One saved card and no subscriptions, so the panel can preselect it, as the second wait
        // below checks.
        UrbiPay.savePaymentMethod(app, listOf(card("tok_visa")), listOf())
        var paid: ShopOrder? = null
        val panel = UrbiPayDialogueFragment.newInstance(order, listOf(PaymentModeProvider.stripe), { paid = it }, null)
        show(panel)
        val view = panel.requireView()
        // The title shows the order's description, not the item's name.
        waitFor { view.findViewById<TextView>(R.id.titlePurchase).text == "Day ticket" }
        waitFor { panel.viewModel.urbyPaymentMode?.token == "tok_visa" }

        view.findViewById<android.view.View>(R.id.purchaseButton).performClick()
        // First attempt: the charge is declined and the panel shows the backend's message as an
        // alert.
        waitFor { alertText() == "Your card was declined." }
        latestAlert()!!.dismiss()

        // Authenticated with Stripe, but the order is still not settled: payment failed.
        ShopCharge.answer = ShopCharge.Answer.SCA
        // Stripe.approve is a static switch, and once set here it stays on for the rest of this
        // test.
        Stripe.approve = true
        view.findViewById<android.view.View>(R.id.purchaseButton).performClick()
        waitFor { alertText() == app.getString(R.string.payment_failed) }
        latestAlert()!!.dismiss()

        // Third attempt, on the same panel with the same card: the callback receives the processed
        // order.
        ShopCharge.answer = ShopCharge.Answer.PAID
        view.findViewById<android.view.View>(R.id.purchaseButton).performClick()
        waitFor { paid != null }
        assertEquals(ShopOrder.Status.processed_ok, paid!!.status)
    }

    @Test
    fun promoCodeLowersThePriceAndTheCharge() {
        UrbiPay.savePaymentMethod(app, listOf(card("tok_visa")), listOf())
        ShopCharge.answer = ShopCharge.Answer.PAID
        var paid: ShopOrder? = null
        val panel = UrbiPayDialogueFragment.newInstance(order, listOf(PaymentModeProvider.stripe), { paid = it }, null)
        show(panel)
        // Waits until a payment mode is selected before the promo input is opened.
        waitFor { panel.viewModel.urbyPaymentMode != null }
        panel.requireView().findViewById<android.view.View>(R.id.redeemPromoList).performClick()
        // The promo input is a separate InputLayoutDialogueFragment in the host's fragment
        // manager; the wait holds until its view exists.
        waitFor { activity.supportFragmentManager.fragments.any { it is InputLayoutDialogueFragment && it.view != null } }
        // single() fails if more than one such input is open.
        val input = activity.supportFragmentManager.fragments.filterIsInstance<InputLayoutDialogueFragment>().single()
        input.requireView().findViewById<EditText>(R.id.inputEditText).setText("WELCOME10")
        input.requireView().findViewById<android.view.View>(R.id.confirmButton).performClick()
        // The discount shows in the view model's price: 250.0 becomes 225.0.
        waitFor { panel.viewModel.price == 225.0 }

        panel.requireView().findViewById<android.view.View>(R.id.purchaseButton).performClick()
        waitFor { paid != null }
        // The paid order carries the discounted amount, not the 250.0 list price.
        assertEquals(225, paid!!.amount)
    }

    @Test
    fun payDirectlyChargesTheGivenCard() {
        ShopCharge.answer = ShopCharge.Answer.PAID
        var paid: ShopOrder? = null
        // newInstanceAndPay charges the given card at once, with no selection step and no purchase
        // click.
        show(UrbiPayDialogueFragment.newInstanceAndPay(order, listOf(PaymentModeProvider.stripe), card("tok_visa"), { paid = it }))
        waitFor { paid != null }
        assertEquals("tok_visa", paid!!.paymentMode!!.token)
    }

    @Test
    fun scaOnlyReportsStripeAndSatispayAnswers() {
        val results = mutableListOf<Boolean>()
        // An SCA-only dialog for a Stripe payment intent; before Stripe.approve is set in this
        // test, it shows an alert, and its positive button reports false.
        show(UrbiPayDialogueFragment.newInstance(card("tok_visa"), "pi_1_secret", { results.add(it) }))
        waitFor { latestAlert() != null }
        latestAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { results == listOf(false) }

        // Once approved, the second dialog reports true without any alert click.
        Stripe.approve = true
        show(UrbiPayDialogueFragment.newInstance(card("tok_visa"), "pi_2_secret", { results.add(it) }))
        waitFor { results == listOf(false, true) }

        // No Satispay app on the device: the request is refused.
        val satispay = card("sat-1", "Satispay").apply { owner = "Satispay"; provider = "satispay" }
        show(UrbiPayDialogueFragment.newInstance(satispay, "charge-1", { results.add(it) }))
        // The wait holds until an alert is showing whose text starts with 404.
        waitFor { latestAlert() != null && alertText()!!.startsWith("404") }
        latestAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // results holds one answer per dialog, in order: Stripe not approved, Stripe approved,
        // Satispay refused.
        waitFor { results == listOf(false, true, false) }
    }
}

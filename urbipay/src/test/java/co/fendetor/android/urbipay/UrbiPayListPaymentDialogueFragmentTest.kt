/*
 * Opens UrbiPayListPaymentDialogueFragment as a logged-in user who has saved cards. It checks
 * adding, selecting and deleting cards, cancelling a deletion, the Google Pay and Satispay rows,
 * and the UrbiPay state that is persisted. The open helper builds the list with the Stripe and
 * Satispay providers and waits for a filled adapter and at least one laid-out child. The row
 * helper binds a new view holder for any position, because the dialog's height leaves the lower
 * rows without views. Tests read backend.state directly to confirm what the server stored.
 */
package co.fendetor.android.urbipay

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.urbipay.state.UrbiPayStateMachine
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.components.listitem.ListItemUrbi
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.Subscription
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.google.android.gms.wallet.PaymentsClient
import com.stripe.android.Stripe
import com.stripe.android.view.CardMultilineWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The payment-method list and the stored payment state. */
@RunWith(RobolectricTestRunner::class)
class UrbiPayListPaymentDialogueFragmentTest : UrbiPayTestBase() {

    @Before
    fun logIn() = HelperKotlinNetwork.setAuthHeader(backend.state.login("42")) // the seeded user, whose cards are saved

    /**
     * onClose defaults to a no-op; tests that need the chosen mode pass their own.
     */
    private fun open(select: Boolean, onClose: (Boolean, UrbiPayPaymentMode?) -> Unit = { _, _ -> }): RecyclerView {
        val list = UrbiPayListPaymentDialogueFragment.newInstance(select, listOf(PaymentModeProvider.stripe, PaymentModeProvider.satispay), 5.0, "eur", null, onClose)
        show(list)
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclePayment)
        // childCount above zero means layout has run, so findViewById on the recycler can reach
        // the rows that are on screen.
        waitFor { recycler.adapter?.itemCount ?: 0 >= 4 && recycler.childCount > 0 } // header, the saved cards, footer
        return recycler
    }

    /** The row at position, bound as the list binds it (rows below the dialog's fold are not laid out here). */
    private fun RecyclerView.row(position: Int): android.view.View = (adapter as UrbiPaymentAdapter).let {
        // Creates and binds a holder that is not attached to the recycler; clicking it runs the
        // adapter's bound listeners, but it is never shown.
        it.onCreateViewHolder(this, it.getItemViewType(position)).also { row -> it.onBindViewHolder(row, position) }.itemView
    }

    @Test
    fun addsACardThenSelectsAndDeletesSavedOnes() {
        // closed records the mode that onClose receives once a card is added.
        var closed: UrbiPayPaymentMode? = null
        var recycler = open(true) { _, mode -> closed = mode }
        (recycler.row(recycler.adapter!!.itemCount - 1).findViewById<android.view.ViewGroup>(R.id.rootFooterView)).getChildAt(0).performClick()
        // The footer's first child opens the card form as an alert dialog.
        val form = latestAlert()!!
        val widget = form.findViewById<CardMultilineWidget>(R.id.credit_card_form)!!
        widget.numberField.setText("4242424242424242"); widget.expiryField.setText("12/30"); widget.cvcField.setText("123")
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The first submit is declined, and the decline appears as a toast, not an alert.
        waitFor { ShadowToast.getTextOfLatestToast()?.contains("Your card was declined.") == true }
        assertTrue(form.isShowing) // the form stays open for another try

        // Approving Stripe and submitting the same form again adds the card.
        Stripe.approve = true
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { closed != null }
        assertEquals("4242", closed!!.last4)
        assertEquals(3, backend.state.devices.values.single().paymentModes.size()) // the two saved cards and the new one
        assertTrue(UrbiPay.isPaymentMethodSet())

        // In select mode, clicking row 1 and then row 2 changes the selected method each time:
        // Visa, then American Express.
        recycler = open(true)
        recycler.row(1).performClick()
        waitFor { UrbiPay.getPaymentMethodSelected()?.brand == "Visa" }
        recycler.row(2).performClick()
        waitFor { UrbiPay.getPaymentMethodSelected()?.brand == "American Express" }

        // Outside select mode, clicking a saved card asks for confirmation of deletion; confirming
        // takes the list from five items (three cards) to four.
        recycler = open(false)
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        latestAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { recycler.adapter!!.itemCount == 4 }
        // The first entry left on the server is the Amex card, so the card at position 1 was the
        // one removed.
        assertEquals("card_2Amex0005", backend.state.devices.values.single().paymentModes.first().asJsonObject.get("token").asString)
    }

    @Test
    fun cancellingASwipedCardsDeletionKeepsItsRow() {
        val recycler = open(true)
        // An exact 3000-pixel spec in both directions lets every row fit, so
        // findViewHolderForAdapterPosition has a holder for each position.
        val tall = android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY)
        val layOut = { recycler.measure(tall, tall); recycler.layout(0, 0, 3000, 3000) } // every row on screen
        layOut()
        (recycler.adapter as UrbiPaymentAdapter).pendingRemoval(1) // as a swipe to the left does
        // The negative button cancels the deletion.
        latestAlert()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Runs the main-looper work the cancel posted before the second layout.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        layOut()
        val title = { row: android.view.View -> row.findViewById<android.widget.TextView>(R.id.label).text.toString() }
        // The laid-out row 1 must show the same label as a freshly bound row 1, so cancelling puts
        // back the card's own row.
        assertEquals(title(recycler.row(1)), title(recycler.findViewHolderForAdapterPosition(1)!!.itemView))
    }

    @Test
    fun aDeviceWithNoUserListsNoSavedCard() {
        HelperKotlinNetwork.logoutUrbi() // as deleteAllNativeData does: the device registers again, with no user
        val list = UrbiPayListPaymentDialogueFragment.newInstance(true, listOf(PaymentModeProvider.stripe))
        show(list)
        val state = ViewModelProvider(list)[UrbiPayViewModel::class.java].state // the list's own model
        // Waits for the loaded state rather than for a count, because the count expected here is
        // below the four that open waits for.
        waitFor { state.value is UrbiPayStateMachine.State.LoadedPaymentsState }
        assertEquals(2, list.requireView().findViewById<RecyclerView>(R.id.recyclePayment).adapter!!.itemCount) // header and footer only
    }

    @Test
    fun googlePaySelectsItsCardOrShowsTheRefusal() {
        var recycler = open(true)
        // Before PaymentsClient.testPaymentData is set in this test, choosing Google Pay ends in
        // the unsupported-card alert.
        recycler.findViewById<ListItemUrbi>(R.id.google_pay_listItem).performClick()
        waitFor { alertText() == app.getString(R.string.error_credit_card_supported) }
        latestAlert()!!.dismiss()

        // A Google Pay answer whose tokenization token is itself a JSON string holding the id
        // tok_gpay.
        PaymentsClient.testPaymentData = """{"paymentMethodData":{"tokenizationData":{"token":"{\"id\":\"tok_gpay\"}"}}}"""
        var closed: Pair<Boolean, UrbiPayPaymentMode?>? = null
        recycler = open(true) { requested, mode -> closed = requested to mode }
        recycler.findViewById<ListItemUrbi>(R.id.google_pay_listItem).performClick()
        waitFor { closed != null }
        // first is the flag onClose receives; here it is true.
        assertTrue(closed!!.first)
        assertEquals("tok_gpay", closed!!.second!!.token)
        waitFor { UrbiPay.getPaymentMethodSelected()?.token == "tok_gpay" } // the store saves the added card on its own thread
    }

    @Test
    fun satispayWithoutItsAppOpensTheStore() {
        val recycler = open(true)
        recycler.findViewById<ListItemUrbi>(R.id.satispay_listItem).performClick()
        // With no Satispay app installed, the click starts a VIEW intent to the store.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // startsWith accepts any package id with this prefix, so the staging package id also
        // passes.
        assertTrue(started.dataString!!.startsWith("market://details?id=com.satispay.customer"))
    }

    @Test
    fun storedStateAnswersWhetherAMethodIsSet() {
        // Nothing is saved yet, so no method is set.
        assertFalse(UrbiPay.isPaymentMethodSet())
        // A subscription with cap 0.0 does not count as a payment method; the one with cap 30.0
        // does.
        UrbiPay.savePaymentMethod(app, listOf(), listOf(Subscription(cap = 0.0)))
        assertFalse(UrbiPay.isPaymentMethodSet())
        UrbiPay.savePaymentMethod(app, listOf(), listOf(Subscription(cap = 30.0)))
        assertTrue(UrbiPay.isPaymentMethodSet())
        // Saving a card makes it the selected method.
        UrbiPay.savePaymentMethod(app, listOf(card("tok_a")), listOf())
        assertEquals("tok_a", UrbiPay.getPaymentMethodSelected()!!.token)

        // The Stripe key saved here is the one read back from storage.
        UrbiPay.saveStripeKey("pk_test_saved", app)
        assertEquals("pk_test_saved", UrbiPay.getStripeKey(app))
    }
}

/*
 * Drives MobyActivity screen by screen in Robolectric. startMoby initializes Moby and then builds
 * the activity from the intent that a host activity started. screen() and row() wait until a
 * fragment or a list row is actually on screen, and texts() and alert() read the visible strings
 * of views and of the top AlertDialog. The three tests cover three cases: the start screen without
 * a user, the route picker after recreation, and a full round-trip purchase through a decline and
 * a strong-authentication retry.
 */
package com.quaderio.android.mobilitysharing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.mobilitysharing.moby.MobyActivity
import com.quaderio.android.mobilitysharing.moby.MobyChooseTripDialogFragment
import com.quaderio.android.mobilitysharing.moby.MobyContactsFragment
import com.quaderio.android.mobilitysharing.moby.MobyInsertDataDialogFragment
import com.quaderio.android.mobilitysharing.moby.MobyPassengerDataFragment
import com.quaderio.android.mobilitysharing.moby.MobyPaymentConfirmFragment
import com.quaderio.android.mobilitysharing.moby.MobyStart
import com.quaderio.android.mobilitysharing.moby.MobyStartBookingFragment
import com.quaderio.android.mobilitysharing.moby.MobyVoyageDetailsSelectionFragment
import com.quaderio.android.mobilitysharing.moby.MobyVoyageSolutionSelectionFragment
import com.quaderio.android.mobilitysharing.moby.viewmodel.StartBookingViewModel
import com.quaderio.android.mobilitysharing.moby.viewmodel.toRouteUi
import com.quaderio.android.model.v3.ExtendedRoute
import co.fendetor.android.urbipay.UrbiPay
import co.fendetor.android.urbipay.UrbiPayDialogueFragment
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.UrbiScaContract
import com.quaderio.android.model.v3enum.PaymentModeProvider
import androidx.appcompat.app.AlertDialog
import com.quaderio.android.mobilitysharing.moby.MobyTicketRecapDialogFragment
import com.quaderio.android.mobilitysharing.moby.customviews.SwitchCustomView
import com.quaderio.android.stubs.backend.ShopCharge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Calendar

/** A ferry booking from the start screen to the ticket, through the screens as the user goes. */
@RunWith(RobolectricTestRunner::class)
class MobyBookingTest : MobilityTestBase() {

    /**
     * Reassigned after controller.recreate(), because the old reference then points to the
     * destroyed instance.
     */
    private lateinit var activity: MobyActivity
    private lateinit var controller: ActivityController<MobyActivity>

    /**
     * A reified type parameter lets the type check run inside the lambda. The helper waits for a
     * resumed fragment with a view, then returns the last one of that type, since older instances
     * can still be held by the fragment manager.
     */
    private inline fun <reified F : Fragment> screen(): F {
        waitFor { activity.supportFragmentManager.fragments.any { it is F && it.isResumed && it.view != null } }
        return activity.supportFragmentManager.fragments.filterIsInstance<F>().last()
    }

    private fun RecyclerView.row(i: Int): View {
        // The row counts only once the adapter has more than i items and position i has a bound
        // view holder, which means it is laid out.
        waitFor { (adapter?.itemCount ?: 0) > i && findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun startMoby() {
        // initMoby runs before startMoby, so the default payment mode is set when the flow starts.
        MobyStart.initMoby(MobilityLib.defaultPaymentMode)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MobyStart.startMoby(host)
        // The activity is built from the host's started intent, so it gets the extras that
        // MobyStart put there.
        controller = Robolectric.buildActivity(MobyActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        activity = controller.get()
    }

    @Test
    fun withoutALoggedUserTheStartSaysTheLoginFailed() {
        startMoby()
        screen<MobyStartBookingFragment>()
        // With no user saved, the start screen reports the failed login in an alert.
        waitFor { "Please log in to continue." in alertTexts() }
    }

    @Test
    fun theRoutePickerStillPicksAfterTheScreenIsRecreated() {
        startMoby()
        // Clicking the search field with no route chosen opens the route-picker dialog.
        screen<MobyStartBookingFragment>().requireView().findViewById<View>(R.id.search_voyage_textview).performClick()
        screen<MobyChooseTripDialogFragment>()
        // The phone is turned while the route list is open.
        controller.recreate()
        activity = controller.get()
        val routes = screen<MobyChooseTripDialogFragment>().requireView().findViewById<RecyclerView>(R.id.trips_recycler_view)
        val row = routes.row(1)
        val label = row.findViewById<TextView>(R.id.route_label).text.toString()
        row.performClick()
        // The view model is scoped to the activity, so a click on the recreated picker must update
        // the same model the start screen reads.
        assertEquals(label, ViewModelProvider(activity)[StartBookingViewModel::class.java].getDepartureRoute()?.label)
    }

    @Test
    fun bookingGoesFromRouteAndDateToTheTicket() {
        // A logged-in user with a saved card: the token that JS hands over names the user.
        HelperKotlinNetwork.setAuthHeader(backend.state.login("42"))
        HelperKotlinNetwork.saveProfileInterface(UserMobility(userId = "42", name = "Anna", surname = "Rossi", email = "anna@example.com"))
        UrbiPay.initialize(app, isDev = true)
        // The card is marked selected, so the payment panel picks it without user input.
        UrbiPay.savePaymentMethod(app, listOf(UrbiPayPaymentMode("tok_visa", last4 = "4242", brand = "visa", expirationMonth = 12,
            expirationYear = 2099, provider = PaymentModeProvider.stripe.toString(), selected = true)), listOf())
        startMoby()

        // Routes and dates of a round trip, as the route and date pickers report them.
        val start = screen<MobyStartBookingFragment>()
        val model = ViewModelProvider(activity)[StartBookingViewModel::class.java]
        // Routes go through the fragment's picker callbacks, and dates are set on the view model
        // directly. The offsets of 2 and 5 days keep both dates in the future, with the return
        // after the outbound trip.
        start.onGoingTripSelected(ExtendedRoute("SARDEGNA", "PIOL", "CONTINENTE", "N", "Piombino - Olbia", "N").toRouteUi())
        model.setGoingDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }.time)
        start.onReturnTripSelected(ExtendedRoute("CONTINENTE", "OLPI", "SARDEGNA", "N", "Olbia - Piombino", "N").toRouteUi())
        model.setReturnDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 5) }.time)
        start.requireView().findViewById<View>(R.id.search_voyage_textview).performClick()

        // Outbound solutions: the first sailing of the day.
        val solutions = screen<MobyVoyageSolutionSelectionFragment>()
        solutions.requireView().findViewById<RecyclerView>(R.id.voyage_solutions_rv).row(1).performClick()
        // Options of the sailing: one adult by default, the base offer; on to the return leg.
        val details = screen<MobyVoyageDetailsSelectionFragment>()
        // One adult at the base offer totals 43.50€ for the outbound leg.
        assertEquals("Total 43.50€", details.requireView().findViewById<TextView>(R.id.departure_voyage_total_price_nodiscount).text.toString())
        details.requireView().findViewById<View>(R.id.departure_goto_next).performClick()

        // Return solutions and options, priced with the outbound leg.
        waitFor { activity.supportFragmentManager.fragments.any { it is MobyVoyageSolutionSelectionFragment && it.tag!!.endsWith("true") && it.view != null } }
        val back = activity.supportFragmentManager.fragments.last { it is MobyVoyageSolutionSelectionFragment }
        val backRow = back.requireView().findViewById<RecyclerView>(R.id.voyage_solutions_rv).row(1)
        // Waits for the return row to show its price once it has been priced with the outbound
        // leg.
        waitFor { "43.50€" in texts(backRow) } // what the return adds to the outbound leg
        backRow.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is MobyVoyageDetailsSelectionFragment && it.tag!!.endsWith("true") && it.isResumed } }
        val backDetails = activity.supportFragmentManager.fragments.last { it is MobyVoyageDetailsSelectionFragment }
        // The total is the two legs added together: 43.50 + 43.50 = 87.00€.
        assertTrue("Total 87.00€" in texts(backDetails.requireView()))
        backDetails.requireView().findViewById<View>(R.id.departure_goto_next).performClick()
        val passengers = screen<MobyPassengerDataFragment>()
        passengers.requireView().findViewById<RecyclerView>(R.id.passengerList).row(0).performClick()

        // The passenger's data, the same for the return; the document is not required on this route.
        val form = screen<MobyInsertDataDialogFragment>().requireView()
        form.findViewById<TextView>(R.id.nameInput).text = "Anna"
        form.findViewById<TextView>(R.id.surnameInput).text = "Rossi"
        form.findViewById<TextView>(R.id.birthplaceInput).text = "Livorno"
        // The field's tag also holds the birth date as a list of year, month and day next to the
        // displayed text.
        form.findViewById<TextView>(R.id.birthdayInput).apply { text = "12/05/1990"; tag = arrayListOf(1990, 5, 12) }
        (form.findViewById<TextView>(R.id.genderSpinner) as AutoCompleteTextView).setText("F", false)
        // The nationality choices load asynchronously, so the test waits for the adapter to have
        // entries before picking one.
        waitFor { (form.findViewById<AutoCompleteTextView>(R.id.nationalitySpinner).adapter?.count ?: 0) > 0 }
        form.findViewById<AutoCompleteTextView>(R.id.nationalitySpinner).setText("Italia", false)
        // The return switch applies the same passenger to the return leg, which fills both rows in
        // one step.
        form.findViewById<SwitchCustomView>(R.id.switchReturn).setActive(true)
        form.findViewById<View>(R.id.moby_insert_data_doneButton).performClick()

        // The same passenger travels back: both rows are complete, on to the contacts.
        waitFor { passengers.requireView().findViewById<View>(R.id.blueButton).isEnabled }
        passengers.requireView().findViewById<View>(R.id.blueButton).performClick()
        val contacts = screen<MobyContactsFragment>().requireView()
        // Tapping the terms row opens the terms page.
        generateSequence(contacts.findViewById<View>(R.id.mobyTecText)) { it.parent as? View }.first { it.isClickable }.performClick()
        // Only the started activity's class is checked. The terms page itself is not opened.
        assertEquals(MobilityWebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        contacts.findViewById<TextView>(R.id.emailInput).text = "anna@example.com"
        contacts.findViewById<TextView>(R.id.phoneInput).text = "3331234567"
        contacts.findViewById<View>(R.id.blueButton).performClick()

        // Payment: the checkout panel pays with the saved card; declined first, then paid. The session
        // expires meanwhile: the device registers again and stays the user's.
        val confirm = screen<MobyPaymentConfirmFragment>()
        waitFor { "87.00€" in texts(confirm.requireView()) }
        // The server expires the tokens before payment, so the charge has to go through the device
        // registering again.
        backend.state.expireTokens()
        pay(confirm)
        // With the charge answer as it stands, the first attempt is declined and an alert reports
        // it.
        waitFor { "Pagamento rifiutato" in alertTexts() }
        alert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Strong customer authentication: the PIN screen's token signs the retry, which is paid.
        ShopCharge.answer = ShopCharge.Answer.SCA
        pay(confirm)
        waitFor { "Confirm your identity to authorise this payment." in alertTexts() }
        // The positive button starts the PIN screen. Idling the looper lets that start happen
        // before a result is fed back.
        alert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The result answers an intent that targets Application, the SCA contract class set in
        // initBase. Its OUTPUT_STRING carries the PIN token that signs the retry.
        shadowOf(activity).receiveResult(Intent(app, Application::class.java), Activity.RESULT_OK, Intent().putExtra(UrbiScaContract.OUTPUT_STRING, "1234"))
        // A successful charge shows an alert that starts with the amount paid.
        waitFor { alertTexts().any { it.startsWith("You paid 87.00") } }
        alert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The ticket recap of the sold booking.
        val recap = screen<MobyTicketRecapDialogFragment>()
        waitFor { texts(recap.requireView()).containsAll(listOf("Piombino - Olbia", "87.00€")) }
        // The recap shows a booking code made of "MB" followed by digits.
        assertTrue(texts(recap.requireView()).any { it.matches(Regex("MB\\d+")) })
    }

    private fun pay(confirm: MobyPaymentConfirmFragment) {
        confirm.requireView().findViewById<View>(R.id.confirm_pay_blueButton).performClick()
        val panel = screen<UrbiPayDialogueFragment>()
        // The purchase button is pressed only once the panel's view model has loaded the saved
        // payment mode.
        waitFor { panel.viewModel.urbyPaymentMode != null }
        panel.requireView().findViewById<View>(co.fendetor.android.urbipay.R.id.purchaseButton).performClick()
    }

    /**
     * The list of shown dialogs can include ones already dismissed, so only a dialog that is still
     * showing counts.
     */
    private fun alert(): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }

    /**
     * Returns an empty list when no alert is showing.
     */
    private fun alertTexts(): List<String> = alert()?.window?.decorView?.let { texts(it) } ?: emptyList()

    /**
     * Reads the texts depth-first in child order. Views that are not visible are skipped with
     * their whole subtree, so hidden texts never match.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

}

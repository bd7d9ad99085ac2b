/*
 * Runs the booking module end to end under Robolectric. Each UI test first calls startTripo or
 * showTripoTicket on host, which sends the intent that the activity under test is built from. The
 * test then finds views in the activity's fragment container or in shown dialogs and taps through
 * to the result. Other tests call the repository directly through remote to check cancellation,
 * date change, pricing of extras, the price-detail lists and the date adapter. Shared setup such
 * as host, app, backend, remote, started, waitFor, idle, texts and bookAndPay comes from
 * TripoTestBase. The rotation tests use recreate() to check dialogs that have lost their caller's
 * listeners.
 */
package co.fendetor.android.tripo

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.init.ShowTripo
import co.fendetor.android.tripo.models.init.TripBookingFlowObject
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.common.AddOnDialogFragment
import co.fendetor.android.tripo.ui.itabus.ItabusSeatSelectionDialogFragment
import co.fendetor.android.tripo.ui.common.InsertPaxDataDialogFragment
import co.fendetor.android.tripo.ui.common.InvoiceDialogFragment
import co.fendetor.android.tripo.ui.common.InvoiceDialogListener
import co.fendetor.android.tripo.ui.common.invoice.InvoiceType
import co.fendetor.android.tripo.ui.common.PaymentFragment
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaPostSaleChangeFragment
import co.fendetor.android.tripo.ui.common.TicketRecapFragment
import co.fendetor.android.tripo.ui.common.TripUserDataFragment
import co.fendetor.android.tripo.ui.common.VoyageDetailsSelectionFragment
import co.fendetor.android.tripo.ui.common.VoyageSolutionSelectionFragment
import co.fendetor.android.tripo.util.showDialogFragRightLeft
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.quaderio.android.ticketlib.PagedQrCodeActivity
import com.quaderio.android.ticketlib.PagedQrCodeActivityWithNetCall
import com.quaderio.android.ticketlib.TicketStart
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.model.info.InfoRequest
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.v3.Address
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.InvoiceProfile
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.quaderio.android.model.v3.PostSaleOperation
import com.quaderio.android.model.v3.PostSaleOperationsRequest
import com.quaderio.android.model.v3.SearchTripRequest
import com.quaderio.android.model.v3.SelectTripRequest
import com.quaderio.android.model.v3.TripOfferSelection
import com.quaderio.android.model.v3.TripOptionSelection
import com.quaderio.android.model.v3.TripSearch
import com.quaderio.android.stubs.backend.ShopCharge
import com.quaderio.android.model.v3.AddOnSelection
import com.quaderio.android.model.v3.SeatSelection
import com.quaderio.android.model.v3.SelectAddOnsRequest
import com.quaderio.android.model.v3.SelectSeatsRequest
import com.quaderio.android.model.v3.TripPassenger
import co.fendetor.android.tripo.repository.TripoResultWrapper
import co.fendetor.android.tripo.models.PriceDetailsContainer
import co.fendetor.android.tripo.models.TripBookingPassengerType
import co.fendetor.android.tripo.models.TripOfferWithId
import co.fendetor.android.tripo.models.TripoPassengerAmounts
import co.fendetor.android.tripo.models.conf.Passengerconf
import co.fendetor.android.tripo.models.sealedclassadapter.DetailType
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingPriceDetailsItem
import co.fendetor.android.tripo.util.createListForPriceDetails
import co.fendetor.android.tripo.util.createListForPriceDetailsPayment
import com.quaderio.android.model.v3.Offer
import com.quaderio.android.model.v3.SeatSelectionOffer
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.TransportMean
import com.quaderio.android.model.v3.Trip
import com.quaderio.android.model.v3.TripGroup
import com.quaderio.android.model.v3.TripOffer
import com.quaderio.android.model.v3.TripOption
import co.fendetor.android.tripo.models.TripoMainTraveler
import co.fendetor.android.tripo.network.DateLongFormatTypeAdapter
import co.fendetor.android.tripo.util.saveInvoiceProfile
import co.fendetor.android.tripo.util.saveMainTraveler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Robolectric runs the Android framework on the JVM, so the tests drive views, dialogs and the
 * main looper directly. The h2000dp and h4000dp qualifiers set a tall screen, and RecyclerView
 * then lays out more rows as real views.
 */
@RunWith(RobolectricTestRunner::class)
class TripoBookingTest : TripoTestBase() {

    /**
     * The fragment currently in the activity's container shows which booking step is on screen;
     * this is null before the first step is added.
     */
    private fun TripoActivity.front(): Fragment? = supportFragmentManager.findFragmentById(R.id.trenitalia_activity_container)

    /**
     * Flattens a view tree depth-first, starting with the view itself. Searches by id or text
     * therefore see every match, including views nested in groups or in a dialog's decor view, not
     * just the first one findViewById returns.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** Search for two adults, solution, offer and an add-on, each adult's form (its mandatory-field rule), then pay: declined, then paid and the ticket shown. */
    @Test @Config(qualifiers = "h2000dp")
    fun bookingThroughTheScreensChecksThePassengersAndPays() {
        // Both stations are given up front, so the search screen opens already filled; the two
        // nulls leave the other flow fields unset.
        val flow = TripBookingFlowObject(BookingLocation("S08409", "Roma Termini", "Roma"),
            BookingLocation("S06421", "Firenze Santa Maria Novella", "Firenze"), null, null)
        // startTripo sends the intent from host, started() builds the activity from it, and
        // waitFor keeps pumping until the origin station is drawn.
        TripoStart.startTripo(host, null, flow, TripoProvider.Trenitalia, null, null, null, null, null)
        val activity = started(TripoActivity::class.java)
        waitFor { "Roma Termini" in activity.texts() }
        activity.findViewById<View>(R.id.tripbooking_option_selector).performClick()
        idle()
        // The option selector opens a dialog; its stepper plus raises the count to the two adults
        // the later assertions expect, and dismissing the dialog returns to the search.
        ShadowDialog.getShownDialogs().last { it.isShowing }.apply { window!!.decorView.all().first { it.id == R.id.stepper_plus }.performClick(); dismiss() }
        activity.findViewById<View>(R.id.tripbooking_search_voyage_button).performClick()
        // A childCount above 1 waits until rows beyond the first are drawn, not merely until the
        // fragment is attached.
        waitFor { activity.front() is VoyageSolutionSelectionFragment && activity.findViewById<RecyclerView>(R.id.tripbooking_voyage_solutions_rv).childCount > 1 }
        assertTrue(activity.texts().toString(), "Roma - Firenze" in activity.texts())
        // The run's change row opens its detail, whose button goes on with that run.
        generateSequence(activity.findViewById<View>(R.id.change_number)) { it.parent as? View }.first { it.isClickable }.performClick()
        val goOn = activity.findViewById<TextView>(R.id.tripbooking_details_goto_next)
        // Waiting for the confirm label as well as visibility avoids tapping the button before the
        // detail has finished binding.
        waitFor { goOn.isShown && goOn.text == activity.getString(R.string.tripo_confirm_going) }
        goOn.performClick()
        waitFor { activity.front() is VoyageDetailsSelectionFragment && "Economy" in activity.texts() }
        // The fare is picked by its radio button's text, taking the first match in tree order.
        activity.window.decorView.all().first { it is RadioButton && it.text == "Economy" }.performClick()
        // The offer sends selectSeats and selectTrip at once and shows whichever answer comes last; the add-on is priced on the offer chosen.
        waitFor { activity.texts().last() == "63.84€" || activity.texts().last() == "79.80€" }
        // waitFor returns on whichever total appears first. Twenty looper pumps with 25 ms sleeps,
        // about half a second, let the other answer arrive too before the add-on is opened.
        repeat(20) { idle(); Thread.sleep(25) }
        activity.findViewById<View>(R.id.addon_selection_item).performClick()
        idle()
        // The add-on picker is a dialog fragment, so its views are found in its own view and not
        // in the activity's.
        val addOns = activity.supportFragmentManager.fragments.first { it is AddOnDialogFragment }.requireView()
        addOns.findViewById<View>(R.id.stepper_plus).performClick()
        addOns.findViewById<View>(R.id.button).performClick()
        // This total is 5.00€ above 63.84€ and below 79.80€, so reaching it shows the add-on was
        // priced on the cheaper offer.
        waitFor { activity.texts().last() == "68.84€" }
        activity.findViewById<View>(R.id.tripbooking_details_goto_next).performClick()
        waitFor { activity.front() is TripUserDataFragment }
        // A row a passenger and the invoice switch.
        assertEquals(2, activity.window.decorView.all().count { it.id == R.id.tripbooking_insert_data_item && it.isShown })
        assertTrue(activity.window.decorView.all().any { it.id == R.id.switch_selector && it.isShown })
        // Before any passenger data is filled in, the bottom button reads continue, not pay.
        assertEquals(activity.getString(R.string.tripo_continue), activity.findViewById<TextView>(R.id.blueButton).text)
        activity.findViewById<View>(R.id.blueButton).performClick()
        idle()
        val form = activity.supportFragmentManager.fragments.first { it is InsertPaxDataDialogFragment }.requireView()
        form.findViewById<View>(R.id.doneButton).performClick()
        // Done with every field empty keeps the form open and marks the name as mandatory.
        assertEquals(activity.getString(R.string.tripo_mandatory_field), form.findViewById<TextInputLayout>(R.id.nameInputLayout).error)
        // The first adult gets name, surname, email and phone; the second form below closes with
        // only a name and surname.
        mapOf(R.id.nameInput to "Mario", R.id.surnameInput to "Rossi", R.id.emailInput to "mario@example.com", R.id.phoneInput to "3331234567")
            .forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        form.findViewById<View>(R.id.doneButton).performClick()
        // The form closing shows that every required field passed.
        waitFor { activity.supportFragmentManager.fragments.none { it is InsertPaxDataDialogFragment } }
        // The second adult's names are asked for too.
        activity.findViewById<View>(R.id.blueButton).performClick()
        idle()
        val second = activity.supportFragmentManager.fragments.first { it is InsertPaxDataDialogFragment }.requireView()
        mapOf(R.id.nameInput to "Anna", R.id.surnameInput to "Rossi").forEach { (id, text) -> second.findViewById<EditText>(id).setText(text) }
        second.findViewById<View>(R.id.doneButton).performClick()
        waitFor { activity.supportFragmentManager.fragments.none { it is InsertPaxDataDialogFragment } }
        activity.findViewById<View>(R.id.blueButton).performClick()
        // With both passengers done, continue leads to payment, and the total there must still
        // include the add-on.
        waitFor { activity.front() is PaymentFragment && "68.84€" in activity.texts() }
        assertTrue(activity.getString(R.string.tripo_confirm_payment) in activity.texts())
        // The host's payment-method step answers with a card.
        TripoStart.initTripo(app, { _, listener, _ -> listener.onSuccess(Bundle().apply {
            // Re-initialising with this callback makes the host's payment-method step report
            // success at once, with a card PaymentMode stored under PAYMENT_MODE, so no host
            // screen is needed.
            putSerializable("PAYMENT_MODE", PaymentMode(provider = PaymentModeProvider.stripe, token = "tok_visa")) }); { _, _, _ -> } }, null, null, null)
        activity.findViewById<View>(R.id.blueButton).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The first charge is declined, and its error dialog must carry the decline text.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.all().any { it is TextView && it.text == "Pagamento rifiutato" })
        ShadowDialog.getLatestDialog().dismiss()
        // Switches the backend's charge outcome so that the next attempt succeeds.
        ShopCharge.answer = ShopCharge.Answer.PAID
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the pay button ignores a second tap within a second
        activity.findViewById<View>(R.id.blueButton).performClick()
        // A paid order finishes the booking activity and opens the QR viewer, which is checked
        // through the next started intent.
        waitFor { activity.isFinishing }
        assertEquals(PagedQrCodeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Another user's start loads none of the traveler and invoice the first user saved. */
    @Test
    fun anotherUsersStartLoadsNoneOfTheSavedTravelerAndInvoice() {
        val mario = UserMobility(name = "Mario", surname = "Rossi")
        // The first start is for a user given only a name and surname.
        TripoStart.startTripo(host, mario, null, TripoProvider.Trenitalia, null, null, null, null, null)
        // The traveler is saved together with its user, while the invoice profile below is saved
        // with no user.
        TripoStart.sharedPrefEncripted.saveMainTraveler(TripoMainTraveler("Mario", "Rossi", null, null, "mario@example.com", null, TripoProvider.Trenitalia.id.id), mario)
        TripoStart.sharedPrefEncripted.saveInvoiceProfile(InvoiceProfile(InvoiceProfile.InvoiceProfileType.PERSON, null, null, null, "Mario", "RSSMRA80A01H501U", null, null, "Rossi", null, null))
        // A start for a user whose userId is 2 must not see the first user's saved data.
        TripoStart.startTripo(host, UserMobility(userId = "2", name = "Anna", surname = "Bianchi"), null, TripoProvider.Trenitalia, null, null, null, null, null)
        assertNull(TripoStart.tripoUser.maintraveler)
        assertNull(TripoStart.invoice)
    }

    /** On a one-way search, a time picked on the return row, which has no date yet, sets the return instead of crashing the picker. */
    @Test @Config(qualifiers = "h2000dp")
    fun aTimePickedOnTheEmptyReturnRowSetsTheReturn() {
        val flow = TripBookingFlowObject(BookingLocation("S08409", "Roma Termini", "Roma"),
            BookingLocation("S06421", "Firenze Santa Maria Novella", "Firenze"), null, null)
        TripoStart.startTripo(host, null, flow, TripoProvider.Trenitalia, null, null, null, null, null)
        val activity = started(TripoActivity::class.java)
        waitFor { "Roma Termini" in activity.texts() }
        // The row is looked up again on each call because it may be rebound after the time is set;
        // the second date/time selector is the return row.
        val returnRow = { activity.window.decorView.all().filter { it.id == R.id.tripbooking_date_time_selector }[1] }
        val noTime = activity.getString(R.string.tripo_default_no_value)
        // Before anything is picked, the return row shows the no-value placeholder.
        assertTrue(returnRow().all().any { it is TextView && it.text == noTime })
        // The row's second label opens the time picker tagged TIMEPICKER.
        returnRow().findViewById<View>(R.id.doubleLabel2).performClick()
        idle()
        (activity.supportFragmentManager.findFragmentByTag("TIMEPICKER") as TimePickerDialog).notifyOnDateListener()
        idle()
        // The placeholder being gone means the return row now shows a value.
        assertTrue(returnRow().all().none { it is TextView && it.text == noTime })
    }

    /** The Itabus seat map opens with the recap of its trip. */
    @Test @Config(qualifiers = "h2000dp")
    fun itabusSeatMapShowsItsTrip() {
        val flow = TripBookingFlowObject(BookingLocation("IT-ROM", "Roma Tiburtina", "Roma"), BookingLocation("IT-BOL", "Bologna Autostazione", "Bologna"), null, null)
        // The same search flow runs with the provider given here: search, tap the first run, then
        // open its seat map.
        TripoStart.startTripo(host, null, flow, TripoProvider.Itabus, null, null, null, null, null)
        val activity = started(TripoActivity::class.java)
        waitFor { "Roma Tiburtina" in activity.texts() }
        activity.findViewById<View>(R.id.tripbooking_search_voyage_button).performClick()
        // A childCount above 0 is enough here, since the test only needs one run to tap.
        waitFor { activity.front() is VoyageSolutionSelectionFragment && activity.findViewById<RecyclerView>(R.id.tripbooking_voyage_solutions_rv).childCount > 0 }
        activity.findViewById<View>(R.id.voyage_layout).performClick()
        waitFor { activity.front() is VoyageDetailsSelectionFragment && "Smart" in activity.texts() }
        activity.findViewById<View>(R.id.seat_selection_item).performClick()
        // The seat map counts as open only once its view contains the recap line naming origin and
        // destination.
        waitFor { activity.supportFragmentManager.fragments.any { f -> f is ItabusSeatSelectionDialogFragment &&
            f.view?.all()?.any { it is TextView && it.text == "Roma Tiburtina - Bologna Autostazione" } == true } }
    }

    /** On a round trip paged to its last outward page, the return list still offers its own next page. */
    @Test @Config(qualifiers = "h4000dp")
    fun theReturnListPagesFromItsOwnFirstPage() {
        val flow = TripBookingFlowObject(BookingLocation("TV-FCO", "Aeroporto di Fiumicino", "Roma"), BookingLocation("TV-TER", "Roma Termini", "Roma"), null, null)
        TripoStart.startTripo(host, null, flow, TripoProvider.Terravision, null, null, null, null, null)
        val activity = started(TripoActivity::class.java)
        // Counts the rows labelled Shuttle, one per run; the waits below expect three per page.
        val runs = { activity.texts().count { it == "Shuttle" } }
        waitFor { "Roma Termini" in activity.texts() }
        // Tapping text_end before searching sets up the round trip this test needs.
        activity.findViewById<View>(R.id.text_end).performClick()
        activity.findViewById<View>(R.id.tripbooking_search_voyage_button).performClick()
        // The first outward page shows three runs, and the second brings the total to six.
        waitFor { runs() == 3 }
        activity.findViewById<View>(R.id.more_results).performClick()
        waitFor { runs() == 6 }
        // The last outward page: no more results to ask for.
        activity.findViewById<View>(R.id.more_results).performClick()
        // After the last page the more-results view is removed, not just disabled, so findViewById
        // returns null.
        waitFor { activity.findViewById<View>(R.id.more_results) == null }
        activity.findViewById<View>(R.id.voyage_layout).performClick()
        // Picking an outward run opens the return list. Its fragment tag ends with
        // isGoingTrip=false, and it starts from its own first page of three runs rather than from
        // the outward page count.
        waitFor { activity.front()?.tag?.endsWith("isGoingTrip=false") == true && runs() == 3 }
        activity.findViewById<View>(R.id.more_results).performClick()
        // The return list's own more-results button still loads its second page.
        waitFor { runs() == 6 }
    }

    /** An add-on dialog rebuilt on rotation, its caller's listener gone, opens and closes with back. */
    @Test
    fun anAddOnDialogRebuiltOnRotationCloses() {
        // Started with no flow, since only the add-on dialog is needed.
        TripoStart.startTripo(host, null, null, TripoProvider.Trenitalia, null, null, null, null, null)
        // Built from the intent startTripo sent, keeping the controller so the activity can be
        // recreated.
        val screen = Robolectric.buildActivity(TripoActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        screen.get().supportFragmentManager.showDialogFragRightLeft(AddOnDialogFragment.newInstance(object : AddOnDialogFragment.AddOnDismissListener {
            override fun onAddOnSelectionDismiss() = Unit }, false, "grp-1"))
        idle()
        // recreate destroys and rebuilds the activity as a rotation does, and the dialog fragment
        // is restored from saved state.
        screen.recreate()
        idle()
        (screen.get().supportFragmentManager.fragments.single { it is AddOnDialogFragment } as AddOnDialogFragment).requireDialog().onBackPressed()
        idle()
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is AddOnDialogFragment })
    }

    /** A stored invoice profile that fills every field of its form opens the form with its values. */
    @Test @Config(qualifiers = "h2000dp")
    fun aCompleteInvoiceProfileOpensTheInvoiceForm() {
        val flow = TripBookingFlowObject(BookingLocation("S08409", "Roma Termini", "Roma"),
            BookingLocation("S06421", "Firenze Santa Maria Novella", "Firenze"), null, null)
        TripoStart.startTripo(host, null, flow, TripoProvider.Trenitalia, null, null, null, null, null)
        val activity = started(TripoActivity::class.java)
        // Every optional field of the profile is given a value, which is the case this test
        // covers.
        val profile = InvoiceProfile(InvoiceProfile.InvoiceProfileType.PERSON, Address("Roma", "IT", "RM", "Via Roma", "1", "00184"),
            null, "mario@pec.it", "Mario", "RSSMRA80A01H501U", null, "Casa", "Rossi", "ABC1234", null)
        val invoice = InvoiceDialogFragment.newInstance(DialogInterface.OnDismissListener { }, object : InvoiceDialogListener {
            override fun saveInvoiceSwitchState(needsInvoice: Boolean) = Unit
            override fun saveLocalInvoiceProfile(newInvoiceProfile: InvoiceProfile) = Unit
        }, profile)
        activity.supportFragmentManager.showDialogFragRightLeft(invoice)
        idle()
        // One of the form's edit texts holds the profile's code value, which shows the profile was
        // bound.
        assertTrue(invoice.requireView().all().any { it is EditText && it.text.toString() == "RSSMRA80A01H501U" })
    }

    /** An invoice form rebuilt on rotation, its caller's listeners gone, still saves the profile found by VAT number and closes. */
    @Test @Config(qualifiers = "h2000dp")
    fun anInvoiceFormRebuiltOnRotationSavesAndCloses() {
        val flow = TripBookingFlowObject(BookingLocation("S08409", "Roma Termini", "Roma"),
            BookingLocation("S06421", "Firenze Santa Maria Novella", "Firenze"), null, null)
        TripoStart.startTripo(host, null, flow, TripoProvider.Trenitalia, null, null, null, null, null)
        val screen = Robolectric.buildActivity(TripoActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        screen.get().findViewById<View>(R.id.tripbooking_search_voyage_button).performClick()
        waitFor { screen.get().front() is VoyageSolutionSelectionFragment }
        screen.get().supportFragmentManager.showDialogFragRightLeft(InvoiceDialogFragment.newInstance(DialogInterface.OnDismissListener { }, object : InvoiceDialogListener {
            override fun saveInvoiceSwitchState(needsInvoice: Boolean) = Unit
            override fun saveLocalInvoiceProfile(newInvoiceProfile: InvoiceProfile) = Unit
        }, null))
        idle()
        screen.recreate()
        idle()
        // This is a lambda because the fragment instance changes on recreation; it returns null
        // once the form has closed.
        val form = { screen.get().supportFragmentManager.fragments.singleOrNull { it is InvoiceDialogFragment } as InvoiceDialogFragment? }
        (form()!!.requireView().all().first { it is EditText } as EditText).setText("01234567890")
        form()!!.requireView().findViewById<View>(R.id.invoiceButton).performClick()
        // The first tap looks up the number and moves the form into the CheckVat state.
        waitFor { form()!!.choosenType == InvoiceType.CheckVat }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button ignores a second tap within a second
        // The second tap saves the profile that was found, and the form must close even though
        // recreation dropped its listeners.
        form()!!.requireView().findViewById<View>(R.id.invoiceButton).performClick()
        waitFor { form() == null }
    }

    /** The ticket by item (as the push service and the host pass it), by order and by the payment provider's transaction, with its documents; by item, its change and cancel. */
    @Test @Config(qualifiers = "h2000dp")
    fun paidBookingShowsItsTicketByItemOrderAndTransaction() {
        // The purchased tickets are shown to a logged-in user: the device's token names the user.
        backend.state.devices.values.single().userId = "42"
        // Registers the device and uses the answer as the auth header, so later calls run as user
        // 42.
        HelperKotlinNetwork.setAuthHeader(QuadeRioApp.urbiCoreComponent.urbiNetwork().postDeviceV3Sync(InfoRequest(HelperKotlinNetwork.getInfoPayload())))
        HelperKotlinNetwork.saveProfileInterface(UserMobility(userId = "42", name = "Mario", surname = "Rossi", email = "mario@example.com"))
        // bookAndPay gives the placed order and the paid one; their amounts must match.
        val (order, paid) = bookAndPay()
        val item = paid.shopItem!!
        assertEquals(order.amount, paid.amount)
        // "tx_<order id>" is the charge id the backend stand-in gives the paid order.
        val pdfs = listOf(ShowTripo.FromItem(item.id), ShowTripo.FromOrder(paid.id.toString()),
            ShowTripo.FromTransaction("tx_${paid.id}", PaymentModeProvider.stripe)).map { show ->
            TripoStart.showTripoTicket(show, host, null, null, TripoProvider.Trenitalia, null)
            // Each showTripoTicket call sends a new intent, so every way of showing the ticket
            // builds a fresh activity.
            val activity = started(TripoActivity::class.java)
            // One trip bought: the recap opens directly, with the price paid (Economy, 80% of 39.90).
            waitFor { activity.front() is TicketRecapFragment && "31.92€" in activity.texts() }
            // The ticket's download row lists its documents in a bottom sheet.
            activity.window.decorView.all().first { it.id == R.id.download_pdf_layout }.performClick()
            val rows = { ShadowDialog.getLatestDialog().window!!.decorView.all().filter { it.id == R.id.ticket_layout }.map { (it as TextView).text.toString() } }
            // The sheet's rows are filled after loading, so the test waits for at least one.
            waitFor { rows().isNotEmpty() }
            // Rows are read and the sheet is dismissed; only the by-item case goes on to the
            // change and cancel check.
            rows().also { ShadowDialog.getLatestDialog().dismiss() }.also { if (show is ShowTripo.FromItem) changeOrCancel(activity) }
        }
        // Each of the three ways must list exactly one document, named with the item's pnr.
        assertEquals(List(3) { listOf("Biglietto ${item.pnr}") }, pdfs)
    }

    /** A ticket the backend doesn't have (a push for another device's item): the error's Ok closes the viewer, not loads it again. */
    @Test
    fun aMissingTicketsErrorClosesTheViewer() {
        backend.state.devices.values.single().userId = "42"
        HelperKotlinNetwork.setAuthHeader(QuadeRioApp.urbiCoreComponent.urbiNetwork().postDeviceV3Sync(InfoRequest(HelperKotlinNetwork.getInfoPayload())))
        HelperKotlinNetwork.saveProfileInterface(UserMobility(userId = "42", name = "Mario"))
        // Item 5 is not among this user's tickets in the backend.
        TripoStart.showTripoTicket(ShowTripo.FromItem(5), host, null, null, TripoProvider.Trenitalia, null)
        val activity = started(TripoActivity::class.java)
        val error = { ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog }
        waitFor { error()?.findViewById<TextView>(R.id.textDialogSuccDesc)?.text == activity.getString(R.string.tripo_no_tickets_available) }
        // The positive button must finish the activity rather than retry the load.
        error()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    /** The recap's change row offers the post-sale operations; the date change opens its screen. */
    private fun changeOrCancel(activity: TripoActivity) {
        // Scrolling to the last position makes the list lay out its final rows, where the change
        // row is expected.
        activity.findViewById<RecyclerView>(R.id.ticket_recap_rv).apply { scrollToPosition(adapter!!.itemCount - 1) }
        waitFor { activity.getString(R.string.tripo_change_trip) in activity.texts() }
        // The label itself is not clickable, so walking up the parent chain finds the row that is.
        generateSequence(activity.window.decorView.all().first { it is TextView && it.text == activity.getString(R.string.tripo_change_trip) }) { it.parent as? View }
            .first { it.isClickable }.performClick()
        val sheet = { ShadowDialog.getLatestDialog().window!!.decorView.all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } }
        // The sheet must list both post-sale operations.
        waitFor { sheet().containsAll(listOf("Change date and time", "Cancel trip")) }
        ShadowDialog.getLatestDialog().window!!.decorView.all().first { it.id == R.id.change_booking }.performClick()
        waitFor { activity.front() is TrenitaliaPostSaleChangeFragment }
    }

    @Test
    fun cancellationRefundsThePaidFareLessThePenalty() {
        val (_, paid) = bookAndPay()
        val item = paid.shopItem!!
        // The operations allowed on the paid item; the cancellation is taken from them.
        val ops = remote.getAllowedPostSaleOperations(item.id).blockingFirst().postSaleOperations
        val cancel = ops.first { it.shopOrderType == PostSaleOperation.ShopOrderType.cancellation }
        // Creates a post-sale order that holds only the cancellation.
        val postSale = remote.createPostSaleOrder(item.id.toString(), PostSaleOperationsRequest(arrayListOf(cancel), null, null)).blockingFirst().order!!
        // Selecting with no trip on the post-sale order prices the cancellation.
        val recap = remote.selectTrip(postSale.uuid!!, SelectTripRequest(null, null, null)).blockingGet()
        // Credit returns the whole fare and the penalty is 20% of it, so the due amount is their
        // sum. For a paid amount of 1000 this gives credit -1000, penalty 200 and due -800.
        assertEquals(-paid.amount!!, recap.creditAmount)
        assertEquals(paid.amount!! * 20 / 100, recap.penaltyAmount)
        assertEquals(recap.penaltyAmount - paid.amount!!, recap.dueAmount)
        remote.placeOrder(postSale.uuid!!).blockingFirst()
        // Processing as a refund marks the order processed_ok and the item's trip cancelled.
        val refunded = remote.processOrderAsRefund(postSale.id.toString()).blockingFirst().order!!
        assertEquals("processed_ok", refunded.status?.name)
        assertEquals("cancelled", remote.getTripsFromItemId(item.id).blockingFirst().status?.name)
    }

    @Test
    fun dateChangePaysTheDifferenceOnly() {
        val (_, paid) = bookAndPay()
        val item = paid.shopItem!!
        val ops = remote.getAllowedPostSaleOperations(item.id).blockingFirst().postSaleOperations
        val change = ops.first { it.shopOrderType == PostSaleOperation.ShopOrderType.date_time_change }
        val postSale = remote.createPostSaleOrder(item.id.toString(), PostSaleOperationsRequest(arrayListOf(change), null, null)).blockingFirst().order!!
        // Two days ahead at 6 o'clock, in epoch seconds as TripSearch takes it.
        val later = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 2); set(java.util.Calendar.HOUR_OF_DAY, 6) }.timeInMillis / 1000
        val found = remote.searchTrip(postSale.uuid!!, SearchTripRequest(null, null, null, TripSearch(later, "S06421", "S08409", null)), false).blockingGet()
        val option = found.trips.tripOptionList.first()
        // The BASE offer of the first group is chosen.
        val offer = option.tripGroups.first().tripOffers.first { it.offer.id == "BASE" }
        val recap = remote.selectTrip(postSale.uuid!!, SelectTripRequest(TripOptionSelection(arrayListOf(
            TripOfferSelection(offer.offer.id, option.tripGroups.first().id, offer.service?.id)), option.id, null, null))).blockingGet()
        // Only the difference is due: a new total of 5000 on a paid 3000 gives 2000, and the
        // placed order charges exactly that.
        assertEquals(offer.totalAmount - paid.amount!!, recap.dueAmount)
        assertEquals(recap.dueAmount, remote.placeOrder(postSale.uuid!!).blockingFirst().order!!.amount)
    }

    /** The chosen offer carries its seat and add-on (by add-on id), so the price details' sum of offers is the amount asked;
     *  a dearer offer's undiscounted price is never below it; the return search starts when the chosen outward bus arrives. */
    @Test
    fun theChosenOfferIsPricedWithItsExtrasAndTheReturnFollowsTheOutward() = runBlocking {
        // Tomorrow at 6 o'clock, in epoch seconds.
        val morning = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 6) }.timeInMillis / 1000
        val found = remote.createSaleOrderAndSearchTrip(SearchTripRequest(listOf(TripPassenger(TripPassenger.PassengerType.ADULT)), null, null,
            TripSearch(morning, "IT-BOL", "IT-ROM", null)), TripoProvider.Itabus).blockingGet()
        val option = found.tripsAndPax.trips.tripOptionList.first()
        val group = option.tripGroups.single()
        val pax = found.tripsAndPax.passengers.single().copy(firstName = "Mario", lastName = "Rossi")
        // The outward choice is offer FLEX in the single group, with service CLASSIC.
        val going = TripOptionSelection(arrayListOf(TripOfferSelection("FLEX", group.id, "CLASSIC")), option.id, null, null)
        // The passenger names are sent together with the trip selection.
        remote.selectTrip(found.orderUuid, SelectTripRequest(going, null, listOf(pax))).blockingGet()
        // A seat is chosen for the passenger on the group's only trip.
        remote.selectSeats(Dispatchers.IO, found.orderUuid, SelectSeatsRequest(null, arrayListOf(SeatSelection(pax.id!!, group.trips.single().id, "1", "3"))))
        // Adds LUGGAGE for that passenger; the cast to Success fails the test on any other result.
        val priced = (remote.selectAddons(Dispatchers.IO, found.orderUuid, SelectAddOnsRequest(arrayListOf(AddOnSelection("LUGGAGE", group.id, pax.id, null)), null))
            as TripoResultWrapper.Success).value
        val offer = priced.tripOptions.single().tripGroups.single().tripOffers.single()
        // The single offer's total must equal the amount due, and its add-on map must hold the
        // luggage price.
        assertEquals(priced.dueAmount, offer.totalAmount)
        assertEquals(mapOf("LUGGAGE" to 500), offer.addOnAmountMap)
        assertTrue(offer.totalAmountNoDiscount >= offer.totalAmount)

        // The return search carries the outward selection going.
        val back = remote.searchTrip(found.orderUuid, SearchTripRequest(null, TripSearch(morning, "IT-ROM", "IT-BOL", null), going, null), true).blockingGet()
        assertTrue(back.trips.tripOptionList.isNotEmpty())
        // Every return option must depart no earlier than the chosen outward trip arrives.
        assertTrue(back.trips.tripOptionList.all { it.tripGroups.first().trips.first().departureTime >= group.trips.single().arrivalTime })
    }

    /** Outward and return of two runs each (a bag on each outward run, a seat in each return run's total): the price details list
     *  each run's own bag and trip amount; a date change's payment shows its credit subtotal once and the return total of both runs. */
    @Test
    fun priceDetailsOfTwoRunsPerLegCountEachRunOnce() {
        val trip = Trip("t", 0, 3600, TransportMean("9500", "FR", null, null), BookingLocation("S08409", "Roma Termini"), BookingLocation("S06421", "Firenze"))
        // Builds one group per amount in cents. Each offer's two totals are the amount plus 500
        // and its base amount is the amount itself. The fourth offer argument is 500 only for
        // options without add-ons.
        fun option(id: String, addOns: Map<String, Int>?, vararg cents: Int) = TripOption(id, "trenitalia", TripOption.Status.SELECTED, ArrayList(cents.mapIndexed { i, c ->
            TripGroup("$id$i", arrayListOf(trip), arrayListOf(TripOffer("EUR", TripOffer.Level.BASIC, Offer("BASE", "Base"), if (addOns == null) 500 else 0,
                SeatSelectionOffer(), TripOffer.Sellability.SELLABLE, TripOffer.Status.SELECTED, c + 500, c + 500, c, addOns, null, null, null))) }), null, null)
        val going = option("g", mapOf("LUGGAGE" to 500), 1000, 2000)
        val back = option("r", null, 3000, 4000)
        // Each group's single offer is the chosen one.
        fun TripOption.chosen() = tripGroups.map { TripOfferWithId(it.id, it.tripOffers.single(), listOf(trip.id), id) }
        val response = SelectTripResponse(500, null, 11500, arrayListOf(), 0, 12000, arrayListOf(going, back), true, null, null, null)
        val paxConf = Passengerconf(Passengerconf.Adult(1, true, true, 9, 1, false, Passengerconf.PaxType.ADULT, null),
            Passengerconf.Child(0, null, true, true, 9, 0, false, Passengerconf.PaxType.CHILD), Passengerconf.Infant(0, null, true, false, 4, 0, false, Passengerconf.PaxType.INFANT), 9)
        val container = PriceDetailsContainer(going, going.chosen(), back, back.chosen(), TripoPassengerAmounts(TripBookingPassengerType.Adult(),
            TripBookingPassengerType.Child(), TripBookingPassengerType.Infant(), paxConf, true), 0, emptyList(), emptySet(), TripoProvider.Trenitalia, response)
        // The outward runs list each fare followed by its bag: 1000 cents as 10.00€ then 5.00€,
        // and 2000 as 20.00€ then 5.00€. The return runs list only 30.00€ and 40.00€.
        assertEquals(listOf("10.00€", "5.00€", "20.00€", "5.00€", "30.00€", "40.00€"), app.createListForPriceDetails(container)
            .filterIsInstance<TripBookingPriceDetailsItem.DetailItem>().filter { it.detailContainer.detailType == DetailType.TripPriceDetail }.map { it.detailContainer.titleTwo })
        val payment = app.createListForPriceDetailsPayment(container, ShopOrder.ShopOrderType.date_time_change, response)
        // The credit subtotal appears once, not once per run.
        assertEquals(1, payment.count { it is TripBookingPriceDetailsItem.DetailItem && it.detailContainer.detailType == DetailType.PostSaleDetail })
        // The last trip price is the return total: 3500 plus 4500 cents from option(), shown as
        // 80.00€.
        assertEquals("80.00€", payment.filterIsInstance<TripBookingPriceDetailsItem.TripPrice>().last().tripPrice)
    }

    @Test
    fun aNullDateReadsBackAsNull() {
        val dates = DateLongFormatTypeAdapter()
        // A null date written and read back stays null.
        assertNull(dates.fromJson(dates.toJson(null)))
    }

    @Test
    fun aDateArrayCountsItsMonthFromOne() {
        val date = Calendar.getInstance().apply { time = DateLongFormatTypeAdapter().fromJson("[2024, 12, 31]") }
        // The array's month 12 must become Calendar.DECEMBER, whose value is 11 because Calendar
        // counts months from 0.
        assertEquals(listOf(2024, Calendar.DECEMBER, 31), listOf(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH]))
    }

    /** A declined Terravision booking issued no ticket: its viewer shows the backend's error. */
    @Test
    fun theViewerOfADeclinedBookingShowsItsError() {
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 6) }.timeInMillis / 1000
        val found = remote.createSaleOrderAndSearchTrip(SearchTripRequest(listOf(TripPassenger(TripPassenger.PassengerType.ADULT)), null, null,
            TripSearch(tomorrow, "TV-TER", "TV-FCO", null)), TripoProvider.Terravision).blockingGet()
        val option = found.tripsAndPax.trips.tripOptionList.first()
        remote.selectTrip(found.orderUuid, SelectTripRequest(TripOptionSelection(arrayListOf(TripOfferSelection("ONEWAY", option.tripGroups.single().id, "BUS")),
            option.id, null, null))).blockingGet()
        val order = remote.placeOrder(found.orderUuid).blockingFirst().order!!
        // Paying the placed order must fail, so the order issues no ticket.
        assertTrue(runCatching { remote.processOrder(order.id.toString(), PaymentMode(provider = PaymentModeProvider.stripe, token = "tok_visa"), order, null, null).blockingFirst() }.isFailure)
        // Opens the ticket viewer that loads the order by id.
        TicketStart.TicketLibStart.startPagedQrCodeActivityWithNetCall(host, order.id!!, false)
        Robolectric.buildActivity(PagedQrCodeActivityWithNetCall::class.java, shadowOf(host).nextStartedActivity)
            .also { it.get().setTheme(R.style.TicketLibTheme) }.setup() // its theme, as the app's manifest gives it
        // The viewer's error dialog must show the backend's message for that order id.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textDialogSuccDesc)?.text == "No order ${order.id}" }
    }
}

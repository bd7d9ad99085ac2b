/*
 * Robolectric tests that drive the ride search screen through the states of its view model and
 * check the screen's output: started activities, bottom sheets, rides handed back and the saved
 * profile. Before each test, a profile is saved and hooks on UrbiTaxiLib are replaced: one
 * supplies a fixed card and one records each booked ride in toFather. estimates() opens the screen
 * and answers the destination search with a fixed result, then waits for rides; book() picks a
 * provider's row, presses choose and confirms the sheet; bookedRideOpens() then reads the handoff.
 * Polling with waitFor stands in for the screen's asynchronous work.
 */
package co.fendetor.android.taxi

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.search.MobilitySearchActivitySdk
import co.fendetor.android.taxi.onboarding.InsertPaxDataDialogFragment
import co.fendetor.android.taxi.state.UrbiRideSearchStateMachine.State
import co.fendetor.android.taxi.state.UrbiRideSearchStateMachine.StateContain
import co.fendetor.android.taxi.taxiflight.TaxiOnFlightActivity
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.components.search.Search
import com.google.android.material.textfield.TextInputEditText
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.v3.Cost
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.quaderio.android.stubs.backend.ShopCharge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.quaderio.android.designsystem.R as DS

/** Ride search as UrbitaxiImpl.openTaxiFlow starts it: destination, estimates per provider, booking. */
@RunWith(RobolectricTestRunner::class)
class UrbiRideSearchTest : TaxiTestBase() {
    /**
     * Every ride passed to getRideBookToFather lands here, and bookedRideOpens calls single(), so
     * a test fails if no ride or more than one is booked.
     */
    private val toFather = mutableListOf<Ride?>()

    @Before
    fun signedIn() {
        // Runs before each test so every screen starts from a stored profile.
        HelperKotlinNetwork.saveProfileInterface(profile("Anna"), false)
        // Any payment mode lookup gets the same Stripe card, so the booking paths see a card to
        // charge.
        UrbiTaxiLib.getPaymentMode = { PaymentMode(provider = PaymentModeProvider.stripe, token = "tok_visa", last4 = "4242") }
        UrbiTaxiLib.getRideBookToFather = { toFather.add(it) }
    }

    /** Opens the screen, picks the destination on the search screen and waits for the estimates. */
    private fun estimates(): UrbiRideSearchActivity {
        // The start location travels as an intent extra; withMap and the fixtures app and here
        // come from TaxiTestBase.
        val activity = Robolectric.buildActivity(UrbiRideSearchActivity::class.java, Intent(app, UrbiRideSearchActivity::class.java)
            .putExtra(UrbiRideSearchActivity.STARTLOCATION_KEY, here)).withMap().get()
        // Waits until the start location is in the state before touching the destination field.
        waitFor { activity.viewModel.state.value is State.AddedRideSearchLocationsState }
        // A bare ACTION_DOWN on the field's text view is the touch that starts the search screen.
        activity.findViewById<Search>(R.id.searchDestination).getSearchViewText()!!
            .dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // The shadow hands back the activity started for a result, so the test can answer it in
        // place of the search screen.
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MobilitySearchActivitySdk::class.java.name, search.intent.component!!.className)
        // Replies as the search screen would, with the start under "location" and the chosen place
        // under "location_end".
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent()
            .putExtra("location", here).putExtra("location_end", Location(45.4781, 9.2256, "Stazione Centrale")))
        // rides() stays empty until the state holds an end location, so this wait covers the whole
        // estimate round trip.
        waitFor { activity.rides().isNotEmpty() }
        return activity
    }

    /** The estimates shown for the destination (the cheapest one is preselected). */
    private fun UrbiRideSearchActivity.rides() =
        (viewModel.state.value as? StateContain)?.takeIf { it.endLocation != null }?.listRide.orEmpty()

    /**
     * Drives a booking the way a user would: the provider's row, then the choose button, then the
     * confirm sheet's button; it returns right after the last click.
     */
    private fun UrbiRideSearchActivity.book(provider: String) {
        // The row of the provider, as the list binds it (rows below the sheet's fold are not laid out here).
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as co.fendetor.android.taxi.adapter.RideAdapter
        val row = adapter.onCreateViewHolder(list, 0)
        // If no estimate has that provider, indexOfFirst gives -1 and that index goes to the bind
        // call.
        adapter.onBindViewHolder(row, adapter.items.indexOfFirst { it.provider == provider })
        row.itemView.performClick()
        // The choose button is pressed only once the selected ride in the state is the provider's.
        waitFor { (viewModel.state.value as? State.SelectedRideState)?.selectedRide?.provider == provider }
        findViewById<View>(R.id.chooseRide).performClick()
        // The confirm sheet is added to the fragment manager later, so it is awaited before its
        // buttonPanel is clicked.
        waitFor { supportFragmentManager.fragments.any { it is UrbiConfirmBottomDialFragment } }
        supportFragmentManager.fragments.first { it is UrbiConfirmBottomDialFragment }.requireView()
            .findViewById<View>(R.id.buttonPanel).performClick()
    }

    /**
     * The screen finishes itself after booking; the activity it starts must carry the booked
     * ride's id under "book".
     */
    private fun UrbiRideSearchActivity.bookedRideOpens(): Ride {
        waitFor { isFinishing }
        val next = shadowOf(this).nextStartedActivity
        assertEquals(UrbiRideBookActivity::class.java.name, next.component!!.className)
        assertEquals(next.getStringExtra("book"), toFather.single()!!.id)
        return toFather.single()!!
    }

    @Test
    fun estimatesEachProviderByDistanceAndBooksTheChosenTaxi() {
        // Amounts are in hundredths and distances in metres, so 1.30 a km is 0.13 a metre: 5000 m
        // gives 350 + 650 = 1000 for itTaxi, within the 1.0 tolerance.
        val activity = estimates()
        val rides = activity.rides()
        // itTaxi comes first because its estimate is the cheaper one.
        assertEquals(listOf("ittaxi", "wetaxi"), rides.map { it.provider })
        // 3.50 + 1.30 a km for itTaxi, a range; 4.00 + 1.50 a km for Wetaxi, a maximum.
        assertEquals(350 + 0.13 * rides[0].distance!!, rides[0].costEstimate!!.amount!!, 1.0)
        assertEquals(400 + 0.15 * rides[1].distance!!, rides[1].costEstimate!!.amount!!, 1.0)
        assertEquals(Cost.PricingType.range, rides[0].costEstimate!!.pricingType)
        assertEquals(Cost.PricingType.maxPrice, rides[1].costEstimate!!.pricingType)

        activity.book("ittaxi")
        val booked = activity.bookedRideOpens()
        assertEquals("ittaxi", booked.provider)
        // A ride that has just been booked is still in the requested state.
        assertEquals(Ride.Status.requested, booked.status)
    }

    @Test
    fun theAlVoloRowStartsTheHailedTaxiOfTheProviderThatTakesCodes() {
        // No destination is chosen here; the start location alone is enough to bring up the al
        // volo row.
        val activity = Robolectric.buildActivity(UrbiRideSearchActivity::class.java, Intent(app, UrbiRideSearchActivity::class.java)
            .putExtra(UrbiRideSearchActivity.STARTLOCATION_KEY, here)).withMap().get()
        // The row is checked only once the locations state holds at least one ride.
        waitFor { (activity.viewModel.state.value as? State.AddedRideSearchLocationsState)?.listRide?.isNotEmpty() == true }
        assertTrue(activity.findViewById<View>(R.id.taxiFlyLayout).isShown)
        activity.findViewById<View>(R.id.taxiFlyButton).findViewById<View>(DS.id.rootLabelItem).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TaxiOnFlightActivity::class.java.name, next.component!!.className)
        // The hailed taxi screen gets the whole Ride serialized under this full key, and that ride
        // must be Wetaxi's.
        assertEquals("wetaxi", (next.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS") as Ride).provider)
    }

    @Test
    fun aPlaceOutsideEveryTaxiCityIsToldApart() {
        val activity = Robolectric.buildActivity(UrbiRideSearchActivity::class.java, Intent(app, UrbiRideSearchActivity::class.java)
            .putExtra(UrbiRideSearchActivity.STARTLOCATION_KEY, Location(41.9028, 12.4964, "Roma"))).withMap().get()
        waitFor { activity.viewModel.state.value is State.CityWithNoProvidersState }
        waitFor { activity.supportFragmentManager.fragments.any { it is UrbiConfirmBottomDialFragment } }
        val sheet = activity.supportFragmentManager.fragments.first { it is UrbiConfirmBottomDialFragment }.requireView()
        // The city case reuses the confirm bottom sheet, told apart only by its title text.
        assertEquals(app.getString(R.string.city_not_supported), sheet.findViewById<android.widget.TextView>(R.id.titleText).text.toString())
    }

    /** The form of the fields a provider asks for, as the screen opens it for a profile that lacks them. */
    private fun UrbiRideSearchActivity.extraDataForm(): View {
        // requireView throws until the dialog has built its view, so the wait also checks that
        // view is not null.
        waitFor { supportFragmentManager.fragments.any { it is InsertPaxDataDialogFragment && it.view != null } }
        return supportFragmentManager.fragments.first { it is InsertPaxDataDialogFragment }.requireView()
    }

    @Test
    fun theBirthdayAndGenderAProviderAsksForAreSavedToTheProfile() {
        val activity = Robolectric.buildActivity(UrbiRideSearchActivity::class.java, Intent(app, UrbiRideSearchActivity::class.java)
            .putExtra(UrbiRideSearchActivity.STARTLOCATION_KEY, here)).withMap().get()
        // Calls the view model's hook straight away with a ride that needs two fields, skipping
        // the estimate flow.
        activity.viewModel.openExtraDataDial!!(Ride(provider = "ittaxi", requiredFields = arrayListOf("dateOfBirth", "gender")))
        val form = activity.extraDataForm()
        form.findViewById<TextInputEditText>(R.id.birthdayInput).setText("03-05-1990")
        form.findViewById<TextInputEditText>(R.id.genderInput).setText("F")
        form.findViewById<View>(R.id.confirm).performClick()
        val saved = HelperKotlinNetwork.getProfileInterfaceBySchema() as UserMobility
        // birthDate is read as epoch millis and formatted back with the input's pattern, so
        // "03-05-1990" entered must come back unchanged, followed by the gender.
        assertEquals("03-05-1990 F", SimpleDateFormat("dd-MM-yyyy", Locale.ITALY).format(Date(saved.birthDate)) + " " + saved.gender)
    }

    @Test
    fun theFormAProviderAsksForOutlivesARotation() {
        val screen = Robolectric.buildActivity(UrbiRideSearchActivity::class.java, Intent(app, UrbiRideSearchActivity::class.java)
            .putExtra(UrbiRideSearchActivity.STARTLOCATION_KEY, here)).withMap()
        // Only the birthday is asked for here, so the rotation check looks at that one field.
        screen.get().viewModel.openExtraDataDial!!(Ride(provider = "ittaxi", requiredFields = arrayListOf("dateOfBirth")))
        screen.get().extraDataForm()
        // recreate rebuilds the activity, and the form is looked up again in the new fragment
        // manager.
        screen.recreate()
        val form = screen.get().extraDataForm()
        assertTrue(form.findViewById<View>(R.id.birthdayInputLayout).isShown)
        form.findViewById<TextInputEditText>(R.id.birthdayInput).setText("03-05-1990")
        form.findViewById<View>(R.id.confirm).performClick()
        // After confirming, the dialog must be dismissed from the new activity, not from the old
        // one.
        waitFor { screen.get().supportFragmentManager.fragments.none { it is InsertPaxDataDialogFragment } }
    }

    @Test
    fun anAppPaidRideAsksForAuthenticationWhenTheServerWantsIt() {
        val secrets = mutableListOf<String>()
        // Stands in for UrbiPay's authentication: it records the client secret, makes the stub
        // charge answer PAID from now on, reports success and hands back a dialog.
        UrbiTaxiLib.doSCAByUrbiPay = { _, secret, done ->
            secrets.add(secret)
            ShopCharge.answer = ShopCharge.Answer.PAID
            done(true)
            ScaDialog()
        }
        // The first charge of the booking answers that authentication is needed, which makes the
        // screen call doSCAByUrbiPay.
        ShopCharge.answer = ShopCharge.Answer.SCA
        val activity = estimates()
        activity.book("wetaxi")

        val booked = activity.bookedRideOpens()
        // A single authentication must happen, with a secret of the ride payment kind.
        assertTrue(secrets.single().startsWith("pi_ride_"))
        assertEquals("wetaxi", booked.provider)
    }
}

/** What UrbiPay's SCA dialog is to the screen: a dialog that takes activity results. */
class ScaDialog : DialogFragment(), UrbiListenerActivityResult {
    /**
     * Results are ignored; the tests only need a dialog of this type.
     */
    override fun onUrbiListenerActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}

/*
 * Robolectric tests of UrbiRideBookActivity, opened with a provider name and the id of a ride
 * booked on the backend beforehand. Most start the screen through withMap so the map is ready
 * before it resumes; the last lets the first status read happen first. Each status read moves the
 * ride on the backend, which the tests use to reach confirmed or running. They cover calling the
 * driver and cancelling through a confirm sheet, the sheet gone after a recreation, paying a
 * running ride with a comma amount, and a late map.
 */
package co.fendetor.android.taxi

import android.content.Intent
import android.os.Looper
import co.fendetor.android.taxi.state.UrbiRideBookStateMachine.State
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.designsystem.components.InputLayoutDialogueFragment
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.stubs.backend.ShopCharge
import com.quaderio.android.stubs.device.BlankMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The booking status screen as UrbitaxiImpl.openTaxiBookFlow starts it. */
@RunWith(RobolectricTestRunner::class)
class UrbiRideBookTest : TaxiTestBase() {

    @Test
    fun followsTheRideOffersTheDriverPhoneAndCancels() {
        // Booked through the network, so the backend knows the id passed in the extras.
        val booked = book("ittaxi")
        val activity = Robolectric.buildActivity(UrbiRideBookActivity::class.java, Intent(app, UrbiRideBookActivity::class.java)
            .putExtra("providerName", "ittaxi").putExtra("book", booked.id)).withMap().get()
        val state = { activity.viewModel.state.value }
        // The screen reads the status as it opens and on each tick: the driver is found and can be called.
        waitFor { (state() as? State.BookedRideState)?.taxiDriverPhoneNumber != null }
        // With the driver's phone known, the ride reads as confirmed.
        assertEquals(Ride.Status.confirmed, (state() as State.BookedRideState).bookRide.status)
        // The label inside the call row starts an activity, which the shadow records.
        activity.findViewById<android.view.View>(R.id.callInfo).findViewById<android.view.View>(com.quaderio.android.designsystem.R.id.rootLabelItem).performClick()
        // The number the backend gave for the driver, passed as a tel uri.
        assertEquals("tel:+390200000101", shadowOf(activity).nextStartedActivity.dataString)

        activity.findViewById<android.view.View>(R.id.closeRideButton).performClick()
        // Cancelling first asks for confirmation in this bottom sheet.
        waitFor { activity.supportFragmentManager.fragments.any { it is UrbiConfirmBottomDialFragment } }
        val confirm = activity.supportFragmentManager.fragments.first { it is UrbiConfirmBottomDialFragment }
        // buttonPanel is the sheet's confirm control.
        confirm.requireView().findViewById<android.view.View>(R.id.buttonPanel).performClick()
        waitFor { activity.isFinishing }
        // After the cancel the search screen is started and this one finishes.
        assertEquals(UrbiRideSearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A fresh read shows the cancel reached the backend.
        assertEquals(Ride.Status.cancelled, QuadeRioApp.urbiCoreComponent.rideNetworkNew().getReservedStatus(booked)!!.status)
    }

    @Test
    fun theCancelSheetClosesOnARotation() {
        val booked = book("ittaxi")
        val screen = Robolectric.buildActivity(UrbiRideBookActivity::class.java, Intent(app, UrbiRideBookActivity::class.java)
            .putExtra("providerName", "ittaxi").putExtra("book", booked.id)).withMap()
        // Reads through screen.get(), so after a recreation it looks in the new activity.
        val sheets = { screen.get().supportFragmentManager.fragments.filterIsInstance<UrbiConfirmBottomDialFragment>() }
        // The close button is waited for before clicking, since it is not shown at first.
        waitFor { screen.get().findViewById<android.view.View>(R.id.closeRideButton).isShown }
        screen.get().findViewById<android.view.View>(R.id.closeRideButton).performClick()
        waitFor { sheets().isNotEmpty() }
        // Rebuilds the activity while the sheet is open.
        screen.recreate()
        // The sheet is expected gone, not restored by the fragment manager.
        waitFor { sheets().isEmpty() }
    }

    @Test
    fun aRunningRideReadsInWordsAndItsTaximeterPaysTheTaxi() {
        val booked = book("ittaxi")
        // Three reads before the screen opens, so its own reads find the ride running.
        repeat(3) { QuadeRioApp.urbiCoreComponent.rideNetworkNew().getReservedStatus(booked) } // the screen's reads find it running
        val activity = Robolectric.buildActivity(UrbiRideBookActivity::class.java, Intent(app, UrbiRideBookActivity::class.java)
            .putExtra("providerName", "ittaxi").putExtra("book", booked.id)).withMap().get()
        val pay = activity.findViewById<android.widget.TextView>(R.id.closeRideButton)
        // The close button turns into the pay button once the ride is running.
        waitFor { pay.isShown && pay.text == app.getString(R.string.taxiPay) }
        val chip = activity.findViewById<android.view.View>(R.id.stateChip).findViewById<android.widget.TextView>(com.quaderio.android.designsystem.R.id.label)
        // The chip gives the status in words.
        assertEquals("On board", chip.text.toString())

        pay.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is InputLayoutDialogueFragment && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.first { it is InputLayoutDialogueFragment }
        // The subtitle is the provider's display name followed by the last two characters of the
        // ride id.
        assertEquals("Payment to itTaxi ${booked.id!!.takeLast(2)}",
            dialog.requireView().findViewById<android.widget.TextView>(com.quaderio.android.designsystem.R.id.subInputText).text.toString())

        // The amount as an Italian keyboard gives it, with a decimal comma, is charged.
        ShopCharge.answer = ShopCharge.Answer.PAID
        // With the decimal comma, 12,50 is read as 12.50 and charged as 1250 hundredths.
        dialog.requireView().findViewById<android.widget.EditText>(com.quaderio.android.designsystem.R.id.inputEditText).setText("12,50")
        dialog.requireView().findViewById<android.view.View>(com.quaderio.android.designsystem.R.id.confirmButton).performClick()
        waitFor { activity.viewModel.state.value is State.PaidRideState }
        // The cost stored on the backend is 12.50 × 100 = 1250.0.
        assertEquals(1250.0, QuadeRioApp.urbiCoreComponent.rideNetworkNew().getReservedStatus(booked)!!.cost!!.amount!!, 0.0)
    }

    @Test
    fun aMapReadyAfterTheFirstStatusReadStillFollowsTheRide() {
        val booked = book("ittaxi")
        // On a device the map comes after the screen resumes, and so after the first status tick.
        val activity = Robolectric.buildActivity(UrbiRideBookActivity::class.java, Intent(app, UrbiRideBookActivity::class.java)
            .putExtra("providerName", "ittaxi").putExtra("book", booked.id)).setup().get()
        // Two rounds of 200 ms sleep and a looper idle, so the first status read is done before
        // the map arrives.
        repeat(2) { Thread.sleep(200); shadowOf(Looper.getMainLooper()).idle() }
        // The map arrives only now, after that read.
        activity.onMapReady(BlankMap.map())
        // The ride still reaches BookedRideState, so the late map does not stop the status reads.
        waitFor { activity.viewModel.state.value is State.BookedRideState }
    }
}

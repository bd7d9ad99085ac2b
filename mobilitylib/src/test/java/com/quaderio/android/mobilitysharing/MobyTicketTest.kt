/*
 * End-to-end test of viewing a paid Moby ticket. It registers the device with the test backend,
 * then books and pays a two-passenger, one-car trip through BookingRemote. Next it opens the
 * ticket from a host activity and checks the recap dialog's text. The order of steps matters: the
 * device is tied to user 42 before the auth header is set, the order exists before it is
 * processed, and ShopCharge is set to PAID before processOrder. The backend, app and waitFor are
 * inherited from MobilityTestBase.
 */
package com.quaderio.android.mobilitysharing

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.mobilitysharing.moby.MobyActivity
import com.quaderio.android.mobilitysharing.moby.MobyStart
import com.quaderio.android.mobilitysharing.moby.MobyTicketRecapDialogFragment
import com.quaderio.android.mobilitysharing.moby.ShowMobyTickets
import com.quaderio.android.mobilitysharing.moby.network.JwtProvider
import com.quaderio.android.mobilitysharing.moby.network.MobyNetWorkProvider
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote
import com.quaderio.android.mobilitysharing.moby.repository.ShopNetworkProvider
import com.quaderio.android.model.info.InfoRequest
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.v3.BookingRequest
import com.quaderio.android.model.v3.MobySaleRequest
import com.quaderio.android.model.v3.Passenger
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.ShopPaymentModeRequest
import com.quaderio.android.model.v3.TripRequest
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.quaderio.android.stubs.backend.ShopCharge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId

/** A sold Moby ticket, opened from its shop item as the app shell does. */
@RunWith(RobolectricTestRunner::class)
class MobyTicketTest : MobilityTestBase() {

    @Test
    fun ticketOfAShopItemShowsItsRecap() {
        // The first call registers the device. The user id is then set on the single stored
        // device, and the auth header is taken from the second call's response, which now belongs
        // to user 42.
        val device = QuadeRioApp.urbiCoreComponent.urbiNetwork()
        device.postDeviceV3Sync(InfoRequest(HelperKotlinNetwork.getInfoPayload()))
        backend.state.devices.values.single().userId = "42"
        HelperKotlinNetwork.setAuthHeader(device.postDeviceV3Sync(InfoRequest(HelperKotlinNetwork.getInfoPayload())))
        // The saved profile carries the same user id 42 as the device.
        HelperKotlinNetwork.saveProfileInterface(UserMobility(userId = "42", name = "Anna", surname = "Rossi"))

        // A two-adult, one-car booking on tomorrow's 07:10 Toremar sailing, paid.
        val remote = BookingRemote(JwtProvider(app), MobyNetWorkProvider(), ShopNetworkProvider())
        // Departure at 07:10 tomorrow in the system zone, as epoch seconds, which becomes the
        // suffix of the trip code.
        val dep = LocalDate.now().plusDays(1).atTime(7, 10).atZone(ZoneId.systemDefault()).toEpochSecond()
        val trip = TripRequest(null, null, 2, 0, 0, 0, 0, 0, 0, 0, "PIPF-$dep", arrayListOf(com.quaderio.android.model.v3.Vehicle(code = "SA", plateNumber = "AB123CD")))
        val pax = Passenger(null, arrayListOf(1990, 5, 12), "Livorno", null, null, "F", "Anna", "IT", "Rossi", "TAD")
        // The second passenger is the first with another name. blockingFirst waits for the first
        // emission, and order!! requires the response to carry an order.
        val order = remote.placeOrder(MobySaleRequest(BookingRequest(estimateCode = "_0", passengers = arrayListOf(pax, pax.copy(name = "Luca")), trip = trip), null, null, null))
            .blockingFirst().order!!
        // Adds up to 14200, which the recap is later expected to show as "142.00€".
        assertEquals(2 * 3500 + 6000 + 2 * 350 + 500, order.amount)
        ShopCharge.answer = ShopCharge.Answer.PAID
        // The order id is sent as a string. The paid response must include a shop item, whose id
        // opens the ticket.
        val item = remote.processOrder(order.id.toString(), ShopPaymentModeRequest(false, PaymentMode(provider = PaymentModeProvider.stripe, token = "tok_visa"), null, null))
            .blockingFirst().order!!.shopItem!!

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MobyStart.showMobyTicket(host, ShowMobyTickets.FromItem(item.id))
        // showMobyTicket is expected to start MobyActivity from the host. That intent is read from
        // the host's started activities and used to build the activity.
        val activity = Robolectric.buildActivity(MobyActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The recap fills in asynchronously. The test first waits for the dialog fragment to have
        // a view, then waits again for its texts.
        waitFor { activity.supportFragmentManager.fragments.any { it is MobyTicketRecapDialogFragment && it.view != null } }
        val recap = activity.supportFragmentManager.fragments.filterIsInstance<MobyTicketRecapDialogFragment>().single().requireView()
        // Expects the order id both with the MB prefix and with the AUTH prefix.
        waitFor { texts(recap).containsAll(listOf("Piombino - Portoferraio", "MB${order.id}", "AUTH${order.id}", "142.00€")) }
        assertTrue(texts(recap).any { it.startsWith("Oglasa") })
    }

    /**
     * Collects text depth-first in child order. A view that is not VISIBLE hides its whole
     * subtree, so GONE or INVISIBLE text is never matched.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

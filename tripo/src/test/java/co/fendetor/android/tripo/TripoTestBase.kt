/*
 * Brings up a local backend, the core network layer and Tripo before each test, and clears the
 * auth header and stops the server after it. Subclasses use idle and waitFor to drive the
 * Robolectric main looper while jobs answer from other threads. They use started to turn the
 * intent an activity launched into a live activity, texts to read what a screen shows, and
 * bookAndPay to run search, selection, contact, placement and payment in sequence against the
 * backend. In startTripo the mock URL is written before the core is initialised, and the auth
 * header is set before Tripo starts.
 */
package co.fendetor.android.tripo

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import co.fendetor.android.tripo.init.TripoStart
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.InfoHelper
import com.quaderio.android.model.info.InfoRequest
import com.quaderio.android.stubs.backend.BackendServer
import com.quaderio.android.stubs.backend.ShopCharge
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.network.ShopNetworkProvider
import co.fendetor.android.tripo.network.TripoNetworkProvider
import co.fendetor.android.tripo.providers.JwtProvider
import co.fendetor.android.tripo.repository.TripoRemote
import com.quaderio.android.model.v3.BookingContact
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.SearchTripRequest
import com.quaderio.android.model.v3.SelectTripRequest
import com.quaderio.android.model.v3.SetBookingContactRequest
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.TripOfferSelection
import com.quaderio.android.model.v3.TripOptionSelection
import com.quaderio.android.model.v3.TripPassenger
import com.quaderio.android.model.v3.TripSearch
import com.quaderio.android.model.v3enum.PaymentModeProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.util.Calendar
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in, core and Tripo as the host app (TripoImpl, HelperTripo) does. */
abstract class TripoTestBase {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server, which
     * stopBackend shuts down.
     */
    protected val backend = BackendServer()
    protected val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun startTripo() {
        // Installed first, ahead of the core initialisation and the device registration below.
        AndroidKeyStoreProvider.install()
        // Each test starts with charges declined; bookAndPay switches to PAID only just before it
        // processes the order.
        ShopCharge.answer = ShopCharge.Answer.DECLINED
        // backend.start() returns the server's URL, stored under prefs_mock_url; commit writes
        // synchronously, so the value is in place before QuadeRioApp.init runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefs_mock_url", backend.start()).commit()
        // Clears the core component a previous test left in the static field before init runs
        // again.
        QuadeRioApp.urbiCoreComponent = null
        QuadeRioApp.init(app, false, true, UrbiNetworkInterceptor({}))
        HelperKotlinNetwork.saveInfoPayload(InfoHelper.createInfo(app, "instance-1"))
        // Registers the device synchronously with the saved info payload and sets the answer as
        // the auth header, so later calls go out with it.
        HelperKotlinNetwork.setAuthHeader(QuadeRioApp.urbiCoreComponent.urbiNetwork().postDeviceV3Sync(InfoRequest(HelperKotlinNetwork.getInfoPayload())))
        // Started last, once the core and the auth header are in place; idle then runs whatever
        // was posted to the main looper.
        TripoStart.initTripo(app, null, null, null, null)
        idle()
    }

    @After
    fun stopBackend() {
        // Clears the static header so it does not carry into the next test.
        HelperKotlinNetwork.setAuthHeader(null)
        backend.shutdown()
    }

    /** The host app's activity, the context the React methods start the screens from. */
    protected val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Runs only tasks already due on the main looper and does not wait for background threads;
     * waitFor covers that case.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until cond holds: the jobs answer from io threads and the local server. */
    protected fun waitFor(cond: () -> Boolean) {
        // The limit is 10 seconds of wall-clock time; each pass sleeps at least 20 ms, so at most
        // about 500 passes run, each advancing the looper clock by 100 ms.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            // check throws IllegalStateException("timed out"), so the test fails instead of
            // hanging.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Advances the paused looper clock, so delayed main-thread posts run too, not only
            // those already due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // The real sleep gives io threads and the server time to answer between passes.
            Thread.sleep(20)
        }
    }

    /** The activity the host (or from) last started, created and resumed. */
    protected fun <T : Activity> started(type: Class<T>, from: Activity = host): T {
        // nextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one launch; if nothing was started it is null and the next line fails.
        val intent = shadowOf(from).nextStartedActivity
        // Only the class name is compared; any other screen fails, with the launched component in
        // the message.
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        // setup() takes the new activity through create, start and resume with the launching
        // intent.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Walks the views depth first from the decor view, in child order, and keeps each shown,
     * non-blank TextView; Buttons and EditTexts are included because they extend TextView.
     */
    protected fun Activity.texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return out
    }

    /** The booking calls of the selection, passenger and payment screens, through the app's TripoRemote. */
    protected val remote get() = TripoRemote(JwtProvider(app), TripoNetworkProvider(), ShopNetworkProvider())

    /** Books tomorrow's first Roma-Firenze train for one adult and pays it: returns the placed and the paid order. */
    protected fun bookAndPay(): Pair<ShopOrder, ShopOrder> {
        // Tomorrow at hour 6 local time, keeping the current minutes and seconds, in epoch
        // seconds; dividing the milliseconds by 1000 truncates them.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 6) }.timeInMillis / 1000
        // remote is a getter, so this call and each later one build a new TripoRemote; the search
        // creates the sale order whose orderUuid every later step passes.
        val found = remote.createSaleOrderAndSearchTrip(SearchTripRequest(listOf(TripPassenger(TripPassenger.PassengerType.ADULT)), null, null,
            TripSearch(tomorrow, "S06421", "S08409", null)), TripoProvider.Trenitalia).blockingGet()
        val trips = found.tripsAndPax.trips
        // The search answers with two pages, and the page numbered 1, fetched on its own, must
        // hold two options.
        assertEquals(2, trips.nPages)
        assertEquals(2, remote.searchTripPaginated(found.orderUuid, 1, false).blockingGet().tripOptionList.size)
        val option = trips.tripOptionList.first()
        val group = option.tripGroups.first()
        // first throws NoSuchElementException if the first group has no offer with id ECONOMY.
        val offer = group.tripOffers.first { it.offer.id == "ECONOMY" }
        // The passengers come from the search answer; the names are set on copies before
        // selection.
        val pax = found.tripsAndPax.passengers.map { it.copy(firstName = "Mario", lastName = "Rossi") }
        // Selects one offer in the first option's first group; the service id is null when the
        // offer has none.
        val selected = remote.selectTrip(found.orderUuid, SelectTripRequest(TripOptionSelection(arrayListOf(
            TripOfferSelection(offer.offer.id, group.id, offer.service?.id)), option.id, null, null), null, pax)).blockingGet()
        assertTrue(selected.valid)
        // The ticket amount of the selection must equal the chosen offer's total.
        assertEquals(offer.totalAmount, selected.ticketAmount)
        remote.setBookingContact(found.orderUuid, SetBookingContactRequest(BookingContact(null, "mario@example.com", "Mario", "Rossi", null))).blockingFirst()
        // The !! fails the test if placing returns no order.
        val order = remote.placeOrder(found.orderUuid).blockingFirst().order!!
        val card = PaymentMode(provider = PaymentModeProvider.stripe, token = "tok_visa")
        // Set only now, so the search, selection and placement ran while charges were set to
        // decline.
        ShopCharge.answer = ShopCharge.Answer.PAID
        // Returns the placed order paired with the order processOrder returns, so callers can
        // compare the states before and after payment.
        return order to remote.processOrder(order.id.toString(), card, order, null, null).blockingFirst().order!!
    }
}

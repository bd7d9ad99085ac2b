/*
 * Robolectric tests for the date adapter, for building a ticket from parsed order JSON, and for
 * ticket screens that either receive tickets directly or load an order from a local MockWebServer.
 * The network tests start a screen through a host activity, pull the recorded Intent with
 * nextStartedActivity and build the target activity from it. They then poll the main looper until
 * the expected text or dialog appears or ten seconds pass. backend() must run before the screen is
 * built, because it sets the base URL, the app init and the auth header those screens are tested
 * against.
 */
package com.quaderio.android.ticketlib

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.quaderio.android.core.config.Constant
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.ticketlib.model.Ticket
import com.quaderio.android.ticketlib.utility.DateLongFormatTypeAdapter
import com.quaderio.android.ticketlib.utility.createTicket
import com.quaderio.android.ticketlib.utility.deserializePassengers
import com.quaderio.android.ticketlib.utility.deserializeTripOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TicketLibTest {
    /**
     * The application context, used for resources, for createTicket and for QuadeRioApp.init.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Collects the text of every visible, non-blank TextView by walking the view tree depth-first
     * from the decor view. The tests only check membership, so the order of the list does not
     * matter.
     */
    private fun Activity.texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // isShown is false when the view or any ancestor is not visible, so text on hidden
            // views is left out.
            if (v is TextView && v.isShown && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return out
    }

    /**
     * Every field except title and pnr is fixed, so the tests can assert the same passenger name
     * and subtitle on any screen. The last argument fills message with null.
     */
    private fun ticket(title: String, pnr: String) = Ticket("YOUR TICKET", ContextCompat.getDrawable(app, R.drawable.terravision)!!,
        title, "1 passeggero", "UE5SMTIz", pnr, "", "", "Mario Rossi", 1_900_000_000L, "", null)

    @Test
    fun pagedTicketsOpenOnTheFirstTicket() {
        // The plain host activity exists only to start the screen from: Robolectric records the
        // started Intent rather than launching it, and nextStartedActivity hands that Intent back.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TicketStart.TicketLibStart.startPagedQrCodeActivity(host, listOf(ticket("Fiumicino > Termini", "PNR1"), ticket("Termini > Fiumicino", "PNR2")))
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(PagedQrCodeActivity::class.java, intent).setup().get()
        val shown = activity.texts()
        // The joined texts are the failure message, so a failing run prints what was actually on
        // screen. Only the first ticket's title and pnr are required to be visible.
        assertTrue(shown.toString(), "Fiumicino > Termini" in shown && "PNR1" in shown && "Mario Rossi" in shown)
    }

    @Test
    fun terravisionTicketIsBuiltFromTheOrderData() {
        // The order holds two passengers and a single option with one group and one trip, which is
        // the shape createTicket reads.
        val data = JsonParser.parseString("""{"passengers": [{"passengerType": "ADULT", "firstName": "Mario", "lastName": "Rossi"},
            {"passengerType": "CHILD", "firstName": "Luca", "lastName": "Rossi"}],
          "tripOptions": [{"id": "o1", "provider": "terravision", "status": "SOLD", "tripGroups": [{"id": "g1", "trips": [{"id": "t1",
            "departureTime": 1900000000, "arrivalTime": 1900003300, "departureTransportMean": {"name": "Shuttle"}, "pnr": "PNR9", "qrCode": "UE5SOQ==",
            "departureLocation": {"id": "TV-FCO", "name": "Aeroporto di Fiumicino", "shortName": "Fiumicino", "description": "Terminal 3"},
            "arrivalLocation": {"id": "TV-TER", "name": "Roma Termini", "shortName": "Termini", "description": "Via Marsala 7"}}]}]}]}""")
        // single() fails unless exactly one option was parsed, and !! fails if
        // deserializeTripOptions returned null after a parse error.
        val ticket = createTicket(app, deserializeTripOptions(data)!!.single(), deserializePassengers(data))
        assertEquals("Aeroporto di Fiumicino > Roma Termini", ticket.title)
        // Two passengers give the plural label.
        assertEquals("2 passeggeri", ticket.subtitle)
        // Only the first passenger's name goes into passengerInfo.
        assertEquals("Mario Rossi", ticket.passengerInfo)
        // startsWith is used because the disclaimer string is appended after the two station
        // blocks.
        assertTrue(ticket.message!!.startsWith("Fiumicino:\nTerminal 3\n\nTermini:\nVia Marsala 7"))
    }

    @Test
    fun aNullDateReadsBackAsNull() {
        val dates = DateLongFormatTypeAdapter()
        // toJson(null) goes through the adapter's null branch in write, and fromJson reads the
        // resulting JSON null back through the NULL branch in read.
        assertNull(dates.fromJson(dates.toJson(null)))
    }

    @Test
    fun aDateArrayCountsItsMonthFromOne() {
        // In [2024, 12, 31] the month is 12, and the adapter stores 12 - 1 = 11, which is
        // Calendar.DECEMBER. The time of day comes from the current clock, so it is not checked.
        val date = Calendar.getInstance().apply { time = DateLongFormatTypeAdapter().fromJson("[2024, 12, 31]") }
        assertEquals(listOf(2024, Calendar.DECEMBER, 31), listOf(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH]))
    }

    @Test
    fun qrCodeActivityShowsTheSavedTicket() {
        // The ticket is stored first because QrCodeActivity is built here with no extras.
        TicketStart.TicketLibStart.setTicketInfo(ticket("Termini > Fiumicino", "PNR3"))
        val shown = Robolectric.buildActivity(QrCodeActivity::class.java).setup().get().texts()
        assertTrue(shown.toString(), "Termini > Fiumicino" in shown && "PNR3" in shown && "Mario Rossi" in shown)
    }

    /** The backend the ticket screens call, answering as [answer] says. */
    private fun backend(answer: (RecordedRequest) -> MockResponse) = MockWebServer().apply {
        // Every request goes to the answer lambda, so each test decides the reply by path and
        // method.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        // Port 0 lets the system pick a free port on the loopback address.
        start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        Constant.CUSTOM_URL = url("/").toString().removeSuffix("/")
        // The component field is cleared right before init, so it does not keep whatever an
        // earlier test left there.
        QuadeRioApp.urbiCoreComponent = null
        QuadeRioApp.init(app, false, false, UrbiNetworkInterceptor({}))
        HelperKotlinNetwork.setAuthHeader("token")
    }

    @Test
    fun terravisionTicketWhoseOrderFailsShowsTheBackendsMessage() {
        // Every request gets a 500 reply, and the test expects the message field of its JSON body
        // to appear in the dialog as it stands.
        val server = backend { MockResponse().setResponseCode(500).setBody("""{"status": 500, "errorCode": "PROVIDER_DOWN", "message": "Terravision non risponde"}""") }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TicketStart.TicketLibStart.startPagedQrCodeActivityWithNetCall(host, 78, false)
        Robolectric.buildActivity(PagedQrCodeActivityWithNetCall::class.java, shadowOf(host).nextStartedActivity).setup()
        // This stays null until a dialog that contains the description TextView has been shown.
        val message = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textDialogSuccDesc)?.text?.toString() }
        val end = System.currentTimeMillis() + 10_000
        // Each pass lets queued main-thread work run for 50 ms of looper time, and the loop stops
        // when the dialog text appears or ten seconds of real time pass.
        while (message() == null && System.currentTimeMillis() < end) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        // The server is shut down before the assertion, so it stops even when the assertion fails.
        server.shutdown()
        assertEquals("Terravision non risponde", message())
    }

    @Test
    fun terravisionOrderWithoutTripsShowsAnErrorInsteadOfTickets() {
        // A successful reply whose order has an empty tripOptions list, and the test expects the
        // generic error string instead of a ticket.
        val server = backend { MockResponse().setBody("""{"order": {"id": 79, "quantity": 1, "shopItem": {"id": 6, "originalData": {"tripOptions": []}}}}""") }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TicketStart.TicketLibStart.startPagedQrCodeActivityWithNetCall(host, 79, false)
        Robolectric.buildActivity(PagedQrCodeActivityWithNetCall::class.java, shadowOf(host).nextStartedActivity).setup()
        val message = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textDialogSuccDesc)?.text?.toString() }
        val end = System.currentTimeMillis() + 10_000
        while (message() == null && System.currentTimeMillis() < end) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        server.shutdown()
        assertEquals(app.getString(R.string.error_something_wrong), message())
    }

    @Test
    fun rheinbahnTicketIsFetchedByItsOrderAndShown() {
        // Times are in epoch seconds, and expiration is set one hour (3600 s) after created.
        val now = System.currentTimeMillis() / 1000
        val order = """{"order": {"id": 77, "quantity": 1, "created": $now, "pnr": "RB77", "shopItemType": {"id": 9}, "shopItem": {"id": 5,
            "expiration": ${now + 3600}, "originalData": {"barcode": "UkI3Nw==", "firstName": "Mario", "lastName": "Rossi"}, "shopItemType": {"id": 9,
            "name": "EinzelTicket", "price": 300, "currency": "eur", "metadata": {"urbi": {"strings": {"area": "Düsseldorf", "validity": "90 Minuten"}}}}}}}"""
        // Only a POST to the status path of order 77 returns the order. Any other path or method
        // gets a 404, so the test also pins down the request the screen makes.
        val server = backend { request -> if (request.path == "/api/v3/shop/order/77/status" && request.method == "POST")
            MockResponse().setBody(order) else MockResponse().setResponseCode(404) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TicketStart.TicketLibStart.openShowRheinbahnTicketActivity(host, 77, false)
        val activity = Robolectric.buildActivity(UrbiRheinbahnActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // Waits until the pnr is on screen, because it only shows once the order reply has been
        // handled.
        while ("RB77" !in activity.texts() && System.currentTimeMillis() < end) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        val shown = activity.texts()
        server.shutdown()
        // The name is expected inside a longer text in the form "first, last", so a substring
        // match is used.
        assertTrue(shown.toString(), "EinzelTicket" in shown && "RB77" in shown && "90 Minuten" in shown && shown.any { "Mario, Rossi" in it })
    }
}

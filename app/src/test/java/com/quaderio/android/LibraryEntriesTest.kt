/*
 * Robolectric tests that drive the UrbiNativeUtils bridge the way JS would, after start has built
 * MainActivity and run initMobilityLib against a local BackendServer whose URL becomes the base
 * URL. Each test calls bridge methods, then checks the screen the call started, the Promise
 * outcome, a dialog, a toast or the React context's jsCalls. Started screens are read from the
 * shadow application. Results are fed back through the activity shadow or
 * MainActivity.urbiListenerActivityResult, and waitFor pumps the main looper until asynchronous
 * work lands. Per-test state is the backend, the core component cleared to null, and
 * ShopCharge.answer, which is put back to DECLINED after each test.
 */
package com.quaderio.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.urbipay.UrbiPay
import co.fendetor.android.urbipay.UrbiPayDialogueFragment
import co.fendetor.android.urbipay.UrbiPayListPaymentDialogueFragment
import co.fendetor.android.urbipay.UrbiPaymentAdapter
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.core.network.utility.DateUtils
import com.quaderio.android.stubs.backend.BackendServer
import com.quaderio.android.stubs.backend.ShopCharge
import com.quaderio.android.ticketlib.UrbiRheinbahnActivity
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import com.quaderio.android.util.ReactNativeJson
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Each library's entry, reached through UrbiNativeUtils as the React host calls it after initMobilityLib. */
@RunWith(RobolectricTestRunner::class)
class LibraryEntriesTest {
    /**
     * A new server for each test instance; start launches it and stop shuts it down.
     */
    private val backend = BackendServer()
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Read from the host on each access, so it follows the React context current at that moment;
     * module then fails the test at once if UrbiNativeUtils is not registered.
     */
    private val context get() = app.reactNativeHost.reactInstanceManager.currentReactContext as ReactApplicationContext
    private val module get() = context.getNativeModule(UrbiNativeUtils::class.java)!!
    private lateinit var activity: MainActivity
    /**
     * Holds only an auth header, so parseClientConf gives it the default baseURL; only start
     * passes the backend's URL.
     */
    private val conf get() = map("""{"authHeader":""}""")
    /**
     * This and payload wrap their content in a "profile" or "payload" key, which initMobilityLib
     * and setClientConfig unwrap with getMap.
     */
    private val profile get() = map("""{"profile":{"userId":"42","name":"Mario","surname":"Rossi","email":"mario@example.com"}}""")
    private val payload get() = map("""{"payload":{"info":{"apiVersion":3,"app":"quaderio","id":"device-1","platform":"android"}}}""")
    /**
     * One city with centre, corners and an urban provider list holding "ittaxi", the same provider
     * the book-flow ride names; the taxi tests pass it as a map argument.
     */
    private val cities get() = map("""{"cities":[{"id":"milano","name":"milano","location":{"lat":45.46,"lon":9.19},""" +
        """"topLeft":{"lat":45.56,"lon":9.04},"bottomRight":{"lat":45.38,"lon":9.3},"urban":["ittaxi"]}]}""")

    /**
     * Order matters: the keystore provider is installed and the core component cleared before the
     * activity exists. The activity must exist before initMobilityLib, which initialises only when
     * the module has a current activity and otherwise posts delayed retries.
     */
    @Before
    fun start() {
        AndroidKeyStoreProvider.install()
        QuadeRioApp.urbiCoreComponent = null
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The backend's URL is the baseURL here, so initMobilityLib points the libraries at it;
        // sandbox is on and no API key is given.
        module.initMobilityLib(map("""{"authHeader":"","baseURL":"${backend.start()}"}"""), true, null, payload, profile)
    }

    @After
    fun stop() {
        // Restores the declined answer that the checkout test relies on at its start.
        ShopCharge.answer = ShopCharge.Answer.DECLINED
        backend.shutdown()
    }

    /**
     * Turns JSON text into the ReadableMap form that bridge arguments arrive in.
     */
    private fun map(json: String): ReadableMap = ReactNativeJson.convertJsonToMap(JSONObject(json))

    /**
     * Hands a fresh Promise to block and returns it, so the caller can read value, settled or
     * toString afterwards; for example, call { module.isPaymentMethodSet(it) }.value is false
     * before any save.
     */
    private fun call(block: (Promise) -> Unit) = Promise().also(block)

    /** The screen the last call started, as the system would start it. */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Gives the simple class name of an explicit intent's target: a component class ending in
     * .IdScanActivity gives IdScanActivity. An intent without a component fails here.
     */
    private fun Intent.screen() = component!!.className.substringAfterLast('.')

    /**
     * Runs the tasks queued on the main looper, such as work posted through UiThreadUtil or a
     * Handler.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 20 ms between checks so work on
     * other threads can finish; the closing assert checks cond once more, so a timeout fails the
     * test.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertTrue(cond())
    }

    /**
     * True if any fragment currently in the activity's fragment manager is of that type.
     */
    private fun shown(type: Class<*>) = activity.supportFragmentManager.fragments.any { type.isInstance(it) }

    /**
     * An updateToken event reaches JS through the token callback given to initBase, and a profile
     * saved directly through HelperKotlinNetwork reaches JS as updateUser.
     */
    @Test
    fun aRenewedTokenAndAProfileSavedByALibraryReachJs() {
        // The stale header is set before the list's request, and the test then waits for a token
        // update.
        module.setClientConfig(map("""{"authHeader":"stale"}"""), payload, null)
        module.showPaymentMethodsList(conf, true, 10.0, "EUR", payload, null, Promise())
        waitFor { context.jsCalls.any { it.toString().contains("updateToken") } }
        HelperKotlinNetwork.saveProfileInterface(UserMobility(userId = "42", name = "Maria"))
        // Checked without waiting, so the updateUser event must be sent before
        // saveProfileInterface returns and must be the latest JS call.
        assertTrue(context.jsCalls.last().toString().let { it.contains("updateUser") && it.contains("Maria") })
    }

    @Test
    fun searchOpensThePickersAndResolvesThePickedAddress() {
        val search = call { module.openSearch(conf, null, it) }
        assertEquals("MobilitySearchActivitySdk", started().screen())
        val location = com.quaderio.android.model.entity.Location(45.46, 9.19, "Via Dante, Milano")
        // The picked location comes back as an activity result with a "location" extra, and the
        // resolved map carries its address.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("location", location))
        assertEquals("Via Dante, Milano", (search.value as ReadableMap).getString("address"))

        val place = call { module.openSearchPlace(null, "Milano", it) }
        assertEquals("MobilitySearchPlaceActivitySdk", started().screen())
        // 200 is UrbiNativeUtils.SEARCH_CODE; a cancel with no data, sent straight to the
        // listener, rejects the place promise.
        MainActivity.urbiListenerActivityResult!!.onUrbiListenerActivityResult(200, Activity.RESULT_CANCELED, null)
        assertEquals("rejected EUNSPECIFIED: No Address Selected", place.toString())
    }

    @Test
    fun trainsAndFerriesStartTheirBookingScreens() {
        // Both bridge methods report to Bugsnag instead when there is no activity; here there is
        // one, so each starts its screen.
        module.startTrenitaliaTerravision(conf, profile, map("""{"shopItem":{"id":0,"expiration":0,"category":"trenitalia",""" +
            """"metadata":{"from":{"id":"S08409","name":"Roma Termini"},"to":{"id":"S06421","name":"Firenze"}}}}"""), "roma", "trenitalia")
        assertEquals("TripoActivity", started().screen())
        module.startMoby(conf, map("""{"shopItem":{"id":0,"expiration":0,"category":"moby"}}"""), profile, "livorno", "moby")
        assertEquals("MobyActivity", started().screen())
    }

    @Test
    fun openShopNativeLibraryShowsEachProvidersTicket() {
        // Each call is followed by started(), which takes the next started intent, so the list
        // lines up with the providers; the order is "5" or null and the code is 7 every time.
        val shown = listOf("trenitalia" to "5", "terravision" to null, "rheinbahn" to null, "moby" to "5").map { (provider, order) ->
            module.openShopNativeLibrary(conf, provider, profile, order, 7)
            started().screen()
        }
        assertEquals(listOf("TripoActivity", "PagedQrCodeActivityWithNetCall", "UrbiRheinbahnActivity", "MobyActivity"), shown)
        // A provider outside the four starts no screen and shows a toast instead.
        module.openShopNativeLibrary(conf, "flixbus", profile, null, null)
        assertEquals("flixbus is currently not supported", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTicketPaidAtTheCheckoutOpensInItsViewer() {
        // Saves a selected card first; the panel below is used only after its view model holds a
        // payment mode.
        module.savePaymentMethod(ReactNativeJson.convertJsonToArray(JSONArray("""[{"provider":"stripe","token":"tok_visa","last4":"4242","selected":true}]""")),
            ReactNativeJson.convertJsonToArray(JSONArray("[]")))
        // One ticket item with display strings and barcode data under originalData; the
        // registration info is empty.
        val paid = call { module.showPaymentPanel(conf, map("""{"quantity":1,"shopItemType":{"id":9,"name":"EinzelTicket","price":3.0,""" +
            """"metadata":{"urbi":{"strings":{"area":"Düsseldorf","validity":"90 Minuten"}}}},"shopItem":{"originalData":{"barcode":"UkI3Nw=="}}}"""),
            map("{}"), payload, it) }
        // Lets the fragment transaction commit so the panel can be found.
        idle()
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<UrbiPayDialogueFragment>().single()
        waitFor { panel.viewModel.urbyPaymentMode != null }
        // Returns the description text of the latest dialog while it is showing, otherwise null,
        // so waits don't match a dismissed dialog.
        val message = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.textDialogSuccDesc)?.text?.toString() }
        // Declined, the first order (1001, the stand-in's first) issued nothing, whatever item it was sent: its viewer shows the error.
        panel.requireView().findViewById<android.view.View>(co.fendetor.android.urbipay.R.id.purchaseButton).performClick()
        waitFor { message() == "Your card was declined." }
        ShadowDialog.getLatestDialog().dismiss()
        module.openShopNativeLibrary(conf, "rheinbahn", profile, null, 1001)
        // started() only returns the intent; building the activity from it is what runs the
        // viewer.
        Robolectric.buildActivity(UrbiRheinbahnActivity::class.java, started()).setup()
        waitFor { message() == "No order 1001" }
        ShadowDialog.getLatestDialog().dismiss()

        // From here the charge succeeds, and the same panel is clicked again.
        ShopCharge.answer = ShopCharge.Answer.PAID
        panel.requireView().findViewById<android.view.View>(co.fendetor.android.urbipay.R.id.purchaseButton).performClick()
        waitFor { paid.settled }
        // toHashMap gives the id as a Number, which is converted to Int for the code argument.
        module.openShopNativeLibrary(conf, "rheinbahn", profile, null, ((paid.value as ReadableMap).toHashMap()["id"] as Number).toInt())
        val viewer = Robolectric.buildActivity(UrbiRheinbahnActivity::class.java, started()).setup().get()
        val shown = { listOf(R.id.titleTicket, R.id.descTicket, R.id.validateAt).map { viewer.findViewById<TextView>(it).text.toString() } }
        // Waits for the ticket to load, then expects the price ending in "€)" and today's date, in
        // the viewer's date format, in the validity line.
        waitFor { shown()[0] == "EinzelTicket" }
        assertTrue(shown().toString(), shown()[1].endsWith("€)") && DateUtils.convertDataLocate(viewer, java.util.Date()) in shown()[2])
    }

    @Test
    fun aPaymentMethodSavedFromJsIsSetAndCurrent() {
        // Before any save, the bridge reports no method and getCurrentPaymentMode rejects.
        assertEquals(false, call { module.isPaymentMethodSet(it) }.value)
        assertEquals("rejected EUNSPECIFIED: No Card Selected", call { module.getCurrentPaymentMode(it) }.toString())
        module.savePaymentMethod(ReactNativeJson.convertJsonToArray(JSONArray("""[{"provider":"stripe","token":"tok_visa","last4":"4242","brand":"American Express","selected":true}]""")),
            ReactNativeJson.convertJsonToArray(JSONArray("[]")))
        // The saved entry marked selected becomes current and is read back by its token.
        assertEquals(true, call { module.isPaymentMethodSet(it) }.value)
        assertEquals("tok_visa", (call { module.getCurrentPaymentMode(it) }.value as ReadableMap).getString("token"))
        // The key is stored against the application, where UrbiPay.getStripeKey reads it.
        module.setStripeKey("pk_test_1")
        assertEquals("pk_test_1", UrbiPay.getStripeKey(app))
    }

    @Test
    fun paymentDialogsOpenOverTheReactScreen() {
        // A secret1 is present in the map, yet the promise is expected to reject with "No SCA
        // done".
        assertEquals("rejected EUNSPECIFIED: No SCA done", call { module.showSCAForPayment(map("""{"secret1":"pi_1_secret"}"""), it) }.toString())
        // insideApp true, a maximum of 10.0 EUR and no subscriptions; this Promise is not
        // inspected.
        module.showPaymentMethodsList(conf, true, 10.0, "EUR", payload, null, Promise())
        idle()
        // The list from JS has no add row, and Google Pay's answer, an activity result, reaches it.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<UrbiPayListPaymentDialogueFragment>().single()
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclePayment)
        // Rows are filled asynchronously, so the test waits for the first one.
        waitFor { recycler.childCount > 0 }
        val adapter = recycler.adapter as UrbiPaymentAdapter
        // The last position is created and bound through the adapter directly, so the check does
        // not depend on which rows are laid out; its footer root must hold no children.
        val footer = adapter.onCreateViewHolder(recycler, adapter.getItemViewType(adapter.itemCount - 1))
        adapter.onBindViewHolder(footer, adapter.itemCount - 1)
        assertEquals(0, footer.itemView.findViewById<ViewGroup>(R.id.rootFooterView).childCount)
        recycler.findViewById<android.view.View>(R.id.google_pay_listItem).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textDialogSuccDesc)?.text == app.getString(R.string.error_credit_card_supported) }
        // A payment panel then opens while the list is still attached.
        module.showPaymentPanel(conf, map("""{"quantity":1,"shopItemType":{"id":1,"name":"Biglietto","price":2.0}}"""), map("{}"), payload, Promise())
        idle()
        assertTrue(shown(UrbiPayDialogueFragment::class.java))
    }

    @Test
    fun taxiOnboardsOnceThenSearchesAndTheBookFlowShowsTheRide() {
        val start = map("""{"lat":45.46,"lon":9.19,"address":"Via Dante"}""")
        // The first call starts onboarding, and its Promise is not read; start goes in as
        // whiteLabel and cities as shopInfo.
        module.openTaxiFlow(conf, profile, "milano", start, cities, null, null, Promise())
        assertEquals("OnBoardingActivity", started().screen())
        // The second call goes straight to the search screen, started for a result.
        val ride = call { module.openTaxiFlow(conf, profile, "milano", start, cities, null, null, it) }
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals("UrbiRideSearchActivity", search.intent.screen())
        // The string under EXTRA_PARAMS becomes the promise's value.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", "ride-1"))
        assertEquals("ride-1", ride.value)

        // The book flow carries the ride's provider as the providerName extra.
        module.openTaxiBookFlow(conf, map("""{"ride":{"id":"ride-1","provider":"ittaxi"}}"""), cities, null, Promise())
        val book = started()
        assertEquals("UrbiRideBookActivity" to "ittaxi", book.screen() to book.getStringExtra("providerName"))
    }

    @Test
    fun evChargingOpensTheDetailAndTheReactViewShowsALocation() {
        // An empty userProfiles list is enough to start the detail screen.
        module.openEVCDetail(map("""{"userProfiles":[]}"""))
        assertEquals("EVCBaseActivity", started().screen())

        @Suppress("UNCHECKED_CAST")
        val manager = app.reactNativeHost.reactInstanceManager.getOrCreateViewManagers(context).single() as ViewManager<ViewGroup>
        val view = manager.createView(ThemedReactContext(context, activity))
        // Attached to the root layout so the view is in the activity's hierarchy when the props
        // arrive.
        activity.navigator.rootLayout.addView(view)
        // A vehicle prop with provider and id; the test then waits for a setHeight JS call before
        // reading the view's texts.
        manager.updateProperties(view, map("""{"vehicle":{"provider":"evnet","id":"LOC-MI-01"}}"""))
        waitFor { context.jsCalls.any { it.contains("setHeight") } }
        // Collects, depth-first, the text of every TextView under v.
        fun texts(v: android.view.View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString())
        assertTrue(texts(view).contains("Milano Centrale P1"))
    }

    @Test
    fun driverLicensingStartsTheIdScan() {
        // A user id, an internal reference and a callback URL are enough to start the scan screen.
        module.showDriverLicensingFlow("42", "ref-1", "http://127.0.0.1/callback", Promise())
        assertEquals("IdScanActivity", started().screen())
    }

    @Test
    fun transitOpensAtmAndAtacScreens() {
        // startATM and openATMTicket both land on AtmActivity, and each sets the auth header from
        // conf first.
        module.startATM(conf, map("{}"))
        assertEquals("AtmActivity", started().screen())
        module.openATMTicket(conf, map("""{"ticket":{"durationDescription":"90 minuti","pnr":"ATM-1","price":2.2,"tariffId":1,""" +
            """"ticketDescription":"Biglietto ordinario","validityStatus":"INACTIVE","orderId":1}}"""))
        assertEquals("AtmActivity", started().screen())
        module.startATAC(conf, profile)
        assertEquals("AtacActivity", started().screen())
        // With no tickets, getATACActiveTickets rejects.
        assertEquals("rejected EUNSPECIFIED: No Tickets", call { module.getATACActiveTickets(it) }.toString())
        // Ticket "1" ends in the generic error toast.
        module.openATACTicket("1")
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Robolectric tests that drive the EV charging screens end to end against a stub backend. start
 * points the "prefs_mock_url" preference at a fresh BackendServer, rebuilds the core network
 * component, sets the stub shop to decline charges and calls EVCLib.initialize with a stored card
 * and an SCA hook that records its secret and callback. Tests then load data through the Dagger
 * state manager, open the screens and click through them. waitFor advances the main looper between
 * checks. Every reservation status the library reports to the host is collected in sent.
 */
package co.fendetor.android.evcharging

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.evcharging.di.EVChargingDaggerWrapper
import co.fendetor.android.evcharging.presentation.ui.EVCActionBottomSheetDialog
import co.fendetor.android.evcharging.presentation.ui.EVCBaseActivity
import co.fendetor.android.evcharging.presentation.ui.EVCLocationDetailView
import co.fendetor.android.evcharging.presentation.ui.EVCRechargingFragment
import co.fendetor.android.evcharging.presentation.ui.EVCSupportDialogFragment
import co.fendetor.android.evcharging.sample.EVCSampleActivity
import co.fendetor.android.evcharging.utils.getElapsedTimeFormat
import co.fendetor.android.evcharging.utils.getRemainingMinutes
import co.fendetor.android.evcharging.utils.showSupportView
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.InfoHelper
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.OcpiCurrentResponse
import com.quaderio.android.model.v3.OcpiReservationDto
import com.quaderio.android.model.v3.OcpiReservationDto.Status
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.quaderio.android.stubs.backend.BackendServer
import com.quaderio.android.stubs.backend.ShopCharge
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import com.quaderio.android.stubs.device.ShadowSupportMapFragment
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The EV charging jobs, from EVCLib.initialize and the screens as EvclibImpl and the React view open them. */
@RunWith(RobolectricTestRunner::class)
class EVChargingJobsTest {
    /**
     * A new stub server is started in start and shut down in stop, so each test gets its own.
     */
    private val backend = BackendServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled by the sendCurrentToFatherApp hook in arrival order, repeats included.
     */
    private val sent = mutableListOf<Status?>()
    /**
     * scaSecrets and scaDone are filled by the doSCAByUrbiPay hook; calling scaDone finishes SCA
     * the way the host app would.
     */
    private val scaSecrets = mutableListOf<String>()
    private var scaDone: ((Boolean) -> Unit)? = null

    /**
     * Implements UrbiListenerActivityResult because doSCAByUrbiPay must return one. It ignores
     * every result, so SCA ends only when a test calls scaDone.
     */
    class ScaSheet : DialogFragment(), UrbiListenerActivityResult {
        override fun onUrbiListenerActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
    }

    @Before
    fun start() {
        AndroidKeyStoreProvider.install()
        // commit writes synchronously, so the backend URL is already stored when the lines below
        // run.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefs_mock_url", backend.start()).commit()
        // Drops the core component left by an earlier test before init runs again.
        QuadeRioApp.urbiCoreComponent = null
        QuadeRioApp.init(app, false, false, UrbiNetworkInterceptor(null))
        HelperKotlinNetwork.saveInfoPayload(InfoHelper.createInfo(app, "instance-1"))
        // Payments are declined by default; a test that needs another answer sets it before the
        // payment step.
        ShopCharge.answer = ShopCharge.Answer.DECLINED
        val card = PaymentMode(brand = "visa", last4 = "4242", provider = PaymentModeProvider.stripe, token = "tok_visa")
        // Positional arguments: no listener, a stored visa card, no payment list dialog, no card
        // resource, then the SCA hook. getToken and getCustomTheme keep their null defaults.
        EVCLib.initialize(app, null, { card }, null, null, { _, secret, done -> scaSecrets.add(secret); scaDone = done; ScaSheet() })
        // Assigned after initialize because initialize never sets this hook.
        EVCLib.sendCurrentToFatherApp = { sent.add(it?.status) }
    }

    @After
    fun stop() {
        // Clears the auth header so it does not carry over into the next test.
        HelperKotlinNetwork.authHeader = null
        backend.shutdown()
    }

    /**
     * A getter, because EVCLib.initialize in start builds a new component for each test.
     */
    private val stateManager get() = EVChargingDaggerWrapper.EVComponent!!.stateManager()

    /** Runs the main looper (its clock too, for polling) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // 400 rounds, each advancing the looper by 500 ms of fake time and then sleeping 25 ms of
        // real time. That allows up to 200 s on the looper clock and about 10 s of wall time
        // before the AssertionError. The sleep gives real time to work that runs off the main
        // looper.
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    /**
     * Collects the text of every TextView depth first, in child order. Views that are neither
     * TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screen(activity: Activity) = texts(activity.window.decorView)

    private fun clickIn(root: View, id: Int) = root.findViewById<View>(id).performClick()

    /** Taps the shown view that reads the word. */
    private fun tap(root: View, word: Int) {
        // Matches only a shown TextView whose text equals the string. The first match in
        // depth-first order wins, and the !! below fails the test when nothing matches.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text == app.getString(word)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
    }

    /**
     * Takes the next started activity off the application shadow, so each call consumes one
     * intent, and returns its action and data URI.
     */
    private fun dialed() = shadowOf(app).nextStartedActivity.let { it.action to it.data.toString() }

    private fun confirmSheet(fragment: Fragment) {
        lateinit var sheet: Fragment
        // The sheet is looked up in the child fragment manager by its canonical class name. The
        // test waits until the sheet has a view before clicking its action button.
        waitFor("the bottom sheet") { fragment.childFragmentManager.findFragmentByTag(EVCActionBottomSheetDialog::class.java.canonicalName)?.also { sheet = it }?.view != null }
        clickIn(sheet.requireView(), R.id.actionButton)
    }

    /** The location the React view has loaded, opened in EVCBaseActivity as EvclibImpl does. */
    private fun openDetail(): FragmentActivity {
        // The location is loaded into the shared state before the activity starts, because the
        // intent carries only an empty current response under RESERVATION_KEY.
        stateManager.loadLocationDetail("evnet", "LOC-MI-01")
        waitFor("the location") { stateManager.state.selectedLocationResponse != null }
        val intent = Intent(app, EVCBaseActivity::class.java).putExtra("RESERVATION_KEY", OcpiCurrentResponse(arrayListOf(), null))
        return Robolectric.buildActivity(EVCBaseActivity::class.java, intent).setup().get()
    }

    private fun reserve(activity: FragmentActivity): Fragment {
        // single also checks that the activity holds exactly one fragment, the detail.
        val detail = activity.supportFragmentManager.fragments.single()
        val plugs = detail.requireView().findViewById<RecyclerView>(R.id.evcPlugTypesRV)
        // Selects the first plug row before Start is pressed.
        plugs.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        clickIn(detail.requireView(), com.quaderio.android.designsystem.R.id.buttonStart)
        confirmSheet(detail)
        // The recharging screen is found by tag once its view exists.
        waitFor("the recharging screen") { activity.supportFragmentManager.findFragmentByTag("EVCRechargingFragment")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("EVCRechargingFragment")!!
    }

    private fun action(screen: Fragment, label: Int) {
        val button = screen.requireView().findViewById<TextView>(R.id.action_button)
        // One button changes its label with the state, so the test waits for the label to match
        // and for the button to be enabled and shown before clicking.
        waitFor("'${app.getString(label)}'") { button.text == app.getString(label) && button.isEnabled && button.isShown }
        button.performClick()
    }

    private fun reservation() = stateManager.state.reservation

    @Test
    fun locationDetailShowsConnectorsWithTheirPrices() {
        val activity = openDetail()

        val shown = screen(activity)
        // These strings come from the stub backend's LOC-MI-01 location.
        assertTrue(shown.toString(), shown.containsAll(listOf("Milano Centrale P1", "1 plug available", "Type 2 22kW", "0.45 €/kWh", "CCS2 50kW", "0.59 €/kWh")))
    }

    @Test
    fun reserveStartStopAndPayWithScaWhenTheServerAsks() {
        val activity = openDetail()
        val recharging = reserve(activity) as EVCRechargingFragment
        assertEquals(Status.RESERVATION_OK, reservation()!!.status)

        action(recharging, R.string.evc_start_charging)
        waitFor("charging") { reservation()?.status == Status.SESSION_CHARGING }
        action(recharging, R.string.evc_stop_charge)
        waitFor("the bill") { reservation()?.status == Status.PAYMENT_REQUIRED }

        // The first retry hits the DECLINED answer set in start; the status stays
        // PAYMENT_REQUIRED.
        action(recharging, R.string.evc_retry_payment)
        waitFor("the declined payment") { screen(activity).contains("Your card was declined.") }
        assertEquals(Status.PAYMENT_REQUIRED, reservation()!!.status)

        // With the SCA answer, the retry reaches the doSCAByUrbiPay hook instead of a decline.
        ShopCharge.answer = ShopCharge.Answer.SCA
        action(recharging, R.string.evc_retry_payment)
        waitFor("the SCA request") { scaDone != null }
        // The hook receives the secret from the backend reply; only its prefix is checked.
        assertTrue(scaSecrets.single().startsWith("pi_"))
        // PAID is set before scaDone is called, so the payment that follows SCA succeeds.
        ShopCharge.answer = ShopCharge.Answer.PAID
        scaDone!!(true)
        waitFor("the end of the flow") { activity.isFinishing }

        // distinct drops repeated reports of one status and keeps the first-seen order;
        // filterNotNull drops reports without a status.
        assertEquals(listOf(Status.RESERVATION_OK, Status.SESSION_STARTED, Status.SESSION_CHARGING, Status.SESSION_STOPPED,
            Status.PAYMENT_REQUIRED, Status.PAYMENT_EXT_SCA, Status.FINISHED_OK), sent.distinct().filterNotNull())
    }

    @Test
    fun withoutAStoredCardTheReservationUsesTheProviderPickedInTheList() {
        // No stored card: reserving asks for a provider in the host's payment list.
        val pick = mutableListOf<(Boolean, UrbiPayPaymentMode?) -> Unit>()
        val scaProviders = mutableListOf<String?>()
        // initialize again with no stored card. This replaces every hook initialize sets, while
        // sendCurrentToFatherApp from start stays in place. The payment list hook records its
        // callback and returns an empty DialogFragment.
        EVCLib.initialize(app, null, null, { _, _, _, done -> pick.add(done); DialogFragment() }, null,
            { mode, _, _ -> scaProviders.add(mode?.provider); ScaSheet() })
        ShopCharge.answer = ShopCharge.Answer.SCA
        val detail = openDetail().supportFragmentManager.fragments.single()
        detail.requireView().findViewById<RecyclerView>(R.id.evcPlugTypesRV).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        clickIn(detail.requireView(), com.quaderio.android.designsystem.R.id.buttonStart)
        confirmSheet(detail)
        waitFor("the payment list") { pick.isNotEmpty() }

        // Answers the payment list with a satispay mode, as the host dialog would.
        pick.single()(false, UrbiPayPaymentMode(provider = "satispay", owner = "satispay"))
        // The pre-authorization asks for SCA with the provider the reservation was made with.
        waitFor("the SCA request") { scaProviders.isNotEmpty() }
        assertEquals(listOf("satispay"), scaProviders)
    }

    @Test
    fun cancelledReservationClosesTheScreenAndFreesTheConnector() {
        val activity = openDetail()
        val recharging = reserve(activity)
        // Each row says what it does.
        listOf(R.id.reachLocationButton to R.string.evc_reach_location, R.id.support_action to R.string.evc_support_title,
            R.id.cancel_action to R.string.evc_dialog_cancel_action).forEach { (row, word) ->
            assertTrue(texts(recharging.requireView().findViewById(row)).contains(app.getString(word)))
        }

        // The click goes to the rootLabelItem inside the cancel row, not to the row itself.
        clickIn(recharging.requireView().findViewById(R.id.cancel_action), com.quaderio.android.designsystem.R.id.rootLabelItem)
        confirmSheet(recharging)
        waitFor("the cancellation") { activity.isFinishing }

        stateManager.loadLocationDetail("evnet", "LOC-MI-01")
        // Reloads the location after the cancellation and waits until its first connector reads
        // AVAILABLE.
        waitFor("the location") { stateManager.state.selectedLocationResponse!!.connectors[0].evseStatus.name == "AVAILABLE" }
    }

    @Test
    fun detailViewOnItsOwnLoadsALocationAndOpensSupport() {
        // A plain FragmentActivity, so the detail view runs outside EVCBaseActivity.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = EVCLocationDetailView(activity)
        activity.setContentView(view)
        stateManager.loadLocationDetail("evnet", "LOC-RM-01")
        waitFor("the location") { stateManager.state.selectedLocationResponse != null }

        // renderLocation is called directly with the loaded response, because no screen feeds the
        // view here.
        view.renderLocation(stateManager.state.selectedLocationResponse!!, activity.supportFragmentManager)
        assertTrue(texts(view).containsAll(listOf("Roma Termini P3", "Via Marsala 29")))

        activity.supportFragmentManager.showSupportView("evnet", "+390600000002")
        waitFor("the support dialog") { activity.supportFragmentManager.fragments.any { it.view != null } }
        val support = activity.supportFragmentManager.fragments.single().requireView()
        assertTrue(texts(support).toString(), texts(support).containsAll(listOf("How do I start charging?", "All FAQ", app.getString(R.string.evc_support_info_message))))
        tap(support, R.string.evc_support_contact)
        // The contact row dials the phone number given to showSupportView.
        assertEquals(Intent.ACTION_DIAL to "tel:+390600000002", dialed())
    }

    @Test
    fun supportDialogOfAReservationCopiesItsCodeAndCalls() {
        val recharging = reserve(openDetail())
        clickIn(recharging.requireView().findViewById(R.id.support_action), com.quaderio.android.designsystem.R.id.rootLabelItem)
        lateinit var support: View
        waitFor("the support dialog") { recharging.childFragmentManager.fragments.firstOrNull { it is EVCSupportDialogFragment }?.view?.also { support = it } != null }
        // The reservation's tokenVisualNumber is the code shown in the dialog and copied to the
        // clipboard.
        val code = reservation()!!.tokenVisualNumber
        assertTrue(texts(support).contains(code))

        tap(support, R.string.evc_support_copy)
        assertEquals(code, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        assertEquals(app.getString(R.string.evc_pasted), ShadowToast.getTextOfLatestToast())
        tap(support, R.string.evc_support_call)
        assertEquals(Intent.ACTION_DIAL to "tel:+390200000001", dialed())
    }

    @Test
    @Config(shadows = [ShadowSupportMapFragment::class]) // the device's maps renderer: the map gets ready, blank
    fun sampleScreenShowsTheCurrentStateAndLoadsTheLocationsInView() {
        val activity = Robolectric.buildActivity(EVCSampleActivity::class.java).setup().get()
        // The user profile field reads "N/A" once the current state has been loaded from the stub.
        waitFor("the current state") { activity.findViewById<TextView>(R.id.userProfile).text == "N/A" }

        // Only LOC-MI-01 is expected inside these bounds; LOC-RM-01, used in another test, is not.
        stateManager.loadLocations(46.0, 9.0, 45.0, 9.5)
        waitFor("the locations") { stateManager.state.evcLocations.map { it.id.locationId } == listOf("LOC-MI-01") }
    }

    @Test
    fun timersShowElapsedAndRemainingTime() {
        // The expectations fit a start in seconds and a now in milliseconds: 10,000,000 − 6,400 ×
        // 1,000 = 3,600,000 ms, which is one hour.
        assertEquals("01:00:00", getElapsedTimeFormat(6_400, "%02d:%02d:%02d", 10_000_000))
        assertEquals("1 h 0 min", getElapsedTimeFormat(6_400, "%d h %d min", 10_000_000))
        // 10,000,000 − 9,970 × 1,000 = 30,000 ms, half a minute, is shown as "< 1 min" when
        // showLessThanOneMinute is set.
        assertEquals("< 1 min", getElapsedTimeFormat(9_970, "%d h %d min", 10_000_000, showLessThanOneMinute = true))
        // 630 s ahead is 10.5 minutes and is expected as "10 min"; a time already past is expected
        // as an empty string.
        assertEquals("10 min", getRemainingMinutes(System.currentTimeMillis() / 1000 + 630))
        assertEquals("", getRemainingMinutes(System.currentTimeMillis() / 1000 - 1))
    }
}

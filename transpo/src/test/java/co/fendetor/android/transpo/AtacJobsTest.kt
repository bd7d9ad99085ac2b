/*
 * Robolectric tests drive the ATAC screens end to end. TranspoLib starts AtacActivity from the
 * host, and the ticketing SDK sends its requests to an MtsServer that is started before each test
 * and stopped after it. runSdkUntil polls a condition and, on each pass, runs one queued
 * DownloadService intent, so SDK work moves forward only while a test waits. The tests cover
 * login, purchase, activation and logout; a second account after logout; and a server clock that
 * is several minutes off, seen both in the UI state and in a dialog.
 */
package co.fendetor.android.transpo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.fendetor.android.transpo.atac.presentation.state.AtacUiState
import co.fendetor.android.transpo.atac.presentation.viewmodel.AtacViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import co.fendetor.android.transpo.atac.model.AtacPurchasedTicket
import co.fendetor.android.transpo.atac.model.AtacTicketStateEnum
import co.fendetor.android.transpo.atac.presentation.ui.AtacWebFragment
import app.AppPreferences
import app.TicketDatabase
import co.fendetor.android.transpo.atac.presentation.ui.AtacActivity
import co.fendetor.android.transpo.atac.presentation.utils.AtacConstants
import co.fendetor.android.transpo.init.TranspoLib
import core.communication.DownloadService
import garvovia.vixtechnology.com.vixmticketingsdk.R as SdkR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sdk.APIProvider
import stubs.mts.MtsServer

/** ATAC through the ticketing SDK and its server stand-in, as the host starts it. */
@RunWith(RobolectricTestRunner::class)
class AtacJobsTest : TranspoTestBase() {
    private lateinit var mts: MtsServer

    @Before
    fun startMts() {
        // The server listens at the SDK's own base_url string and uses the library's identifier
        // and key, so the SDK's requests reach it unchanged.
        mts = MtsServer.start(app.getString(SdkR.string.base_url), AtacConstants.PUBLIC_IDENTIFIER, AtacConstants.CONNECTION_KEY)
        // Clears each singleton's static instance field by reflection. Preferences and the ticket
        // database then start fresh in each test instead of keeping the previous test's data.
        for (singleton in listOf(AppPreferences::class.java, TicketDatabase::class.java)) {
            singleton.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    @After
    fun stopMts() {
        // Runs after every test, so the next test's startMts begins with a closed provider and a
        // new server.
        APIProvider.close()
        mts.stop()
    }

    /** Also runs the SDK requests the app started, as the system runs the started service. */
    private fun runSdkUntil(cond: () -> Boolean) = waitFor {
        // Robolectric records started services without running them. Each pass takes at most one
        // queued intent and runs DownloadService on it, so several queued requests need several
        // passes.
        shadowOf(this.app).nextStartedService?.let { Robolectric.buildIntentService(DownloadService::class.java, it).create().startCommand(0, 1) }
        cond()
    }

    @Test
    fun loginBuyActivateAndListTheActiveTickets() {
        // Captures the ticket the library hands to the host, for the asserts below.
        var sent: AtacPurchasedTicket? = null
        TranspoLib.sendAtacCurrentToFatherApp = { sent = it }
        TranspoLib.startAtac(host)
        val activity = started(AtacActivity::class.java)
        // Waits for both the new-ticket entry and a completed SDK login before tapping.
        runSdkUntil { activity.texts().contains(app.getString(R.string.transpo_new_ticket)) && APIProvider.isLoggedIn() }

        // The purchase page: the ticket is paid on the page, then confirmed in the app.
        activity.click(app.getString(R.string.transpo_new_ticket))
        runSdkUntil { activity.supportFragmentManager.findFragmentByTag(AtacWebFragment.TAG)?.view != null }
        // The purchase page's address comes from the web fragment's "url" argument. The server
        // completes the purchase for that address, and the app's confirm button then brings the
        // new ticket, shown as BRM24, into the list.
        val url = activity.supportFragmentManager.findFragmentByTag(AtacWebFragment.TAG)!!.requireArguments().getString("url")!!
        mts.purchase(url, app.getString(SdkR.string.web_logic_connection_key), 112)
        activity.findViewById<View>(R.id.confirmWebButton).performClick()
        runSdkUntil { activity.texts().contains("BRM24") }

        activity.click("BRM24")
        runSdkUntil { activity.findViewById<View>(R.id.ticketActivationButton)?.isShown == true }
        activity.findViewById<View>(R.id.ticketActivationButton).performClick()
        // Activation is complete only once the host callback has fired and the QR image is drawn.
        runSdkUntil { sent != null && activity.findViewById<ImageView>(R.id.ticketQr).drawable != null }
        assertEquals(AtacTicketStateEnum.ACTIVE, sent!!.ticketState)
        // Exactly one active ticket must be listed, and it must be the one sent to the host.
        assertEquals(listOf(sent!!.ticketId), TranspoLib.getAtacTickets(app).filter { it.ticketState == AtacTicketStateEnum.ACTIVE }.map { it.ticketId })

        TranspoLib.logout()
        assertFalse(APIProvider.isLoggedIn())
    }

    @Test
    fun aSecondAccountOnThePhoneSyncsAfterTheFirstOnesTicketsGo() {
        val states = mutableListOf<AtacUiState>()
        // Each home screen is built from the host's next started intent. It collects uiStateShare
        // into states in its own lifecycleScope, so collection stops when that activity is
        // destroyed.
        fun home() = Robolectric.buildActivity(AtacActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { screen ->
            val viewModel = ViewModelProvider(screen.get()).get(AtacViewModel::class.java)
            screen.get().lifecycleScope.launch { viewModel.uiStateShare.collect { states.add(it) } }
        }
        TranspoLib.startAtac(host)
        val first = home()
        runSdkUntil { AtacUiState.TicketsReady in states }
        // The first home is destroyed before logout, so its collector adds no states after the
        // clear.
        first.pause().stop().destroy()
        TranspoLib.logout()

        profile.maskedCustomerCode = "C-43" // another user signs in on this phone: the first one's tickets are dropped
        states.clear()
        TranspoLib.startAtac(host)
        home()
        // Stops at the first ready or error state, then requires that no error state was collected
        // at all. The second account must therefore sync without any error.
        runSdkUntil { states.any { it == AtacUiState.TicketsReady || it is AtacUiState.ErrorMessage } }
        assertEquals(listOf<AtacUiState>(), states.filterIsInstance<AtacUiState.ErrorMessage>())
    }

    @Test
    fun aPhoneClockOffByMinutesIsATimeError() {
        TranspoLib.startAtac(host)
        val screen = Robolectric.buildActivity(AtacActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        runSdkUntil { APIProvider.isLoggedIn() }
        val states = mutableListOf<AtacUiState>()
        val viewModel = ViewModelProvider(screen.get()).get(AtacViewModel::class.java)
        // Collects in a Main scope that is not tied to the activity, so it is cancelled by hand at
        // the end.
        val collecting = CoroutineScope(Dispatchers.Main).launch { viewModel.uiStateShare.collect { states.add(it) } }
        // The clock is checked each time the home comes back, once the library is up.
        mts.clockOffset = 5 * 60_000
        // Pausing and resuming brings the home back, which makes it check the clock.
        screen.pause().resume()
        runSdkUntil { AtacUiState.TimeError in states }
        collecting.cancel()
    }

    @Test
    fun theHomeBackInFrontShowsTheClockError() {
        TranspoLib.startAtac(host)
        val screen = Robolectric.buildActivity(AtacActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        runSdkUntil { APIProvider.isLoggedIn() }
        mts.clockOffset = 5 * 60_000
        screen.pause().resume()
        // The same offset must also show a dialog whose text is the time error string.
        runSdkUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.transpo_time_server_error),
            ShadowDialog.getLatestDialog().findViewById<TextView>(com.quaderio.android.designsystem.R.id.textDialogSuccDesc)!!.text.toString())
    }
}

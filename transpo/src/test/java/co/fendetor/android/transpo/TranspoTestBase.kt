/*
 * Brings up a local backend and the libraries the way a host app would, then gives tests helpers
 * to drive the screens. startTranspo runs before each test in a fixed order. It installs the
 * keystore provider and saves the backend's URL as a preference before core init. It then
 * registers the device synchronously and uses the answer as the auth header. Only after that are
 * UrbiPay and TranspoLib initialized. The host callbacks read the mutable fields below each time
 * they are called, so a test steers TranspoLib by changing them. The helpers pump the main looper,
 * build the activity last launched and click views by their text.
 */
package co.fendetor.android.transpo

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.urbipay.UrbiPay
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.InfoHelper
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.core.network.utility.UserSupportInter
import com.quaderio.android.model.info.InfoRequest
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.v3.DeviceResponse
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.quaderio.android.stubs.backend.BackendServer
import com.quaderio.android.stubs.backend.ShopCharge
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in, core, UrbiPay and TranspoLib as the host app does. */
abstract class TranspoTestBase {
    protected val backend = BackendServer()
    protected val app: Application = RuntimeEnvironment.getApplication()
    protected val profile = UserMobility(userId = "42", name = "Mario", surname = "Rossi", email = "mario@example.com",
        fiscalCode = "RSSMRA80A01F205X", maskedCustomerCode = "C-42")
    /**
     * Read by isServiceAgreementAccepted on each call, so a test may flip it after setup.
     */
    protected var agreementAccepted = true
    protected var plafond = 1000.0
    /**
     * Collects the URL passed to showAgreement each time TranspoLib asks to show an agreement.
     */
    protected val agreementsShown = mutableListOf<String>()

    /** The host's user support: the logged user, the host's login check and the plafond. */
    protected val userSupport = object : UserSupportInter {
        override fun getUserProfile() = profile
        override fun checkAndDoneUrbiUser(completion: (ResultWrapper<DeviceResponse>) -> Unit) =
            completion(ResultWrapper.Success(DeviceResponse(deviceId = deviceId(), userId = profile.userId)))
        override fun getPaymentMode() = PaymentMode(provider = PaymentModeProvider.stripe, token = "tok_visa", last4 = "4242")
        // Ignores both arguments and answers with the current value of the plafond field.
        override suspend fun getPlafond(transport_type: Int, fleet: String): Double? = plafond
    }

    @Before
    fun startTranspo() {
        AndroidKeyStoreProvider.install()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefs_mock_url", backend.start()).commit()
        QuadeRioApp.urbiCoreComponent = null
        QuadeRioApp.init(app, false, true, UrbiNetworkInterceptor({}))
        HelperKotlinNetwork.saveInfoPayload(InfoHelper.createInfo(app, "instance-1"))
        // Registers the device against the local backend synchronously, and deviceId relies on
        // that registration.
        HelperKotlinNetwork.setAuthHeader(QuadeRioApp.urbiCoreComponent.urbiNetwork().postDeviceV3Sync(InfoRequest(HelperKotlinNetwork.getInfoPayload())))
        UrbiPay.initialize(app, isDev = true)
        TranspoLib.initialize(
            app = app, isDebug = true, userSupport = userSupport, getDialogueError = null,
            isServiceAgreementAccepted = { agreementAccepted },
            showAgreement = { _, url, _, _ -> agreementsShown.add(url) }
        )
    }

    @After
    fun stopBackend() {
        // ShopCharge.answer is shared across tests, so it goes back to DECLINED after each one.
        ShopCharge.answer = ShopCharge.Answer.DECLINED
        HelperKotlinNetwork.setAuthHeader(null)
        backend.shutdown()
    }

    /** The host app's activity, the context the React methods start the screens from. */
    protected val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * single() throws unless the backend holds exactly one device, as it does after startTranspo's
     * registration.
     */
    protected fun deviceId(): String = backend.state.devices.keys.single()

    /** Runs the main looper until cond holds: the jobs answer from io threads and the local server. */
    protected fun waitFor(cond: () -> Boolean) {
        // Allows ten seconds of wall time. Each pass advances the main looper by 100 ms and sleeps
        // 20 ms so background work can finish.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The activity the host (or from) last started, created and resumed. */
    protected fun <T : Activity> started(type: Class<T>, from: Activity = host): T {
        // Takes the next launch recorded on from, so each call consumes one started intent, and
        // check fails unless its class matches type.
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Clicks the shown view with this text, or its nearest clickable parent. */
    protected fun Activity.click(text: String) {
        fun find(v: View): View? {
            if (v is TextView && v.isShown && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // Finds the first shown TextView whose text equals text, searching depth first in child
        // order. If none matches, the error lists the texts on screen.
        var v: View? = find(window.decorView) ?: error("no view with text $text in ${texts()}")
        // Climbs to the nearest clickable ancestor, starting with the view itself. If none is
        // clickable, v ends null and the !! throws.
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    protected fun Activity.texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // Keeps only shown views with non-blank text, in the same depth-first order as click's
            // search.
            if (v is TextView && v.isShown && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return out
    }
}

/*
 * Sets up each Robolectric test the way the host app starts: a local backend whose URL goes into
 * default preferences, a rebuilt core component, initialized payments, then an activity that
 * forwards activity results. Tests open dialogs with show, pump the main looper with waitFor until
 * a condition holds, and read alerts with latestAlert and alertText. After each test the static
 * switches of the server and client helpers are set back to declined, false or null and the server
 * is shut down, so one test's answers don't reach the next.
 */
package co.fendetor.android.urbipay

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.google.android.gms.wallet.PaymentsClient
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.InfoHelper
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.quaderio.android.stubs.backend.BackendServer
import com.quaderio.android.stubs.backend.ShopCharge
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import com.stripe.android.Stripe
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Starts the backend stand-in, core and UrbiPay as the host app does, in a fragment activity. */
abstract class UrbiPayTestBase {
    protected val backend = BackendServer()
    protected val app: Application = RuntimeEnvironment.getApplication()
    protected lateinit var activity: HostActivity

    /** Hands activity results on to the open payment dialog, as the app's MainActivity does. */
    class HostActivity : FragmentActivity() {
        var listener: UrbiListenerActivityResult? = null
        @Deprecated("as the host") override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            listener?.onUrbiListenerActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Cards differ only by token and brand; last4, expiry and provider are fixed and selected is
     * true.
     */
    protected fun card(token: String, brand: String = "visa") = UrbiPayPaymentMode(
        token, last4 = "4242", brand = brand, expirationMonth = 12, expirationYear = 2099,
        provider = PaymentModeProvider.stripe.toString(), selected = true
    )

    @Before
    fun startUrbiPay() {
        AndroidKeyStoreProvider.install()
        // commit writes synchronously, so the URL is stored before core init runs on the next
        // lines.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefs_mock_url", backend.start()).commit()
        // The static component is cleared so init doesn't keep the one left by the previous test.
        QuadeRioApp.urbiCoreComponent = null
        QuadeRioApp.init(app, false, true, UrbiNetworkInterceptor({}))
        HelperKotlinNetwork.saveInfoPayload(InfoHelper.createInfo(app, "instance-1"))
        UrbiPay.initialize(app, isDev = true)
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        ShopCharge.answer = ShopCharge.Answer.DECLINED
        Stripe.approve = false
        PaymentsClient.testPaymentData = null
        HelperKotlinNetwork.authHeader = null
        backend.shutdown()
    }

    protected fun show(fragment: DialogFragment) {
        // Set before show so results arriving while the dialog is open reach it; a fragment that
        // isn't a listener leaves it null.
        activity.listener = fragment as? UrbiListenerActivityResult
        fragment.show(activity.supportFragmentManager, "urbipay")
        // Running pending transactions attaches the fragment now, and waitFor then loops until its
        // view exists.
        activity.supportFragmentManager.executePendingTransactions()
        waitFor { fragment.view != null }
    }

    /** Runs the main looper until cond holds: the jobs answer from io threads and the local server. */
    protected fun waitFor(cond: () -> Boolean) {
        // Ten-second limit; each round advances the looper 100 ms and sleeps 20 ms of real time so
        // work on other threads can post back.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Idles the looper first so a pending dialog gets shown, then returns the latest dialog only
     * if it is an AlertDialog that is still showing.
     */
    protected fun latestAlert(): AlertDialog? = shadowOf(Looper.getMainLooper()).idle().let { ShadowDialog.getLatestDialog() as? AlertDialog }?.takeIf { it.isShowing }

    protected fun alertText(): String? = latestAlert()?.findViewById<android.widget.TextView>(R.id.textDialogSuccDesc)?.text?.toString()

    protected fun Button.tap() = performClick()
}

/*
 * Each test gets a freshly started library against a local backend server. Before each test, the
 * base installs a key store provider, starts the server and stores its URL in the default
 * preferences, drops any core component and initializes MobilityLib. After each test it resets the
 * shared charge answer, logs out, clears the auth header and stops the server. waitFor lets tests
 * wait for work that settles on other threads.
 */
package com.quaderio.android.mobilitysharing

import android.app.Application
import android.os.Looper
import androidx.preference.PreferenceManager
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.InfoHelper
import com.quaderio.android.stubs.backend.BackendServer
import com.quaderio.android.stubs.backend.ShopCharge
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in and the library as the app's initMobilityLib does. */
abstract class MobilityTestBase {
    protected val backend = BackendServer()
    protected val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun initLibrary() {
        AndroidKeyStoreProvider.install()
        // commit() writes synchronously, so the server URL is stored before initBase runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefs_mock_url", backend.start()).commit()
        // Clearing the static component means a graph from an earlier test in the same process is
        // not carried over.
        QuadeRioApp.urbiCoreComponent = null
        // The SCA contract class is Application. MobyBookingTest answers the PIN screen's result
        // for an intent that targets this class.
        MobilityLib.initBase(app, isDebug = true, dialogueError = null, scaContractClass = Application::class.java)
        HelperKotlinNetwork.saveInfoPayload(InfoHelper.createInfo(app, "instance-1"))
    }

    @After
    fun stop() {
        // ShopCharge.answer is static, and MobyBookingTest switches it to SCA, so it is set back
        // here for the next test.
        ShopCharge.answer = ShopCharge.Answer.DECLINED
        HelperKotlinNetwork.logoutUrbi()
        HelperKotlinNetwork.authHeader = null
        backend.shutdown()
    }

    /** Runs the main looper until cond holds: answers come from io threads and the local server. */
    protected fun waitFor(cond: () -> Boolean) {
        // The limit is 10 seconds of wall-clock time. check throws IllegalStateException("timed
        // out") once it passes.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each pass advances the looper's clock by 100 ms and runs due tasks. The short real
            // sleep then gives worker threads and the server time to move.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}

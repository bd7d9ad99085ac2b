/*
 * Robolectric tests of the device-token flow in UrbiNetworkInterceptor. The first call registers
 * the device and stores a bearer token. A 401 leads to one new registration and a retry, and calls
 * that meet the same 401 together share that registration. A failed registration clears the header
 * until the next 401. Each test points the core at a local server through the prefs_mock_url
 * preference, rebuilds the core component and saves an info payload, and getListPayment serves as
 * the sample authenticated request.
 */
package com.quaderio.android.core.network

import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.InfoHelper
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.stubs.backend.BackendServer
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress

/** Core start and the device-token flow of UrbiNetworkInterceptor against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CoreAuthTest {
    private val backend = BackendServer()
    /**
     * Filled by the interceptor's refresh callback. The first registration adds nothing to it, as
     * the size of 1 after one expiry shows, so it counts only re-registrations after a 401.
     */
    private val refreshed = mutableListOf<String>()

    @Before
    fun start() {
        AndroidKeyStoreProvider.install()
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the server URL is stored before init builds the core.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefs_mock_url", backend.start()).commit()
        QuadeRioApp.urbiCoreComponent = null
        QuadeRioApp.init(app, false, true, UrbiNetworkInterceptor({ refreshed.add(it) }))
        // The id of this info payload becomes the registered device's id, as the first test
        // checks.
        HelperKotlinNetwork.saveInfoPayload(InfoHelper.createInfo(app, "instance-1"))
    }

    @After
    fun stop() {
        HelperKotlinNetwork.authHeader = null
        backend.shutdown()
    }

    private fun userConfig() = runBlocking { QuadeRioApp.urbiCoreComponent.shopNetwork().getListPayment(Dispatchers.IO) }

    @Test
    fun firstCallRegistersDeviceThenSendsItsToken() {
        val result = userConfig()

        assertTrue(result is ResultWrapper.Success)
        // single() fails unless exactly one device was registered by the first call.
        val device = backend.state.devices.values.single()
        assertEquals(HelperKotlinNetwork.getInfoPayload()!!.id, device.id)
        val token = HelperKotlinNetwork.getAuthHeader()!!.removePrefix("Bearer ")
        assertEquals(device, backend.state.deviceForToken(token))
    }

    @Test
    fun unauthorizedCallRegistersAgainOnceAndRetries() {
        userConfig()
        val oldHeader = HelperKotlinNetwork.getAuthHeader()
        // Expiring all tokens on the server makes the next call meet a 401 with the old header.
        backend.state.expireTokens()

        val result = userConfig()

        assertTrue(result is ResultWrapper.Success)
        assertEquals(1, refreshed.size)
        assertNotEquals(oldHeader, HelperKotlinNetwork.getAuthHeader())
        // The new header is the refreshed token with the "Bearer " prefix, so the retry went out
        // with the token the callback received.
        assertEquals("Bearer " + refreshed.single(), HelperKotlinNetwork.getAuthHeader())
    }

    @Test
    fun callsThatMeetTheExpiredTokenTogetherAllGoThroughOnOneRegistration() {
        userConfig()
        backend.state.expireTokens()

        // Six calls on IO threads meet the expired token at about the same time; all must succeed
        // while the refresh count stays at one.
        val results = runBlocking { (1..6).map { async(Dispatchers.IO) { QuadeRioApp.urbiCoreComponent.shopNetwork().getListPayment(Dispatchers.IO) } }.awaitAll() }

        assertTrue(results.all { it is ResultWrapper.Success })
        assertEquals(1, refreshed.size)
    }

    @Test
    fun aSessionEndedByAFailedRegistrationRegistersAgainOnItsNext401() {
        // A server that answers in turn: 401, registration fails; after a new login 401, a new token, the call.
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        listOf(401 to "{}", 500 to "{}", 401 to "{}", 200 to """{"jwt":"token-2"}""", 200 to """{"paymentModes":[]}""")
            .forEach { (code, body) -> server.enqueue(MockResponse().setResponseCode(code).setBody(body)) }
        val app = RuntimeEnvironment.getApplication()
        // removeSuffix drops the trailing slash of the server's root URL before it is stored as
        // the base.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefs_mock_url", server.url("/").toString().removeSuffix("/")).commit()
        QuadeRioApp.urbiCoreComponent = null
        QuadeRioApp.init(app, false, true, UrbiNetworkInterceptor({ refreshed.add(it) }))

        // Setting a token means the call goes out with it and meets the queued 401 rather than
        // starting with a registration.
        HelperKotlinNetwork.setAuthHeader("token-1")
        assertTrue(userConfig() is ResultWrapper.GenericError)
        // After the failed registration the header is cleared, so the session ends.
        assertTrue(HelperKotlinNetwork.getAuthHeader().isNullOrEmpty())

        HelperKotlinNetwork.setAuthHeader("token-1")
        assertTrue(userConfig() is ResultWrapper.Success)
        // Only the successful registration reaches the callback; the failed one with the 500 adds
        // nothing.
        assertEquals(listOf("token-2"), refreshed)
        server.shutdown()
    }
}

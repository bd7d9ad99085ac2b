/*
 * Robolectric tests that pin two core rules. HelperNetwork.getSignature returns a JWT-signed
 * payload only while no auth header is set. Config picks a city by its bounds, by distance and by
 * the stored preference. Each test starts a fresh core component and clears the shared auth header
 * afterwards, so no token leaks into the next test.
 */
package com.quaderio.android.core.config

import androidx.preference.PreferenceManager
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.entity.Location
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import io.jsonwebtoken.Jwts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules core's jobs rest on: request signatures and the choice of city from the services file. */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AndroidKeyStoreProvider.install()
        // The component is held on QuadeRioApp itself, so it is nulled before init to keep state
        // from earlier tests out.
        QuadeRioApp.urbiCoreComponent = null
        QuadeRioApp.init(app, false, true, UrbiNetworkInterceptor(null))
    }

    @After
    fun stop() {
        // The auth header is shared state; without this reset the token set in the signature test
        // would reach later tests.
        HelperKotlinNetwork.authHeader = null
    }

    @Test
    fun signatureIsSignedJwtOnlyUntilDeviceHasToken() {
        val signature = HelperNetwork.getSignature(app, mapOf("provider" to "atm"))
        // The JWT is verified with getRightKey's bytes, so a signature made with any other key
        // makes parseClaimsJws throw and the test fail.
        val claims = Jwts.parser().setSigningKey(HelperNetwork.getRightKey().toByteArray()).parseClaimsJws(signature).body

        assertEquals("atm", (claims["payload"] as Map<*, *>)["provider"])
        assertEquals("android", (claims["info"] as Map<*, *>)["platform"])

        HelperKotlinNetwork.setAuthHeader("token")
        assertEquals("Bearer token", HelperKotlinNetwork.getAuthHeader())
        // With a bearer token set, getSignature gives null, here with a null payload.
        assertNull(HelperNetwork.getSignature(app, null))
    }

    @Test
    fun cityIsChosenByBoundsDistanceAndPreference() {
        val cities = Config.getAllCities(app)
        val nearRome = android.location.Location("").apply { latitude = 41.0; longitude = 13.0 }

        // The point at 41.0, 13.0 lies outside every city's bounds, as the null lookup below
        // shows, yet the nearest city is still roma.
        assertEquals("roma", Config.getCityNearLocation(cities, nearRome, null).id)
        assertEquals("milano", Config.getCityThisLocation(cities, Location(45.47, 9.18)).id)
        assertNull(Config.getCityThisLocation(cities, Location(41.0, 13.0)))
        assertEquals("milano", Config.getSelectedCity(app).id)
        // commit() writes synchronously, so the next getSelectedCity reads "Roma" and maps it to
        // the city with id roma; without the preference the choice is milano.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("city", "Roma").commit()
        assertEquals("roma", Config.getSelectedCity(app).id)
    }
}

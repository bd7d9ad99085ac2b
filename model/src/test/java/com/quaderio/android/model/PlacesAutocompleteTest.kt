/*
 * Exercises LocationSupportBase.getAutocomplete, which turns typed words into place predictions.
 * Passing city bounds with true restricts results to those bounds, while false only biases them.
 * Passing a country code with no bounds limits results to that country. A disconnected API client
 * makes it return null. The private ApiClient subclass reports only a fixed connection state;
 * every other call either throws or does nothing.
 */
package com.quaderio.android.model

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.Places
import com.quaderio.android.model.utility.java.model.support.LocationSupportBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlacesAutocompleteTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The south-west corner is (45.40, 9.05) and the north-east corner is (45.55, 9.30); the first
     * two queries restrict or bias by this box.
     */
    private val milano = LatLngBounds(LatLng(45.40, 9.05), LatLng(45.55, 9.30))

    @Test
    fun typedWordsFindPlacesRestrictedOrBiasedByTheCityBounds() {
        // Places must be initialized before createClient can return a client.
        Places.initialize(context, "key")
        val client = Places.createClient(context)
        val connected = ApiClient(true)

        val restricted = LocationSupportBase.getAutocomplete("centrale", connected, milano, client, true)!!
        // With restriction on, only the place inside the bounds is expected.
        assertEquals(listOf("p-mi-centrale"), restricted.map { it.placeId })

        val biased = LocationSupportBase.getAutocomplete("Centrale", connected, milano, client, false)!!
        // The same search with false also returns a second place that the restricted search
        // dropped, listed after the first, so false does not exclude results outside the bounds.
        assertEquals(listOf("p-mi-centrale", "p-na-centrale"), biased.map { it.placeId })

        // A country code with null bounds must yield exactly one prediction; getPrimaryText(null)
        // reads its text without any highlight style.
        val inGermany = LocationSupportBase.getAutocomplete("bahnhof", connected, null, client, "DE")!!
        assertEquals("Düsseldorf Hauptbahnhof", inGermany.single().getPrimaryText(null).toString())

        // When the client reports no connection the call gives up and returns null rather than
        // querying.
        assertNull(LocationSupportBase.getAutocomplete("centrale", ApiClient(false), milano, client, true))
    }

    /**
     * Only isConnected varies between instances, so the constructor flag alone selects the
     * connected or the disconnected path.
     */
    private class ApiClient(private val connected: Boolean) : GoogleApiClient() {
        override fun isConnected() = connected
        override fun isConnecting() = false
        /**
         * The blocking and query calls throw, so any unexpected use of the client fails the test
         * at once.
         */
        override fun blockingConnect() = throw UnsupportedOperationException()
        override fun blockingConnect(p0: Long, p1: java.util.concurrent.TimeUnit) = throw UnsupportedOperationException()
        override fun getConnectionResult(p0: com.google.android.gms.common.api.Api<*>) = throw UnsupportedOperationException()
        override fun clearDefaultAccountAndReconnect() = throw UnsupportedOperationException()
        override fun connect() {}
        override fun disconnect() {}
        override fun dump(p0: String, p1: java.io.FileDescriptor, p2: java.io.PrintWriter, p3: Array<out String>) {}
        override fun reconnect() {}
        override fun registerConnectionCallbacks(p0: ConnectionCallbacks) {}
        override fun registerConnectionFailedListener(p0: OnConnectionFailedListener) {}
        override fun stopAutoManage(p0: androidx.fragment.app.FragmentActivity) {}
        override fun unregisterConnectionCallbacks(p0: ConnectionCallbacks) {}
        override fun unregisterConnectionFailedListener(p0: OnConnectionFailedListener) {}
        override fun hasConnectedApi(p0: com.google.android.gms.common.api.Api<*>) = false
        override fun isConnectionCallbacksRegistered(p0: ConnectionCallbacks) = false
        override fun isConnectionFailedListenerRegistered(p0: OnConnectionFailedListener) = false
    }
}

// Stand-in for the device's Play services, as Robolectric shadows for the start and the tests: present, an API
// client that is connected, and the maps renderer, which hands each map that a screen asks for over blank (BlankMap).
package com.quaderio.android.stubs.device

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileDescriptor
import java.io.PrintWriter
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    /**
     * Reports success whatever the device has installed.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

@Implements(GoogleApiClient.Builder::class)
class ShadowGoogleApiClientBuilder {
    @Implementation
    fun build(): GoogleApiClient = ConnectedClient()
}

class ConnectedClient : GoogleApiClient() {
    override fun isConnected() = true
    override fun isConnecting() = false
    override fun connect() = Unit
    override fun disconnect() = Unit
    override fun reconnect() = Unit
    /**
     * Succeeds at once without connecting, whatever the timeout.
     */
    override fun blockingConnect() = ConnectionResult(ConnectionResult.SUCCESS)
    override fun blockingConnect(timeout: Long, unit: TimeUnit) = blockingConnect()
    override fun getConnectionResult(api: Api<*>) = blockingConnect()
    override fun hasConnectedApi(api: Api<*>) = true
    override fun clearDefaultAccountAndReconnect(): PendingResult<Status> = throw UnsupportedOperationException()
    override fun dump(prefix: String, fd: FileDescriptor, writer: PrintWriter, args: Array<String>) = Unit
    override fun stopAutoManage(activity: FragmentActivity) = Unit
    /**
     * Registered callbacks are dropped, so onConnected never runs here, whereas a real client
     * calls them once it connects.
     */
    override fun registerConnectionCallbacks(callbacks: ConnectionCallbacks) = Unit
    override fun unregisterConnectionCallbacks(callbacks: ConnectionCallbacks) = Unit
    override fun isConnectionCallbacksRegistered(callbacks: ConnectionCallbacks) = false
    override fun registerConnectionFailedListener(listener: OnConnectionFailedListener) = Unit
    override fun unregisterConnectionFailedListener(listener: OnConnectionFailedListener) = Unit
    override fun isConnectionFailedListenerRegistered(listener: OnConnectionFailedListener) = false
}

/** The renderer makes each map that is asked for ready on the main thread, as on a device. */
private fun ready(callback: OnMapReadyCallback) {
    Handler(Looper.getMainLooper()).post { callback.onMapReady(BlankMap.map()) }
}

@Implements(SupportMapFragment::class)
class ShadowSupportMapFragment {
    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) = ready(callback)
}

@Implements(MapView::class)
class ShadowMapView {
    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) = ready(callback)
}

/** The renderer's view stays blank, without the message that Play services are missing. */
@Implements(DeferredLifecycleHelper::class)
class ShadowDeferredLifecycleHelper {
    @Implementation
    fun handleGooglePlayUnavailable(frame: FrameLayout) = Unit
}

/** The location service answers the last location of the device's GPS (none until one is set). */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, m, _ ->
                if (m.name != "getLastLocation") throw UnsupportedOperationException(m.name)
                // Only the GPS provider's last fix is read, where the fused client draws on
                // several sources; every other method of this client throws.
                Tasks.forResult(context.getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER))
            } as FusedLocationProviderClient

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = getFusedLocationProviderClient(activity as Context)
    }
}

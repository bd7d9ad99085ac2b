package co.fendetor.android.search

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileDescriptor
import java.io.PrintWriter
import java.util.concurrent.TimeUnit

/** The device's Play services, for the tests: present, with an API client that is connected. */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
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
    override fun blockingConnect() = ConnectionResult(ConnectionResult.SUCCESS)
    override fun blockingConnect(timeout: Long, unit: TimeUnit) = blockingConnect()
    override fun getConnectionResult(api: Api<*>) = blockingConnect()
    override fun hasConnectedApi(api: Api<*>) = true
    override fun clearDefaultAccountAndReconnect(): PendingResult<Status> = throw UnsupportedOperationException()
    override fun dump(prefix: String, fd: FileDescriptor, writer: PrintWriter, args: Array<String>) = Unit
    override fun stopAutoManage(activity: FragmentActivity) = Unit
    override fun registerConnectionCallbacks(callbacks: ConnectionCallbacks) = Unit
    override fun unregisterConnectionCallbacks(callbacks: ConnectionCallbacks) = Unit
    override fun isConnectionCallbacksRegistered(callbacks: ConnectionCallbacks) = false
    override fun registerConnectionFailedListener(listener: OnConnectionFailedListener) = Unit
    override fun unregisterConnectionFailedListener(listener: OnConnectionFailedListener) = Unit
    override fun isConnectionFailedListenerRegistered(listener: OnConnectionFailedListener) = false
}

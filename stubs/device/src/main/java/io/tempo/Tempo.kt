// Stand-in for the Tempo time-sync library (io.tempo), which no registry serves: the device's
// clock stands in for the network (SNTP) time, so the app gets the same calls without the network.
package io.tempo

import android.app.Application

object Tempo {
    @JvmStatic
    var initialized: Boolean = false
        private set

    @JvmStatic
    fun initialize(application: Application) {
        initialized = true
    }

    /** Current time in milliseconds, or null before [initialize], as the library answers. */
    @JvmStatic
    fun now(): Long? = if (initialized) System.currentTimeMillis() else null
}

/*
 * Exposes Tempo to Java callers as statics: one overload initializes it with the Application, and
 * the other reports whether it is initialized.
 */
package com.quaderio.android.model.utility.java.network

import android.app.Application
import io.tempo.Tempo

class HelperKotlin {

    companion object {
        @JvmStatic
        public fun initialiazedTempo(app : Application) {
            Tempo.initialize(app)
        }

        @JvmStatic
        public fun initialiazedTempo() : Boolean {
            return Tempo.initialized
        }
    }
}

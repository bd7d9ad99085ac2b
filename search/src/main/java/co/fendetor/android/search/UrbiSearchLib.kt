/*
 * Keeps the search library's process-wide setup in companion fields: initLib sets the network dev
 * flag and stores the host's profile data and callbacks, and setCustomTheme stores a theme
 * provider. Each call overwrites earlier values, so readers see null until the matching setter has
 * run.
 */
package co.fendetor.android.search

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.utility.java.sharedata.ShareDataMobility

class UrbiSearchLib {
    companion object {
        var shareDataMobility: ShareDataMobility? = null
        var haveToAskPin: (() -> Boolean)? = null
        var goToLogin: ((haveToOpenPackageSearch: Boolean, state: Bundle?, activity: FragmentActivity?) -> Unit)? = null
        internal var getCustomTheme: (() -> Int)? = null

        fun initLib(
            app: Application,
            dev: Boolean,
            shareDataMobility: ShareDataMobility? = null,
            goToLogin: ((haveToOpenPackageSearch: Boolean, state: Bundle?, activity: FragmentActivity?) -> Unit)? = null,
            haveToAskPin: (() -> Boolean)? = null
        ) {

            // Sets a global flag on HelperNetwork, so it affects every network call in the
            // process, not just this library's.
            HelperNetwork.DEV = dev
            this.shareDataMobility = shareDataMobility
            this.haveToAskPin = haveToAskPin
            this.goToLogin = goToLogin
        }


        fun setCustomTheme(func: () -> Int) {
            getCustomTheme = func
        }
    }
}

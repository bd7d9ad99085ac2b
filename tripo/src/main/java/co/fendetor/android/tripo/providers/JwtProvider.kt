/*
 * Exposes a signature that is fetched anew from HelperNetwork, using the held context, on each
 * read.
 */
package co.fendetor.android.tripo.providers

import android.content.Context
import com.quaderio.android.core.network.utility.HelperNetwork

class JwtProvider(private val context: Context) {
    val signature get() = HelperNetwork.getSignature(context, null)
}

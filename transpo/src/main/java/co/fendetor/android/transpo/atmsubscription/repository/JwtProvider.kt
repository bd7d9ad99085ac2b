package co.fendetor.android.transpo.atmsubscription.repository

import android.content.Context

import com.quaderio.android.core.network.utility.HelperNetwork

class JwtProvider(private val context: Context) {
    /**
     * Built anew on every call; nothing is cached here. Null while the app holds an auth token,
     * which then authenticates the request instead.
     */
    fun getSignature(): String? = HelperNetwork.getSignature(context, null)
}

package co.fendetor.android.transpo.atmsubscription.repository

import android.content.Context

import com.quaderio.android.core.network.utility.HelperNetwork

class JwtProvider(private val context: Context) {
    /**
     * Built anew on every call; nothing is cached here.
     */
    fun getSignature(): String = HelperNetwork.getSignature(context, null)
}

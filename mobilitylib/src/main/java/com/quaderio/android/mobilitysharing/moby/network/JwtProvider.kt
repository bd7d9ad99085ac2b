package com.quaderio.android.mobilitysharing.moby.network

import android.content.Context
import com.quaderio.android.core.network.utility.HelperNetwork

/**
 * Provides the JWT signature for API calls.
 */
class JwtProvider(private val context: Context) {

    /**
     * Each read calls HelperNetwork again; the result is never cached here.
     */
    fun getSignature(): String? = HelperNetwork.getSignature(context, null)
}

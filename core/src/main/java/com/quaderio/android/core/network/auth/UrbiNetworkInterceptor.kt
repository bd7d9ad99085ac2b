/*
 * Adds the stored authorization header to each outgoing OkHttp request and renews it after a 401.
 * When no header is stored, one is first obtained by registering the device, except on the device
 * endpoint itself. A 401 is handled under a lock on the companion object: a request that sent an
 * outdated header is replayed with the current one; otherwise one renewal runs, by device
 * registration and then by doLoginAgain, and refreshFun receives the new token. Afterwards x-urbi-
 * response headers go to UrbiNetwork.doReauth, and a remaining 401 logs the user out.
 */
package com.quaderio.android.core.network.auth

import android.util.Log
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.UrbiNetwork
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.info.InfoRequest
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class UrbiNetworkInterceptor(
    private var refreshFun: ((String) -> Unit)?, private var  doLoginAgain: (() -> String?)? = null
):Interceptor {

    /**
     * The counter is shared by every instance; it is nonzero while a renewal runs, so a 401 met
     * during that renewal starts no second one.
     */
    companion object{
        @Volatile
        var attemptsUnauthorized = 0
    }

    val UNAUTHORIZED = 401

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response? = null
        // Set while the counter is raised, so the catch block can reset it if renewal throws.
        var retrying = false

        try {
            if (HelperKotlinNetwork.getAuthHeader().isNullOrEmpty() && !chain.request().url().toString().contains("/api/v3/device")) {
                HelperKotlinNetwork.setAuthHeader(doDevice())
            }
            // Kept so that, after a 401, the code can tell whether another request has since
            // replaced the header.
            val sentHeader = HelperKotlinNetwork.getAuthHeader()
            val request = if (!HelperKotlinNetwork.getAuthHeader().isNullOrEmpty()) chain.request().newBuilder()
                .addHeader("authorization", HelperKotlinNetwork.getAuthHeader()!!).build() else     chain.request()
            response = chain.proceed(request)
            // The retry needs the info payload, because doDevice sends it to register the device.
            // A 401 met while another request renews the token waits for it, then goes again with
            // the new token.
            if (response.code() == UNAUTHORIZED &&  HelperKotlinNetwork.getInfoPayload() != null) response = synchronized(UrbiNetworkInterceptor) {
                if (!HelperKotlinNetwork.getAuthHeader().isNullOrEmpty() && HelperKotlinNetwork.getAuthHeader() != sentHeader) {
                    response.close()
                    response = chain.proceed(chain.request().newBuilder().addHeader("authorization", HelperKotlinNetwork.getAuthHeader()!!).build())
                } else if (!HelperKotlinNetwork.getAuthHeader().isNullOrEmpty() && attemptsUnauthorized == 0) {
                    attemptsUnauthorized++
                    retrying = true
                    // Device registration is tried first; a null or empty result falls back to
                    // logging in again.
                    val authHeader = doDevice()
                    if (authHeader.isNullOrEmpty()) {
                        val tokenRefreshed = doLoginAgain?.invoke()
                        if (!tokenRefreshed.isNullOrEmpty()) {
                            refreshFun?.invoke(tokenRefreshed)
                            // The retry uses the stored header, not tokenRefreshed itself.
                            val customRequest = chain.request().newBuilder().addHeader("authorization", HelperKotlinNetwork.getAuthHeader()!!).build()
                            // OkHttp refuses a new request while the previous response is open.
                            response.close()
                            response = chain.proceed(customRequest)
                            attemptsUnauthorized = 0
                            // Because synchronized is inline, this returns from intercept
                            // directly, so the x-urbi- header scan below is skipped.
                            return response
                        }
                        attemptsUnauthorized = 0
                        // Both renewals failed, so the 401 response is returned as it is after
                        // logout.
                        HelperKotlinNetwork.logoutUrbi()
                        return response
                    }
                    HelperKotlinNetwork.setAuthHeader(authHeader)
                    refreshFun?.invoke(authHeader)
                    val customRequest = chain.request().newBuilder().addHeader("authorization", HelperKotlinNetwork.getAuthHeader()!!).build()
                    response.close()
                    response = chain.proceed(customRequest)
                    attemptsUnauthorized = 0
                    retrying = false
                }
                response
            }

            // For example, a header X-Urbi-Foo-Reauth is lowercased, loses x-urbi- and then
            // -reauth, and doReauth receives foo with the header's value.
            for(header in response.headers().names()){
                if(header.toLowerCase().contains("x-urbi-")){
                    val value = response.header(header)
                    UrbiNetwork.doReauth(header.toLowerCase().replace("x-urbi-", "").replace("-reauth",""), value)
                }
            }
            if(response.code() == UNAUTHORIZED){
                HelperKotlinNetwork.logoutUrbi()
            }
            return response
        } catch (e: Exception) {
            // Only the request that raised the counter clears it, so a throwing renewal does not
            // block later ones.
            if (retrying) attemptsUnauthorized = 0
            HelperNetwork.traceE(UrbiCoreNetworkModule.LOG_TAG, Log.getStackTraceString(e))
            if (response != null && !response.isSuccessful) {
                response.close()
            }
            val retryRequest = if (!HelperKotlinNetwork.getAuthHeader().isNullOrEmpty()) chain.request().newBuilder()
                .addHeader("authorization", HelperKotlinNetwork.getAuthHeader()!!).build() else chain.request()
            // Any exception, including one from the first proceed, leads to one more attempt with
            // the header stored now; an exception here is not caught.
            return chain.proceed(retryRequest)
        }
    }

    /**
     * Registers the device with the stored info payload through a blocking call and returns the
     * result used as the authorization header.
     */
    private fun doDevice(): String? {
        return QuadeRioApp.urbiCoreComponent.urbiNetwork().postDeviceV3Sync(InfoRequest(HelperKotlinNetwork.getInfoPayload()))
    }
}

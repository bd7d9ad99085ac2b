/*
 * Declares an IntentService whose work handler does nothing, plus two helpers that turn a thrown
 * error into data for callers. handleError packs the stack trace and any server error into a
 * Bundle under the shared EXTRA_PARAMS keys, while getErrorServer returns only the parsed server
 * error. Both parse HTTP error bodies into ErrorServer with the converter from the app's Retrofit
 * instance.
 */
package com.quaderio.android.mobilitysharing.services

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.Helper
import retrofit2.HttpException

class MobilitySharingService : IntentService("MobilitySharingService") {
    override fun onCreate() {
        super.onCreate()
        Helper.traceD(TAG, "onCreate", false)
    }

    override fun onHandleIntent(intent: Intent?) {
    }

    companion object {
        val TAG = MobilitySharingService::class.java.canonicalName ?: "MobilitySharingService"

        /**
         * EXTRA_PARAMS always holds the stack trace; EXTRA_PARAMS2 is filled only for
         * UrbiException or HttpException inputs and is otherwise absent.
         */
        fun handleError(error: Throwable): Bundle {
            val bundle = Bundle()
            bundle.putString(
                "com.quaderio.android.model.utility.EXTRA_PARAMS",
                Log.getStackTraceString(error)
            )
            if (error is UrbiException) {
                bundle.putSerializable(
                    "com.quaderio.android.model.utility.EXTRA_PARAMS2",
                    error.errorServer
                )
            }
            if (error is HttpException) {
                val retrofitHttpException = error as HttpException
                val body = retrofitHttpException.response()?.errorBody()
                // The empty annotation array requests a converter with no annotations; a body that
                // fails to convert is only logged.
                val converter =
                    QuadeRioApp.urbiCoreComponent.retrofit().responseBodyConverter<ErrorServer>(
                        ErrorServer::class.java,
                        arrayOfNulls(0)
                    )
                try {
                    val errorServer: ErrorServer? = converter.convert(body)
                    bundle.putSerializable(
                        "com.quaderio.android.model.utility.EXTRA_PARAMS2",
                        errorServer
                    )
                } catch (ex: Exception) {
                    Helper.traceE(
                        TAG,
                        Log.getStackTraceString(ex),
                        false
                    )
                }
            }
            return bundle
        }

        /**
         * Returns null for any error that is not an HttpException or whose body fails to convert.
         */
        fun getErrorServer(error: Throwable): ErrorServer? {
            var errorServer: ErrorServer? = null
            if (error is HttpException) {
                val body = error.response()?.errorBody()
                val converter =
                    QuadeRioApp.urbiCoreComponent.retrofit().responseBodyConverter<ErrorServer>(
                        ErrorServer::class.java,
                        arrayOfNulls(0)
                    )
                try {
                    errorServer = converter.convert(body)
                    // A 404 with a parsed body gets goToHome set to true; for example, a 500 keeps
                    // the parsed value unchanged.
                    if (error.code() == 404 && errorServer != null) errorServer.goToHome = true
                } catch (ex: Exception) {
                    Helper.traceE(
                        TAG,
                        Log.getStackTraceString(ex),
                        false
                    )
                }
            }
            return errorServer
        }
    }
}

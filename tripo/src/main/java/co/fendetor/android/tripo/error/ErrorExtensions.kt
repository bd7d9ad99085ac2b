/*
 * Turns failures from network calls into user-facing results. manageError inspects the exception's
 * cause: for a Retrofit HttpException it parses the error body and picks a TripoError variant from
 * the parsed status, and otherwise it maps the cause's type to a localized message. handleError
 * packs a throwable into a Bundle holding its stack trace and, where available, an ErrorServer
 * payload. Both parse error bodies with the converter of the Retrofit instance from
 * QuadeRioApp.urbiCoreComponent.
 */
package co.fendetor.android.tripo.error

import android.content.Context
import android.os.Bundle
import android.util.Log
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.ErrorResponse
import co.fendetor.android.tripo.models.TripoError
import co.fendetor.android.tripo.models.conf.TripoProvider
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.Helper
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

fun Exception.manageError(context: Context, tripoProvider: TripoProvider): TripoError {
    // Only the direct cause is checked, not the receiver itself, so an HttpException thrown
    // unwrapped falls to the generic branch at the bottom.
    return if (cause is HttpException) {
        val httpException = cause as HttpException
        val responseBody = httpException.response()?.errorBody()
        val responseConverter = QuadeRioApp.urbiCoreComponent.retrofit().responseBodyConverter<ErrorResponse>(ErrorResponse::class.java, arrayOfNulls(0))

        try {
            val apiErrorResponse = responseConverter.convert(responseBody)
            // The branch uses the status field parsed from the body, not the HTTP response code;
            // any exception thrown while converting ends in the generic error from the catch.
            when (apiErrorResponse?.status) {
                401 -> TripoError.ErrorAndQuit(apiErrorResponse?.message ?: context.getString(R.string.tripo_error_something_wrong))
                // A 403 ignores the server message and always shows the generic text.
                403 -> TripoError.ErrorWithSca(context.getString((R.string.tripo_error_something_wrong)))
                // A 404 is shown as an expired session, with separate wording for the Itabus
                // provider.
                404 -> if (tripoProvider is TripoProvider.Itabus){
                    TripoError.ErrorAndBack(context.getString(R.string.tripo_session_expired_itabus))
                } else {
                    TripoError.ErrorAndBack(context.getString(R.string.tripo_session_expired))
                }
                500 -> TripoError.Error(apiErrorResponse?.message ?: context.getString(R.string.tripo_error_something_wrong))
                504 -> TripoError.Error(context.getString(R.string.tripo_error_retry_later))
                else -> TripoError.Error(apiErrorResponse?.message ?: context.getString(R.string.tripo_error_something_wrong))

            }
        }catch (e: Exception){
            TripoError.Error(context.getString(R.string.tripo_error_something_wrong))
        }
    } else {
        // Timeouts and JSON parse failures both suggest retrying later, while unknown hosts and
        // refused connections show the connection message.
        when (cause) {
            is SocketTimeoutException -> TripoError.Error(context.getString(R.string.tripo_error_retry_later))
            is JsonParseException -> TripoError.Error( context.getString(R.string.tripo_error_retry_later))
            is UnknownHostException,
            is ConnectException -> TripoError.Error(
                    context.getString(R.string.tripo_connection_error_message))
            else -> TripoError.Error(context.getString(R.string.tripo_error_something_wrong))
        }
    }
}

fun handleError(error: Throwable): Bundle {
    val bundle = Bundle()
    // The stack trace is always stored, so the bundle is never empty even when parsing fails.
    bundle.putString("EXTRA_PARAMS", Log.getStackTraceString(error))
    if (error is UrbiException) {
        bundle.putSerializable("EXTRA_PARAMS2", error.errorServer)
    }
    if (error is HttpException) {
        val responseBody = error.response()?.errorBody()
        val responseConverter = QuadeRioApp.urbiCoreComponent.retrofit()
            .responseBodyConverter<ErrorServer>(
                ErrorServer::class.java, arrayOfNulls(
                    0
                )
            )
        try {
            // For an HttpException, the parsed body replaces any earlier value under
            // EXTRA_PARAMS2.
            bundle.putSerializable("EXTRA_PARAMS2", responseConverter.convert(responseBody))
        } catch (e: Exception) {
            // A conversion failure is only logged, and the bundle is still returned.
            Helper.traceE("TAG", Log.getStackTraceString(e), false)
        }
    }
    return bundle
}

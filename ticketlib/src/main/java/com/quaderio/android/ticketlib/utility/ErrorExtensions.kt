/*
 * Maps an exception to a TicketLibError by inspecting its cause rather than the exception itself.
 * HTTP errors are decoded by status code. Socket timeouts ask the user to retry later. Anything
 * else gets a generic message.
 */
package com.quaderio.android.ticketlib.utility

import android.content.Context

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.ticketlib.R

import java.net.SocketTimeoutException

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.HttpException

fun Exception.manageError(context: Context): TicketLibError {

    return if (cause is HttpException) {
        val response = (cause as HttpException).response()
        val errorBody = response?.errorBody()

        // The error body is parsed into ErrorServer with the app's Retrofit converter. Any parse
        // failure gives the generic message.
        val converter: Converter<ResponseBody, ErrorServer> = QuadeRioApp.urbiCoreComponent.retrofit()
            .responseBodyConverter(ErrorServer::class.java, arrayOfNulls(0))
        try {
            val error = converter.convert(errorBody)

            // 500 and unlisted codes show the server's message, and 401 quits with it. 403, 404
            // and 504 use local strings. A null decoded body gives the text "Error".
            when ((cause as HttpException).code()) {
                500 -> TicketLibError.Error(error?.message ?: "Error")

                401 -> TicketLibError.ErrorAndQuit(error?.message ?: "Error")

                403 -> TicketLibError.ErrorAndQuit(context.getString(R.string.error_something_wrong))

                //ticket non trovato
                404 -> TicketLibError.ErrorAndQuit(context.getString(R.string.ticket_not_found))

                504 -> TicketLibError.Error(context.getString(R.string.error_retry_later))
                else -> {
                    TicketLibError.Error(error?.message ?: "Error")

                }
            }
        } catch (e: Exception) {
            // Reached when converting the error body throws, whatever the status code.
            TicketLibError.Error(context.getString(R.string.error_something_wrong))
        }
    } else if (cause is SocketTimeoutException) {
        TicketLibError.Error(context.getString(R.string.error_retry_later))
    } else {
        TicketLibError.Error(context.getString(R.string.error_something_wrong))
    }
}

/*
 * Maps an exception to an Italian message shown to the user, choosing by the type of its cause. A
 * timeout gets a short retry message, and unknown host and HTTP errors get the generic default.
 * Anything else returns the exception's own message, which may be null.
 */
package com.quaderio.android.mobilitysharing.moby.util

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

class ErrorUtils {

    companion object {
        fun getMessage(exception: Exception): String? {
            val defaultMessage = "Si è verificato un errore, riprova più tardi"
            val exCause = exception.cause
            val is_Timeout = exCause is SocketTimeoutException
            return when {
                is_Timeout -> "Riprova più tardi"
                exCause is UnknownHostException -> defaultMessage
                exCause is HttpException -> defaultMessage
                is_Timeout -> defaultMessage
                else -> exception.message
            }
        }
    }

}

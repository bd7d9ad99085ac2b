/*
 * Sealed result of an operation producing T: a loading flag, a success value, or a failure carried
 * as either a Bundle or an Exception. The companion factories return the base type, so callers can
 * assign them without naming a subclass. The two failure overloads choose Failure or FailureEx by
 * the static type of the argument.
 */
package com.quaderio.android.model.utility.java.network

import android.os.Bundle

sealed class Outcome<T> {
    data class Progress<T>(var loading: Boolean) : Outcome<T>()
    data class Success<T>(var data: T) : Outcome<T>()
    data class Failure<T>(
        val data: Bundle
    ) : Outcome<T>()

    data class FailureEx<T>(
            val data: Exception
    ) : Outcome<T>()

    companion object {
        fun <T> loading(
            isLoading: Boolean
        ): Outcome<T> =
            Progress(
                isLoading
            )

        fun <T> success(data: T): Outcome<T> =
            Success(
                data
            )

        fun <T> failure(
            data: Bundle
        ): Outcome<T> =
            Failure(
                data
            )
        fun <T> failure(
            data: Exception
        ): Outcome<T> =
                FailureEx(
                        data
                )
    }
}

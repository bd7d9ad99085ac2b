/*
 * Sealed result with loading, success and Bundle-based failure states like Outcome, plus a
 * Complete state that carries no data. Its companion factories also return the base type, so a
 * when over an OutcomeComplete must handle all four cases to be exhaustive.
 */
package com.quaderio.android.model.utility.java.network

import android.os.Bundle

sealed class OutcomeComplete<T> {
    data class Progress<T>(var loading: Boolean) : OutcomeComplete<T>()
    data class Success<T>(var data: T) : OutcomeComplete<T>()
    data class Failure<T>(
            val data: Bundle
    ) : OutcomeComplete<T>()
    /**
     * Unlike the other cases this is not a data class, so two Complete instances are equal only if
     * they are the same object; match it with is rather than equality.
     */
    class Complete<T>() : OutcomeComplete<T>()

    companion object {
        fun <T> loading(
                isLoading: Boolean
        ): OutcomeComplete<T> =
                Progress(
                        isLoading
                )

        fun <T> success(data: T): OutcomeComplete<T> =
                Success(
                        data
                )

        fun <T> failure(
                data: Bundle
        ): OutcomeComplete<T> =
                Failure(
                        data
                )

        fun <T> complete(): OutcomeComplete<T> =
            Complete()
    }
}

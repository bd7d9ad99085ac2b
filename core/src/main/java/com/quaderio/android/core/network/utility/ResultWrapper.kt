/*
 * Holds the result of a network call: a value, an UrbiException error or a network failure.
 */
package com.quaderio.android.core.network.utility

import com.quaderio.android.model.UrbiException

sealed class ResultWrapper<out T> {
    data class Success<T>(val value: T) : ResultWrapper<T>()
    data class GenericError(val urbiException: UrbiException) : ResultWrapper<Nothing>()
    object NetworkError : ResultWrapper<Nothing>()
}

package co.fendetor.android.tripo.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

suspend fun <T> safeApiCall(
        dispatcher: CoroutineDispatcher,
        apiCall: suspend () -> T
): TripoResultWrapper<T> {
    return withContext(dispatcher) {
        try {
            TripoResultWrapper.Success(apiCall.invoke())
        } catch (e: Throwable) {
            // Every Throwable from apiCall, Errors included, is wrapped in an Exception for the
            // Error result.
            TripoResultWrapper.Error(Exception(e))
        }
    }
}

package co.fendetor.android.tripo.repository

/**
 * The result of a suspending remote call: its value or the exception it failed with.
 */
sealed class TripoResultWrapper<out T> {
    data class Success<out T>(val value: T) : TripoResultWrapper<T>()
    data class Error(val exception: Exception) : TripoResultWrapper<Nothing>()
}

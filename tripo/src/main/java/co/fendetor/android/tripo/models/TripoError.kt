/*
 * Represents error outcomes as four sealed subclasses, each holding only a message.
 */
package co.fendetor.android.tripo.models

sealed class TripoError {
    data class Error(val message: String): TripoError()
    data class ErrorAndBack(val message: String): TripoError()
    data class ErrorAndQuit(val message: String): TripoError()
    data class ErrorWithSca(val message: String): TripoError()

    /**
     * Exhaustive over the sealed subclasses, so a new subclass needs a branch here to compile.
     */
    fun getThisErrorMessage() : String =  when(this) {
        is Error -> this.message
        is ErrorAndBack -> this.message
        is ErrorAndQuit -> this.message
        is ErrorWithSca -> this.message
    }
}

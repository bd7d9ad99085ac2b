package co.fendetor.android.tripo.models

/**
 * Error details: an optional message and URI, an integer status, and a flag.
 */
data class ErrorResponse(val message: String?, val status: Int, val statusFromProvider: Boolean, val uri: String?)

package com.quaderio.android.model.utility.java.error

/**
 * A backend error as the libraries hand it to the host app's error dialog.
 */
class ErrorResponseBase(status: Int, message: String?) : ErrorBase(status, message)

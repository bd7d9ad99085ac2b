package com.quaderio.android.model

import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.error.UrbiBaseException

/**
 * Thrown when a backend call fails; errorServer carries the parsed error body when there is one.
 */
class UrbiException : UrbiBaseException {
    var errorServer: ErrorServer? = null
    private var text: String? = null

    constructor() : super()

    constructor(errorServer: ErrorServer?) : super() {
        this.errorServer = errorServer
        errorServer?.let { errorBase = it }
    }

    constructor(message: String?) : super() {
        text = message
    }

    override val message: String?
        get() = errorServer?.message ?: text

    companion object {
        const val INTERNAL_ERROR = "Internal error"
    }
}

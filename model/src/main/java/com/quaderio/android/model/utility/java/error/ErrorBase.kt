package com.quaderio.android.model.utility.java.error

import java.io.Serializable

/**
 * An error as the backend reports it: the HTTP-like status and its message.
 */
open class ErrorBase(
    var status: Int = 0,
    var message: String? = null
) : Serializable

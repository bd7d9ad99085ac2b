package com.quaderio.android.model.error

import com.quaderio.android.model.utility.java.error.ErrorBase
import com.quaderio.android.model.v3.SCAData
import java.io.Serializable

/**
 * The error body of a backend response ({"status", "message", "detail", "errorCode", ...}).
 * provider is set by the app to the provider the call was for.
 */
class ErrorServer(
    code: Int = 0,
    message: String? = null,
    var detail: String? = null
) : ErrorBase(code, message), Serializable {
    var errorCode: String? = null
    var provider: String? = null
    var isStatusFromProvider: Boolean = false
    var scaData: SCAData? = null

    /** Set when the error should send the user back to the home screen (e.g. a 404). */
    var goToHome: Boolean = false

    val isGoToHome: Boolean
        get() = goToHome
}

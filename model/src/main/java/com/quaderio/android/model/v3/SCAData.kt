package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * Strong customer authentication state of a payment: the backend asks for it (status) and the
 * app answers with the account and the two secrets; paymentProvider names who runs it.
 */
data class SCAData(
    val account: String? = null,
    val status: Status? = null,
    val secret1: String? = null,
    val secret2: String? = null,
    val url: String? = null,
    val paymentProvider: String? = null,
    val googleToken: String? = null
) : Serializable {
    enum class Status {
        sca_required,
        token_expired,
        invalid_pin,
        invalid_pin_last_attempt,
        invalid_pin_no_more_attempts
    }
}

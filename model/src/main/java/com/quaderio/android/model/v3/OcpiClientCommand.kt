/*
 * A serializable client command whose status, type and uuid are all nullable. The nested enums
 * list the allowed states and command kinds.
 */
package com.quaderio.android.model.v3

import java.io.Serializable

data class OcpiClientCommand(
    val status: Status?,
    val type: Type?,
    val uuid: String?
) : Serializable {
    /**
     * Every entry has a fixed ordinal, so reordering entries changes any ordinal-based comparison
     * or storage.
     */
    enum class Status {
        PENDING,
        COMPLETED,
        FAILED
    }

    enum class Type {
        RESERVE_NOW,
        START_SESSION,
        PREAUTH_TPAY_SCA,
        START_SESSION_ON_RESERVATION,
        STOP_SESSION,
        CANCEL_RESERVATION,
        FORCE_CANCEL_RESERVATION,
        PAY
    }
}

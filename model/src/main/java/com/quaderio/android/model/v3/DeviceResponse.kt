package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * The answer to a device registration or login: the token for the authorization header and the
 * user the device belongs to, when there is one.
 */
data class DeviceResponse(
    val jwt: String? = null,
    val deviceId: String? = null,
    val userId: String? = null,
    val user: User? = null
) : Serializable {
    data class User(
        val id: String? = null,
        val email: String? = null,
        val phone: String? = null
    ) : Serializable
}

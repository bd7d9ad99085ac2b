package com.quaderio.android.model.v3

/**
 * The payload of the backend's token: the device it was issued to.
 */
data class DeviceToken(
    val device: Device
) {
    data class Device(
        val id: String? = null,
        val userId: String? = null
    )
}

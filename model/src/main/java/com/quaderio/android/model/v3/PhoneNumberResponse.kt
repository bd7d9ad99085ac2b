package com.quaderio.android.model.v3

/**
 * The phone number to call the driver of a ride.
 */
data class PhoneNumberResponse(
    val phoneNumber: String?
)

/*
 * Pairs the user profiles with an optional current reservation; Java serialization needs both
 * element types to be Serializable.
 */
package com.quaderio.android.model.v3

import java.io.Serializable
import java.util.ArrayList

data class OcpiCurrentResponse(
        val userProfiles: ArrayList<OcpiUserProfileDto>,
        val currentReservation: OcpiReservationDto?
): Serializable

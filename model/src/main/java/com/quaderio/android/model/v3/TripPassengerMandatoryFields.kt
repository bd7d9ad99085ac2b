package com.quaderio.android.model.v3

/**
 * Every flag is nullable, so a null flag stays distinct from false.
 */
data class TripPassengerMandatoryFields(
        // (data-type: js.boolean)
        val birthDateMandatory: Boolean?,

    // (data-type: js.boolean)
    val firstNameMandatory: Boolean?,

    // (data-type: js.boolean)
    val lastNameMandatory: Boolean?,

    // (data-type: js.boolean)
    val loyaltyCardMandatory: Boolean?
)

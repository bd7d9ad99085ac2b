package com.quaderio.android.model.v3

import java.math.BigDecimal
import java.util.ArrayList

/**
 * Only passengerType is non-null. Each of birthDate, firstName, lastName and loyaltyCard has its
 * own nullable list of validation messages.
 */
data class TripPassenger(
        // (data-type: js.string, enum: ADULT, CHILD, INFANT)
        // (required: passengerType)
        val passengerType: PassengerType,

    // (data-type: js.array, items: {$ref: Integer})
    val birthDate: ArrayList<Int>? = null,

    // (data-type: js.array, items: {$ref: js.ValidationMessage})
    val birthDateValidationMessages: ArrayList<ValidationMessage>? = null,

    // (data-type: js.number)
    val bookingLoyaltyPoints: BigDecimal? = null,

    // (data-type: js.string)
    val firstName: String? = null,

    // (data-type: js.array, items: {$ref: js.ValidationMessage})
    val firstNameValidationMessages: ArrayList<ValidationMessage>? = null,

    // (data-type: js.string)
    val id: String? = null,

    // (data-type: js.string)
    val lastName: String? = null,

    // (data-type: js.array, items: {$ref: js.ValidationMessage})
    val lastNameValidationMessages: ArrayList<ValidationMessage>? = null,

    // (data-type: js.string)
    val loyaltyCard: String? = null,

    // (data-type: js.array, items: {$ref: js.ValidationMessage})
    val loyaltyCardValidationMessages: ArrayList<ValidationMessage>? = null,

    // (data-type: com.quaderio.android.model.v3.TripPassengerMandatoryFields)
    val mandatoryFields: TripPassengerMandatoryFields? = null) {

    /**
     * Constant names match the enum values listed on passengerType; ordinal and compareTo follow
     * this declaration order.
     */
    enum class PassengerType {
        ADULT, CHILD, INFANT
    }
}

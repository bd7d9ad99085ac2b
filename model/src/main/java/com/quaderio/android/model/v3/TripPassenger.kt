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
    val birthDate: ArrayList<Int>?,

    // (data-type: js.array, items: {$ref: js.ValidationMessage})
    val birthDateValidationMessages: ArrayList<ValidationMessage>?,

    // (data-type: js.number)
    val bookingLoyaltyPoints: BigDecimal?,

    // (data-type: js.string)
    val firstName: String?,

    // (data-type: js.array, items: {$ref: js.ValidationMessage})
    val firstNameValidationMessages: ArrayList<ValidationMessage>?,

    // (data-type: js.string)
    val id: String?,

    // (data-type: js.string)
    val lastName: String?,

    // (data-type: js.array, items: {$ref: js.ValidationMessage})
    val lastNameValidationMessages: ArrayList<ValidationMessage>?,

    // (data-type: js.string)
    val loyaltyCard: String?,

    // (data-type: js.array, items: {$ref: js.ValidationMessage})
    val loyaltyCardValidationMessages: ArrayList<ValidationMessage>?,

    // (data-type: com.quaderio.android.model.v3.TripPassengerMandatoryFields)
    val mandatoryFields: TripPassengerMandatoryFields?) {

    /**
     * Constant names match the enum values listed on passengerType; ordinal and compareTo follow
     * this declaration order.
     */
    enum class PassengerType {
        ADULT, CHILD, INFANT
    }
}

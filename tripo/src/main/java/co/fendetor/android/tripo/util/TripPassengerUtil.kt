/*
 * Validation and display helpers for booking passengers. Birth-date checks go through isAgeValid,
 * which compares against limits counted back from the current moment. isValid combines the birth
 * date, names and loyalty card with the model's own validation message lists, and
 * isAccountOwnerValid adds contact checks on top. Mandatory flags come from mandatoryFields and
 * default to false when it is absent. toInsertDataContainer builds a list row whose title, label
 * and colors depend on whether both names are set and on the row index.
 */
package co.fendetor.android.tripo.util

import android.content.Context

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.TripBookingPassengerType
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.sealedclassadapter.InsertDataContainer

import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.v3.TripPassenger
import com.quaderio.android.model.v3.TripPassengerMandatoryFields

import java.util.Calendar

/**
 * Each limit is the current moment with only its year moved back, so day and time of day match
 * now. With current year Y, ADULT needs a birth date before now set to year Y−12 and not in the
 * future. CHILD needs one strictly after that same instant and strictly before now set to year
 * Y−4. Any other type yields false.
 */
fun TripPassenger.PassengerType.isAgeValid(birthDate: Calendar): Boolean {

    val adultLimit = Calendar.getInstance()
    adultLimit.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - 12)

    val childLowerLimit = Calendar.getInstance()
    childLowerLimit.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - 12)
    val childUpperLimit = Calendar.getInstance()
    childUpperLimit.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - 4)

    when (this) {
        // Caso adulto
        TripPassenger.PassengerType.ADULT -> {
            if (birthDate.before(adultLimit) && (!(birthDate.after(Calendar.getInstance()))))
                return true
        }
        // Caso bambino
        TripPassenger.PassengerType.CHILD -> {
            if (
                (birthDate.after(childLowerLimit)) &&
                (birthDate.before(childUpperLimit)) &&
                (!(birthDate.after(Calendar.getInstance())))
            ) return true
        }
        // Per gli infant non si usa
        else -> {}
    }

    return false

}

/**
 * A name passes when it is present or not mandatory, and every validation message list must be
 * null or empty.
 */
fun TripPassenger.isValid(): Boolean {
    return (
            isBirthDateValid() &&
            birthDateValidationMessages.isNullOrEmpty() &&
            ((!isFirstNameNotValid()) || (!isFirstNameMandatory())) &&
            firstNameValidationMessages.isNullOrEmpty() &&
            ((!isLastNameNotValid()) || (!isLastNameMandatory())) &&
            lastNameValidationMessages.isNullOrEmpty() &&
            isLoyaltyCardValid() &&
            loyaltyCardValidationMessages.isNullOrEmpty()
        )
}

/**
 * With mandatory false, only isValid counts. With mandatory true, both names are required, along
 * with a non-empty email that passes isValidateEmail and a non-empty phone. An empty email fails
 * through the else branch.
 */
fun TripPassenger.isAccountOwnerValid(email: String?, phone: String?, mandatory: Boolean): Boolean {
    if (!isValid()) return false
    if (!isFirstNameValid() && mandatory) return false
    if (!isLastNameValid() &&  mandatory) return false
    if (!email.isNullOrEmpty() && mandatory) {
        if (!email.isValidateEmail()) return false
    } else if (mandatory) return false
    if (phone.isNullOrEmpty() && mandatory) return false

    return true
}

fun TripPassenger.isBirthDateMandatory(): Boolean {
    // A missing mandatoryFields object makes every field optional.
    return mandatoryFields?.birthDateMandatory ?: false
}

fun TripPassenger.isFirstNameMandatory(): Boolean {
    return mandatoryFields?.firstNameMandatory ?: false
}

fun TripPassenger.isLastNameMandatory(): Boolean {
    return mandatoryFields?.lastNameMandatory ?: false
}

fun TripPassenger.isLoyaltyCardMandatory(): Boolean {
    return mandatoryFields?.loyaltyCardMandatory ?: false
}

/**
 * The age rule applies when the birth date converts to a calendar. With no date, or one that does
 * not convert, the result is true only if the birth date is not mandatory.
 */
fun TripPassenger.isBirthDateValid(): Boolean {
    var isValid: Boolean? = null
    if (this.birthDate != null) {
        val calendar = this.birthDate!!.toCalendar()
        if (calendar != null) {
            isValid = this.passengerType.isAgeValid(calendar)
        }
    }
    return isValid ?: !(this.isBirthDateMandatory())
}

fun TripPassenger.isFirstNameValid(): Boolean {
    return !this.firstName.isNullOrEmpty()
}

fun TripPassenger.isFirstNameNotValid(): Boolean {
    return this.firstName.isNullOrEmpty()
}

fun TripPassenger.isLastNameValid(): Boolean {
    return !this.lastName.isNullOrEmpty()
}

fun TripPassenger.isLastNameNotValid(): Boolean {
    return this.lastName.isNullOrEmpty()
}

/**
 * Only a null or empty card on a mandatory field fails; the card content itself is not checked.
 */
fun TripPassenger.isLoyaltyCardValid(): Boolean {
    if (this.isLoyaltyCardMandatory()) {
        if (this.loyaltyCard.isNullOrEmpty()) return false
    }
    return true
}

fun TripPassenger.getPassengerImageId() = when (passengerType) {
    TripPassenger.PassengerType.ADULT -> R.drawable.ic_passenger
    TripPassenger.PassengerType.CHILD -> R.drawable.ic_passenger_kid
    TripPassenger.PassengerType.INFANT -> R.drawable.ic_stroller
}

fun TripPassenger.toInsertDataContainer(
    context: Context,
    index: Int,
    forceMandatory: Boolean,
    provider: TripoProvider
): InsertDataContainer {
    // Row 0 is labelled as the owner. Other rows get the provider-specific label of the passenger
    // type, requested for a list size of 1.
    return InsertDataContainer(
        when {
            // The name checks test only for null, so empty strings still count as set and produce
            // the joined-name title.
            this.firstName != null && this.lastName != null -> {
                context.getString(R.string.tripo_two_strings_simple, this.firstName.toString(), this.lastName)
            }
            // With a name missing, the prompt depends on whether both names are required or forced
            // by forceMandatory.
            checkIfAllFieldsAreMandatory(this.mandatoryFields, forceMandatory) -> context.getString(R.string.tripo_insert_data)
            else -> context.getString(R.string.tripo_insert_data_optional)
        },

        if (this.firstName != null && this.lastName != null) {
            R.style.Title_Uma
        } else {
            R.style.Title_Uma
        },

        if (index != 0)
            this.toTripBookingPassengerType().resolveLabelStringsByProvider(
                context = context,
                listSize = 1,
                provider = provider
            )
        else context.getString(R.string.tripo_owner),

        this.getPassengerImageId(),


        if (this.firstName != null && this.lastName != null) {
            // The primary color is used when both names are non-null, otherwise dsColorUto. The
            // indicator drawable and its color are the same in both cases.
            context.getColorIdFromAttr(R.attr.dsColorPrimary)
        } else {
            context.getColorIdFromAttr(R.attr.dsColorUto)
        },

        R.drawable.ds_ic_indicator_b,

        if (this.firstName != null && this.lastName != null) {
            context.getColorIdFromAttr(R.attr.dsColorUghina)
        } else {
            context.getColorIdFromAttr(R.attr.dsColorUghina)
        }

    )
}

fun TripPassenger.toTripBookingPassengerType(): TripBookingPassengerType {
    return this.passengerType.getTripBookingTypeFromTripPassengerType()
}

/**
 * Maps each model type to a new instance of the matching booking type.
 */
fun TripPassenger.PassengerType.getTripBookingTypeFromTripPassengerType() = when (this) {
    TripPassenger.PassengerType.ADULT -> TripBookingPassengerType.Adult()
    TripPassenger.PassengerType.CHILD -> TripBookingPassengerType.Child()
    TripPassenger.PassengerType.INFANT -> TripBookingPassengerType.Infant()
}

/**
 * forceMandatory true always gives true; false or null defers to whether fields exist with both
 * name flags true. For example, forceMandatory null with firstNameMandatory true and
 * lastNameMandatory null gives false.
 */
internal fun checkIfAllFieldsAreMandatory(fields: TripPassengerMandatoryFields?, forceMandatory: Boolean?): Boolean {
    val allMandatory = fields != null &&
            fields.firstNameMandatory == true &&
            fields.lastNameMandatory == true
    return forceMandatory?.let { it || allMandatory } ?: allMandatory
}

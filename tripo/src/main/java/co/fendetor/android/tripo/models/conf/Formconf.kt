/*
 * Immutable set of Boolean flags with no defaults, so every one must be passed.
 */
package co.fendetor.android.tripo.models.conf

data class Formconf(
        val areBookingContactsMandatory: Boolean,
        val showAllPassengersForm: Boolean,
        val showInvoiceForm: Boolean,
        val showPassengerBirthDateForm: Boolean,
        val showPassengerLoyaltyCardForm: Boolean
)

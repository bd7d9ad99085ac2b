/*
 * Models each field of an invoice profile form as an immutable value, with one data class per
 * field and the same seven properties on every subtype, each with its own defaults for mandatory
 * flag, input kind, hint resource and id. getValueForType reads the matching property from an
 * InvoiceProfile to prefill a field. The set methods return a changed copy, so a field's state is
 * updated by replacing the instance, never by mutating it. Because the class is sealed, every when
 * below is exhaustive, and a new subtype must get a branch in each of them or the code will not
 * compile.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import androidx.annotation.StringRes
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.common.invoice.InvoiceFieldInputType
import com.quaderio.android.model.v3.InvoiceProfile

sealed class InvoiceFieldType {
    /**
     * Defaults to true on every subtype except Pec and Code, which default to false.
     */
    abstract val isMandatory: Boolean
    /**
     * Defaults to Number for Piva, StreetNumber and ZipCode, and to Letter for every other
     * subtype.
     */
    abstract val fieldType: InvoiceFieldInputType
    /**
     * Holds an Android string resource id, not text, and the annotation lets lint check that
     * callers pass one.
     */
    @get:StringRes
    abstract val hintId: Int
    /**
     * Starts empty and changes only through setValueField, which returns a new instance.
     */
    abstract val value: String
    /**
     * Starts empty and is replaced through setErrorField; nothing in this class computes it.
     */
    abstract val error: String
    /**
     * Each subtype defaults this to its own class name, for example ZipCode gives "ZipCode". A
     * caller can pass another value, so uniqueness is not enforced here.
     */
    abstract val id: String
    /**
     * Starts false and is toggled through setFieldFocused.
     */
    abstract val isFocused: Boolean

    /**
     * Looks up the profile property that matches the subtype and ignores this field's own value.
     * The ?. chains give null when the profile is null, or when the address is null for address
     * fields, and the elvis at the end turns that null into "". For example, City with a profile
     * whose address is null returns "".
     */
    fun getValueForType(profile: InvoiceProfile?): String {
        // Used as an expression over a sealed type, so it needs no else branch, and the compiler
        // rejects it if any subtype is left out.
        return when (this) {
            is ProfileName -> profile?.invoiceProfileName
            is Piva -> profile?.vatNumber
            is FiscalCode -> profile?.fiscalCode
            is Name -> profile?.firstName
            is BusinessName -> profile?.businessName
            is Surname -> profile?.lastName
            is City -> profile?.address?.city
            is Country -> profile?.address?.country
            is Province -> profile?.address?.province
            is Street -> profile?.address?.street
            is StreetNumber -> profile?.address?.streetNumber
            is ZipCode -> profile?.address?.zip
            is Pec -> profile?.certifiedMail
            is Code -> profile?.recipientCode
        } ?: ""
    }


    /**
     * Mandatory text field whose id defaults to "ProfileName"; it is filled from
     * invoiceProfileName.
     */
    data class ProfileName(
        override val isMandatory: Boolean = true,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Letter,
        @StringRes override val hintId: Int = R.string.tripo_piva_profile_name_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "ProfileName",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Number-input field, mandatory by default, filled from vatNumber.
     */
    data class Piva(
        override val isMandatory: Boolean = true,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Number,
        @StringRes override val hintId: Int = R.string.tripo_piva_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "Piva",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Letter-input mandatory field, filled from fiscalCode.
     */
    data class FiscalCode(
        override val isMandatory: Boolean = true,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Letter,
        @StringRes override val hintId: Int = R.string.tripo_fiscal_code,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "FiscalCode",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Filled from firstName and uses the name label as its hint.
     */
    data class Name(
        override val isMandatory: Boolean = true,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Letter,
        @StringRes override val hintId: Int = R.string.tripo_name_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "Name",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Filled from businessName; its default hint is the same resource as Name's.
     */
    data class BusinessName(
        override val isMandatory: Boolean = true,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Letter,
        @StringRes override val hintId: Int = R.string.tripo_name_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "BusinessName",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Filled from lastName.
     */
    data class Surname(
        override val isMandatory: Boolean = true,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Letter,
        @StringRes override val hintId: Int = R.string.tripo_surname_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "Surname",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Filled from address.city, so a profile without an address leaves it empty.
     */
    data class City(
        override val isMandatory: Boolean = true,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Letter,
        @StringRes override val hintId: Int = R.string.tripo_city_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "City",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Filled from address.country.
     */
    data class Country(
        override val isMandatory: Boolean = true,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Letter,
        @StringRes override val hintId: Int = R.string.tripo_country_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "Country",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Filled from address.province.
     */
    data class Province(
        override val isMandatory: Boolean = true,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Letter,
        @StringRes override val hintId: Int = R.string.tripo_province_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "Province",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Filled from address.street and uses the address label as its hint.
     */
    data class Street(
        override val isMandatory: Boolean = true,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Letter,
        @StringRes override val hintId: Int = R.string.tripo_address_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "Street",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Number-input field filled from address.streetNumber.
     */
    data class StreetNumber(
        override val isMandatory: Boolean = true,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Number,
        @StringRes override val hintId: Int = R.string.tripo_number_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "StreetNumber",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Number-input field filled from address.zip, with the cap label as its hint.
     */
    data class ZipCode(
        override val isMandatory: Boolean = true,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Number,
        @StringRes override val hintId: Int = R.string.tripo_cap_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "ZipCode",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Optional by default and filled from certifiedMail.
     */
    data class Pec(
        override val isMandatory: Boolean = false,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Letter,
        @StringRes override val hintId: Int = R.string.tripo_pec_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "Pec",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Optional by default and filled from recipientCode.
     */
    data class Code(
        override val isMandatory: Boolean = false,
        override val fieldType: InvoiceFieldInputType = InvoiceFieldInputType.Letter,
        @StringRes override val hintId: Int = R.string.tripo_code_label,
        override val value: String = "",
        override val error: String = "",
        override val id: String = "Code",
        override val isFocused: Boolean = false
    ) : InvoiceFieldType()

    /**
     * Every branch returns the receiver itself, so the result is the same instance and no copy is
     * made.
     */
    fun getTypeFromInvoiceFieldType(): InvoiceFieldType {
        return when (this) {
            is ProfileName, is Piva, is FiscalCode, is Name, is BusinessName, is Surname, is City,
            is Country, is Province, is Street, is StreetNumber, is ZipCode, is Pec, is Code -> this
        }
    }

    /**
     * The sealed parent has no copy method, so each branch calls the generated copy of its own
     * subtype, and the return type is inferred as InvoiceFieldType. Only error changes, while id,
     * value and focus carry over. For example, a Piva with value "123" and error "x" becomes a new
     * Piva with value "123" and error "x".
     */
    fun setErrorField(error: String) = when (this) {
        is ProfileName -> copy(error = error)
        is Piva -> copy(error = error)
        is FiscalCode -> copy(error = error)
        is Name -> copy(error = error)
        is BusinessName -> copy(error = error)
        is Surname -> copy(error = error)
        is City -> copy(error = error)
        is Country -> copy(error = error)
        is Province -> copy(error = error)
        is Street -> copy(error = error)
        is StreetNumber -> copy(error = error)
        is ZipCode -> copy(error = error)
        is Pec -> copy(error = error)
        is Code -> copy(error = error)
    }

    /**
     * Replaces only value and keeps error as it was, so a stale error stays on the field until
     * setErrorField is called.
     */
    fun setValueField(value: String) = when (this) {
        is ProfileName -> copy(value = value)
        is Piva -> copy(value = value)
        is FiscalCode -> copy(value = value)
        is Name -> copy(value = value)
        is BusinessName -> copy(value = value)
        is Surname -> copy(value = value)
        is City -> copy(value = value)
        is Country -> copy(value = value)
        is Province -> copy(value = value)
        is Street -> copy(value = value)
        is StreetNumber -> copy(value = value)
        is ZipCode -> copy(value = value)
        is Pec -> copy(value = value)
        is Code -> copy(value = value)
    }

    /**
     * Changes only isFocused. When one field gains focus, any other field that should lose it must
     * get its own call with false.
     */
    fun setFieldFocused(focused: Boolean) = when (this) {
        is ProfileName -> copy(isFocused = focused)
        is Piva -> copy(isFocused = focused)
        is FiscalCode -> copy(isFocused = focused)
        is Name -> copy(isFocused = focused)
        is BusinessName -> copy(isFocused = focused)
        is Surname -> copy(isFocused = focused)
        is City -> copy(isFocused = focused)
        is Country -> copy(isFocused = focused)
        is Province -> copy(isFocused = focused)
        is Street -> copy(isFocused = focused)
        is StreetNumber -> copy(isFocused = focused)
        is ZipCode -> copy(isFocused = focused)
        is Pec -> copy(isFocused = focused)
        is Code -> copy(isFocused = focused)
    }

}

/*
 * Holds nullable license fields, reports whether all are filled, and turns the three date strings
 * into Long via convertStringDateToLong with a per-field pattern; a null date returns null
 * unparsed.
 */
package co.fendetor.android.urbiscan.model

import co.fendetor.android.urbiscan.utils.convertStringDateToLong
import java.io.Serializable

data class DrivingLicenseData(
    var firstName: String? = null,
    var lastName: String? = null,
    var birthDate: String? = null,
    var birthCity: String? = null,
    var issuingDate: String? = null,
    var expiryDate: String? = null,
    var issuingOrganization: String? = null,
    var idLicense: String? = null
) : Serializable {
    /**
     * Empty strings still pass, because only null counts as missing.
     */
    fun isValid(): Boolean {
        return firstName != null && lastName != null && birthDate != null && birthCity != null && issuingDate != null && expiryDate != null && issuingOrganization != null && idLicense != null
    }

    /**
     * The birth date pattern takes a two-digit year, such as "05/03/91", while issuing and expiry
     * expect "05/03/1991".
     */
    fun getBirthDateLong(): Long? = birthDate?.convertStringDateToLong("dd/MM/yy")

    fun getIssuingDateLong(): Long? = issuingDate?.convertStringDateToLong("dd/MM/yyyy")

    fun getExpiryDateLong(): Long? = expiryDate?.convertStringDateToLong("dd/MM/yyyy")
}

package co.fendetor.android.urbiscan.model

import java.io.Serializable

/**
 * A holder's personal and document data, as scanned or typed into the subscription forms.
 */
data class ScannedData(
    var name: String? = null,
    var surname: String? = null,
    var birthDate: String? = null,
    var birthDateLong: Long? = null,
    var birthPlace: String? = null,
    var gender: String? = null,
    var nationality: String? = null,
    var fiscalCode: String? = null,
    var docType: String? = null,
    var docNumber: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null,
    var address: PermanentAddress? = null,
    var houseNumber: String? = null,
    var cap: String? = null,
    var domStreet: String? = null,
    var domHouseNumber: String? = null,
    var domCity: String? = null,
    var domProvince: String? = null,
    var domCap: String? = null
) : Serializable

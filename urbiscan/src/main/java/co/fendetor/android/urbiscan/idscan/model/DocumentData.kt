/*
 * Holds the fields read from a scanned identity document in a type the app owns, so callers get
 * document data without depending on the SDK's NetverifyDocumentData class. Every property is
 * nullable and defaults to null, so an instance can be built from any subset of fields. As a data
 * class, it gets equality, copy and toString from all its constructor properties.
 */
package co.fendetor.android.urbiscan.idscan.model

import com.ixrerex.nv.NetverifyImageData
import com.ixrerex.nv.NetverifyMrzData
import com.ixrerex.nv.data.document.NVDocumentType
import com.ixrerex.nv.enums.NVExtractionMethod
import com.ixrerex.nv.enums.NVGender

import java.util.Date

/**
 * mrzData is declared var, so it is the only property that can be reassigned after construction.
 */
data class DocumentData(
    var mrzData: NetverifyMrzData? = null,
    val selectedCountry: String? = null,
    val selectedDocumentType: NVDocumentType? = null,
    val idNumber: String? = null,
    val personalNumber: String? = null,
    val issuingDate: Date? = null,
    val expiryDate: Date? = null,
    val issuingCountry: String? = null,
    val lastName: String? = null,
    val firstName: String? = null,
    val nameSuffix: String? = null,
    val dob: Date? = null,
    val gender: NVGender? = null,
    val originatingCountry: String? = null,
    val addressLine: String? = null,
    val city: String? = null,
    val subdivision: String? = null,
    val postCode: String? = null,
    val optData1: String? = null,
    val optData2: String? = null,
    val placeOfBirth: String? = null,
    val extractionMethod: NVExtractionMethod? = null,
    val imageData: NetverifyImageData? = null
)

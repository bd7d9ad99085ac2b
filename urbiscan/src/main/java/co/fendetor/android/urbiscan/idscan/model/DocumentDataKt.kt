@file:JvmName("DocumentDataKt")

package co.fendetor.android.urbiscan.idscan.model

import com.ixrerex.nv.NetverifyDocumentData

/**
 * Only two fields are renamed: optionalData1 becomes optData1 and optionalData2 becomes optData2.
 * Every other field keeps its SDK name, and null values pass through as they are.
 */
fun NetverifyDocumentData.toDocumentData() : DocumentData {
    return DocumentData(
        mrzData = this.mrzData,
        selectedCountry = this.selectedCountry,
        selectedDocumentType = this.selectedDocumentType,
        idNumber = this.idNumber,
        personalNumber = this.personalNumber,
        issuingDate = this.issuingDate,
        expiryDate = this.expiryDate,
        issuingCountry = this.issuingCountry,
        lastName = this.lastName,
        firstName = this.firstName,
        nameSuffix = this.nameSuffix,
        dob = this.dob,
        gender = this.gender,
        originatingCountry = this.originatingCountry,
        addressLine = this.addressLine,
        city = this.city,
        subdivision = this.subdivision,
        postCode = this.postCode,
        optData1 = this.optionalData1,
        optData2 = this.optionalData2,
        placeOfBirth = this.placeOfBirth,
        extractionMethod = this.extractionMethod,
        imageData = this.imageData
    )
}

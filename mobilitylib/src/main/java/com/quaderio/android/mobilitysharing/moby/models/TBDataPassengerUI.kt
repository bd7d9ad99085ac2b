/*
 * Wraps one passenger's form data as a mutable item of passenger type. The age band picks the
 * localized role text, and routeMandatoryDoc decides whether a document number must be present.
 */
package com.quaderio.android.mobilitysharing.moby.models

import android.content.Context

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.model.v3.Nationality

data class TBDataPassengerUI(
    var id: Int? = null,
    var assistance: Boolean? = null,
    var birthDate: ArrayList<Int>? = null,
    var birthPlace: String? = null,
    var documentNumber: String? = null,
    var documentType: String? = null,
    var gender: String? = null,
    var name: String? = null,
    var nationality: Nationality? = null,
    var surname: String? = null,
    var type: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var corporateId: String? = null,
    var isReturn: Boolean = false,
    var age: TBPassengerAgeUI = TBPassengerAgeUI.ADULT,
    var routeMandatoryDoc: String = "N"
) : TBDataItemUI(TBDataItemTypeUI.PASSENGER) {
    fun getRole(context: Context): String {
        return when (age) {
            TBPassengerAgeUI.NEWBORN -> context.getString(R.string.moby_newborn)
            TBPassengerAgeUI.INFANT -> context.getString(R.string.moby_infant)
            TBPassengerAgeUI.CHILD -> context.getString(R.string.moby_child)
            TBPassengerAgeUI.ADULT -> context.getString(R.string.moby_adult)
        }
    }

    override fun isDocumentNumberRequiredAndFilled(): Boolean {
        // With "N", no number is needed. With "TUTTI", every passenger needs a non-blank number.
        // With "EXTRA_UE", the nationality decides. Any other code fails the check.
        return when (routeMandatoryDoc) {
            "N" -> true
            "TUTTI" -> !this.documentNumber.isNullOrBlank()
            "EXTRA_UE" -> {
                // A missing nationality, or an extraUe other than "Y" or "N", gives false, so the
                // check fails until nationality is set.
                when (this.nationality?.extraUe) {
                    "Y" -> !this.documentNumber.isNullOrBlank()
                    "N" -> true
                    else -> false
                }
            }
            else -> false
        }
    }

    /**
     * Only null is tested, so empty strings count as filled. id, documentNumber, contacts and type
     * are not checked.
     */
    override fun isComplete(): Boolean =
        this.name != null && this.surname != null && this.birthDate != null && this.birthPlace != null && this.nationality != null && this.gender != null
}

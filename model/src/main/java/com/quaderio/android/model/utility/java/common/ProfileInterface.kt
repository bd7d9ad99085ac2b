package com.quaderio.android.model.utility.java.common

/**
 * Only getters are declared here. The birth date is a long, not a date object.
 */
interface ProfileInterface {

    val name: String?

    val surname: String?

    val birthCity: String?

    val gender: String?

    val email: String?

    val birthDate: Long

    val userId: String?

    val mobileNum: String?

    val fiscalCode: String?

    val maskedCustomerCode: String?
}

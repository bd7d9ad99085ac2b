/*
 * Holds a user's registration details as one mutable record; every field is nullable and defaults
 * to null, so an instance can start empty and be filled in piece by piece. Java serialization of
 * it also requires the nested field types to be serializable.
 */
package com.quaderio.android.model.v3

import com.quaderio.android.model.v3enum.Provider
import java.io.Serializable

data class RegistrationInfo(
    var address: Address? = null,
    var birthCity: String? = null,
    var birthCountry: String? = null,
    var birthDate: ArrayList<Int>? = null,
    var birthProvince: String? = null,
    var bonusMinutes: Int? = null,
    var deviceId: String? = null,
    var discountPercentage: Int? = null,
    var drivingLicense: DrivingLicense? = null,
    var email: String? = null,
    var firstName: String? = null,
    var fiscalCode: String? = null,
    var gender: Gender? = null,
    var id: Int? = null,
    var identification: Identification? = null,
    var lastName: String? = null,
    var password: String? = null,
    var paymentMode: PaymentMode? = null,
    var phone: String? = null,
    var pin: String? = null,
    var provider: Provider? = null,
    var referralCode: String? = null,
    var title: String? = null,
    var userId: Long? = null,
    var username: String? = null
) : Serializable {

    /**
     * Short and long forms exist as separate constants, so M and male never compare equal.
     */
    enum class Gender {

        M,

        F,

        male,

        female,

        non_binary
    }
}

/*
 * Holds a user's profile as mutable, nullable properties, most of which override ProfileInterface
 * members. It is Serializable, so the whole object can be passed or stored in one piece. Extra
 * data lives in a separate UserExtra that callers can have created on demand.
 */
package com.quaderio.android.model.urbipay

import com.quaderio.android.model.v3.Address
import com.quaderio.android.model.utility.java.common.ProfileInterface
import com.quaderio.android.model.utility.java.model.data.PreferenceModel
import java.io.Serializable

/**
 * userId defaults to "1" and birthDate to 0, so an instance built with no arguments is not all
 * nulls.
 */
open class UserMobility(
    override var userId: String? = "1",
    var address: Address? = null,
    open var username: String? = null,
    override var email: String? = null,
    override var surname: String? = null,
    override var name: String? = null,
    open var businessName: String? = null,
    override var mobileNum: String? = null,
    override var birthCity: String? = null,
    open var birthCountry: String? = null,
    override var birthDate: Long = 0,
    override var gender: String? = null,
    open var authKey: String? = null,
    override var maskedCustomerCode: String? = null,
    override var fiscalCode: String? = null
) : PreferenceModel, ProfileInterface, Serializable {

    var userExtra: UserExtra? = null

    // Creates and keeps the extra data on first access
    val userExtraIfNull: UserExtra
        get() {
            // Later reads return this same instance, so changes made to it persist on the user.
            if (userExtra == null) {
                userExtra = UserExtra()
            }
            return userExtra!!
        }

    override fun toString(): String {
        // authKey, maskedCustomerCode, fiscalCode and userExtra are left out of this text.
        return "UserMobility(userId='$userId', username=$username, email=$email, surname=$surname, name=$name, businessName=$businessName, mobileNum=$mobileNum, birthCity=$birthCity, birthCountry=$birthCountry, birthDate=$birthDate, gender=$gender, address=$address"
    }
}

package com.quaderio.android.model

import com.quaderio.android.model.urbipay.UserExtra

/**
 * The legacy user's places (home, work, favourites): UserExtra under its older accessor names.
 */
class UserInformation : UserExtra() {
    fun getWorkIdAddess(): String? = workIdAddress

    fun setWorkIdAddess(idAddress: String?) {
        workIdAddress = idAddress
    }
}

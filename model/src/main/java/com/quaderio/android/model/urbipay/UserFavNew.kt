/*
 * Favourite-place entry pairing a key with a location; equality compares key only.
 */
package com.quaderio.android.model.urbipay

import com.quaderio.android.model.v3.Location

open class UserFavNew {
    var key:String ?= null

    var value: Location ?= null

    override fun equals(other: Any?): Boolean {
        return if(other is UserFavNew) key == other.key else false
    }
}

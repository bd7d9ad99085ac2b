/*
 * Default method that only logs its full name with a stub warning; it does not resolve or reject
 * the promise it is given.
 */
package com.quaderio.android

import android.app.Activity
import android.util.Log
import com.quaderio.android.util.getCurrentMethodFullName
import com.facebook.react.bridge.Promise

interface Urbiscan {
    fun showDriverLicensingFlow(
        activity: Activity,
        userId: String,
        customerInternalReference: String,
        callbackUrl: String,
        promise: Promise
    ) {
        Log.i("urbi", "${getCurrentMethodFullName(object {}.javaClass)} called on a stub interface!")
    }
}

/*
 * Declares the search contract with default bodies for implementations to override. Each default
 * logs a line naming a marker class. The two open methods also reject their promise with
 * NotImplementedError, so a caller gets an error instead of waiting.
 */
package com.quaderio.android

import android.app.Activity
import android.app.Application
import android.util.Log
import com.quaderio.android.model.utility.java.sharedata.ShareDataMobility
import com.quaderio.android.util.getCurrentMethodFullName
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap

interface Search {
    fun initLib(
        app: Application,
        isProd: Boolean,
        mobilitySharefDataMobility: ShareDataMobility? = null
    ) {
        // The marker class given to getCurrentMethodFullName chooses which method name appears in
        // the log text.
        Log.i(
            "urbi",
            getCurrentMethodFullName(SearchInitLib::class.java) + " called on a stub interface!"
        )
    }

    fun openSearch(
        activity: Activity,
        clientConf: ReadableMap,
        map: ReadableMap?,
        promise: Promise
    ) {
        Log.i(
            "urbi",
            getCurrentMethodFullName(SearchOpenSearch::class.java) + " called on a stub interface!"
        )
        promise.reject(
            NotImplementedError()
        )
    }

    fun openSearchPlace(
        activity: Activity,
        map: ReadableMap?,
        extra: String?,
        promise: Promise
    ) {
        Log.i(
            "urbi",
            getCurrentMethodFullName(SearchOpenSearchPlace::class.java) + " called on a stub interface!"
        )
        promise.reject(
            NotImplementedError()
        )
    }
}

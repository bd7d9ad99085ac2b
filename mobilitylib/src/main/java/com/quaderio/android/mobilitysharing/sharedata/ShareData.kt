/*
 * Holds one lazily created ShareData instance and a shared, nullable ShareDataMobility slot;
 * logout resets that slot, then calls ShareDataBase.clearAll.
 */
package com.quaderio.android.mobilitysharing.sharedata

import com.quaderio.android.core.network.shareData.ShareDataBase
import com.quaderio.android.model.utility.java.sharedata.ShareDataMobility

class ShareData private constructor() : ShareDataBase() {

    private object Holder {
        val INSTANCE = ShareData()
    }

    companion object {
        val instance: ShareData by lazy { Holder.INSTANCE }

        var shareDataMobility: ShareDataMobility? = null

        fun logout() {
            clear()
            ShareDataBase.clearAll()
        }

        fun clear() {
            // Does nothing when no ShareDataMobility is set; otherwise its location becomes null
            // and its time 0L.
            shareDataMobility?.run {
                setCurrentLocation(null)
                setTime(0L)
                clear()
            }
        }
    }
}

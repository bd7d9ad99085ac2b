/*
 * Extends a base receiver whose onReceive does nothing. It forwards the intent's extras to the
 * registered listener only when the broadcast's code extra equals the OK value. All other
 * broadcasts are received but not forwarded.
 */
package com.quaderio.android.model.utility.java.receivers

import android.content.Context
import android.content.Intent
import com.quaderio.android.model.utility.java.Helper

/**
 * Broadcast receiver used to receive updates from asynchronous tasks.
 */
class MobilitySharingUpdateBroadcastReceiver : MobilityUpdateBroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        Helper.traceD("MobilitySharingUpdateBroadcastReciever", "onReceive", false)

        // A null intent gives a null result. A missing code extra defaults to 0, which never
        // matches 2, so both cases are ignored.
        val result = intent?.getIntExtra(CODE_PARAM, 0)
        if (result != null && result == RIDE_BOOKE_SERVICE_RESPONSE_OK) {
            if (listener != null && intent?.extras != null) {
                listener?.manageResponse(intent?.extras!!)
            }
        }
    }

    companion object {
        const val MOBILITYSHARING_UPDATE_BROADCASTRECIEVER =
            "com.quaderio.android.model.utility_mobilitysharingupdatebroadcastreciever"
        const val MOBILITYSHARING_UPDATE_RIDE_BROADCASTRECIEVER =
            "com.quaderio.android.model.utility_mobilitysharing_update_ride_broadcastreciever"
        const val CODE_PARAM = "MobilitySharingUpdateBroadcastReciever_EXTRA_PARAM2"

        const val RIDE_BOOKE_SERVICE_RESPONSE_OK = 2

    }

    /**
     * This is set by whoever registers the receiver. While it is null, incoming broadcasts are
     * dropped.
     */
    var listener: MobilityUpdateReceiverInterface?=null

}

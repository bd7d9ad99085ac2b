package com.quaderio.android.model.utility.java.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Broadcast receiver used to receive updates from asynchronous tasks of MobilitySharing
 */
open class MobilityUpdateBroadcastReceiver : BroadcastReceiver() {
    /**
     * Does nothing, so subclasses calling super add no side effect.
     */
    override fun onReceive(context: Context?, intent: Intent?) {

    }

    companion object {
        val LOG_TAG = MobilityUpdateBroadcastReceiver::class.java.canonicalName
    }

    /**
     * Called with the received broadcast's extras Bundle, never with null.
     */
    interface MobilityUpdateReceiverInterface{
        //response manager
        fun manageResponse(extras: Bundle)
    }

}

package com.quaderio.android.core.config.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Keeps track of whether the device has a network connection (CONNECTIVITY_ACTION broadcasts).
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static boolean isConnected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        isConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
    }
}

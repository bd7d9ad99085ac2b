package com.quaderio.android.model;

import android.os.Build;

import com.quaderio.android.model.info.Model;

/**
 * Describes the device the app runs on, as the backend wants it in the request signature.
 */
public final class DeviceModel {

    private DeviceModel() {
    }

    public static Model getDeviceModel() {
        return new Model(Build.VERSION.SDK_INT, Build.MODEL, Build.MANUFACTURER, Build.VERSION.RELEASE);
    }
}

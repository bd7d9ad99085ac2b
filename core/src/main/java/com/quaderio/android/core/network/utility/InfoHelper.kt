/*
 * Builds the Info that describes this device and app, putting the OS level, manufacturer and
 * model, brand and OS release into a Model and adding a device id, the default locale's language
 * and app values that fall back to string resources when not given.
 */
package com.quaderio.android.core.network.utility

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.quaderio.android.core.R
import com.quaderio.android.model.info.Info
import com.quaderio.android.model.info.Model
import com.quaderio.android.model.v3.Location
import java.util.Locale

object InfoHelper {

    fun createInfo(
        context: Context,
        instanceId: String,
        appId: String? = null,
        appVersion: Int? = null,
        location: Location? = null
    ): Info {
        val versionCode = Build.VERSION.SDK_INT
        // Manufacturer and model are joined with one space and go into the model field, while
        // brand goes into name.
        val manufactures = Build.MANUFACTURER + " " + Build.MODEL
        val brand = Build.BRAND
        val release = Build.VERSION.RELEASE

        val model = Model(
            apiLevel = versionCode,
            model = manufactures,
            name = brand,
            osVersion = release
        )

        // The prefix is "appId_" when an appId is given, else the prefix_deviceid resource,
        // followed by ANDROID_ID.
        val deviceId = (if(appId.isNullOrEmpty()) context.getString(R.string.prefix_deviceid) else "${appId}_") +
                Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )

        val lang = Locale.getDefault().language

        // An empty but non-null appId sets app to that empty string while the id prefix comes from
        // the resource; a non-numeric version_for_be gives build 0.
        return Info(
            apiVersion = 20210901,
            app = appId ?: context.getString(R.string.appid),
            build = appVersion ?: (context.getString(R.string.version_for_be).toIntOrNull() ?: 0),
            id = deviceId,
            instanceId = instanceId,
            locale = lang,
            model = model,
            platform = "android",
            location = location
        )
    }
}

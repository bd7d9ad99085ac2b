// Stand-in for the ID-verification SDK (camera plus cloud service), which is not rebuilt:
// the device checks that IdScanSDK makes before a scan.
package com.ixrerex

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import java.io.File

object MobileSDK {
    private val requiredPermissions = arrayOf(Manifest.permission.CAMERA)
    private val suPaths = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")

    @JvmStatic
    fun isRooted(context: Context): Boolean = suPaths.any { File(it).exists() }

    @JvmStatic
    fun getMissingPermissions(context: Context): Array<String> = requiredPermissions
        .filter { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }.toTypedArray()

    @JvmStatic
    fun hasAllRequiredPermissions(context: Context): Boolean = getMissingPermissions(context).isEmpty()
}

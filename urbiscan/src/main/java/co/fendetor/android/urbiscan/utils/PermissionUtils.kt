package co.fendetor.android.urbiscan.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    private const val TAG = "PermissionUtils"
    private const val PERMISSION_REQUESTS = 1

    /** The permissions the app's manifest requests, used when no list is given. */
    private fun requiredPermissions(context: Context): Array<String> =
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions ?: emptyArray()

    private fun missing(context: Context, permissions: Array<String>) =
        permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }

    /** Logs each required permission that is not granted yet. */
    fun check(context: Context) {
        missing(context, requiredPermissions(context)).forEach { Log.i(TAG, "Permission NOT granted: $it") }
    }

    fun allPermissionsGranted(context: Context, permissions: Array<String> = requiredPermissions(context)): Boolean =
        missing(context, permissions).isEmpty()

    /** Asks for the missing ones; the answer arrives in the activity's onRequestPermissionsResult. */
    fun getRuntimePermissions(activity: Activity, permissions: Array<String> = requiredPermissions(activity)) {
        val toAsk = missing(activity, permissions)
        if (toAsk.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, toAsk.toTypedArray(), PERMISSION_REQUESTS)
        }
    }
}

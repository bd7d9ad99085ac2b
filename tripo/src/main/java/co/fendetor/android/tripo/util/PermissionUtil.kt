/*
 * Handles runtime permission requests. requestPermission sends one permission to a fragment or an
 * activity. isPermissionGranted reads the matching entry from the arrays that the system passes to
 * the result callback. showDialogAndRequestPermission first shows an explanation dialog, and its
 * OK button calls requestPermission with request code 100, so a result callback reached that way
 * must check code 100. Cancel has no listener, so pressing it requests nothing.
 */
package co.fendetor.android.tripo.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.util.dialog.createImageAlertDialog

class PermissionUtil {
    companion object {
        fun requestPermission(
            fragment: Fragment?,
            activity: Activity?,
            code: Int,
            permission: String
        ) {
            // The fragment wins when both are given, so the result reaches the fragment's own
            // callback. If both are null, nothing is requested.
            if (fragment != null) {
                fragment.requestPermissions(
                    arrayOf(permission),
                    code
                )
            } else if (activity != null) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(permission),
                    code
                )
            }
        }

        /**
         * Expects parallel arrays as the system delivers them. The first matching name decides the
         * result. An absent permission gives false.
         */
        fun isPermissionGranted(
            grantPermissions: Array<out String>,
            grantResults: IntArray,
            permission: String
        ): Boolean {
            var result = false
            for (i in grantPermissions.indices) {
                if (permission == grantPermissions[i]) {
                    // Index i means the same permission in both arrays. With [CAMERA, LOCATION]
                    // and [GRANTED, DENIED], asking for LOCATION gives false and asking for CAMERA
                    // gives true.
                    result = grantResults[i] == PackageManager.PERMISSION_GRANTED
                    break
                }
            }
            return result
        }

        /**
         * The default arguments let a caller pass only a fragment or only an activity. If both are
         * left null, OK closes the dialog and no request is made.
         */
        fun showDialogAndRequestPermission(
            context: Context,
            permission: String,
            title: String,
            message: String,
            fragment: Fragment? = null,
            activity: Activity? = null
        ) {
            createImageAlertDialog(
                context,
                title,
                message,
                R.drawable.ic_dialogue_notification,
                false,
                context.getString(android.R.string.ok),
                DialogInterface.OnClickListener { _, _ ->
                    requestPermission(fragment, activity, 100, permission)
                },
                context.getString(android.R.string.cancel),
                null
            ).show()
        }
    }
}

package com.quaderio.android.mobilitysharing.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.quaderio.android.mobilitysharing.R

class PermissionUtil {

    companion object {
        const val REQUEST_STORAGE_PERMISSION = 100

        /**
         * Utility method to request accessing permission.
         *
         * @param fragment      the current fragment that ask the permission
         * @param activity      the current activity that ask the permission
         * @param requestCode   the request code for the permission, if request failed or success user receives back the same associated code.
         * @param permission    Android permission system constant.
         */
        fun requestPermission(fragment: Fragment? = null, activity: Activity? = null, requestCode: Int, permission: String) {
            if (fragment != null)
                fragment.requestPermissions(arrayOf(permission), requestCode)
            else if (activity != null)
                ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }

        /**
         * Utility method for checking permission. Checker method which determine if permission is granted or not.
         *
         * @param grantPermissions  it is the array of permissions that contains the one of the permission we are looking for.
         * @param grantResults      the result of entire permission that is accepted or rejected.
         * @param permission        specific permission which we want to be checked.
         * @return true if permission is accepted, false otherwise.
         */
        fun isPermissionGranted(grantPermissions: Array<out String>, grantResults: IntArray, permission: String): Boolean {
            // Returns the result paired with the first entry equal to permission. Empty arrays or
            // no match give false, and grantResults must reach that index. Example: permissions
            // [CAMERA, STORAGE] with results [GRANTED, DENIED] give false for STORAGE.
            val length = grantPermissions.size
            return if (length > 0) {
                var i = 0
                loop@ while (true) {
                    val next = i + 1
                    if (permission == grantPermissions[i]) {
                        return grantResults[i] == PackageManager.PERMISSION_GRANTED
                    }
                    if (next >= length) {
                        break@loop
                    }
                    i = next
                }
                false
            } else
                false
        }

        /**
         * This method will open dialog and request permission.
         *
         * @param context the context of the class
         * @param fragment the fragment of the class
         * @param permission permission we want to ask
         * @param title dialog title
         * @param message dialog text content
         *
         **/
        fun showDialogAndRequestPermission(
            context: Context,
            permission: String,
            title: String,
            message: String,
            fragment: Fragment? = null,
            activity: Activity? = null
        ) {

            val positiveBtnString = context.getString(android.R.string.ok)

            // The request always uses REQUEST_STORAGE_PERMISSION, whatever permission is, so the
            // result handler sees that code for every permission asked here.
            val yesListener = DialogInterface.OnClickListener { _, _ ->
                requestPermission(
                    fragment = fragment, activity = activity, requestCode = REQUEST_STORAGE_PERMISSION,
                    permission = permission
                )
            }
            val negativeBtnString = context.getString(android.R.string.cancel)


            val permissionDialog = DialogUtilsMobility.createImageAlertDialog(
                context = context, title = title, message = message, imageResId = R.drawable.ic_dialogue_notification,
                cancelable = false, positiveTitle = positiveBtnString, positiveListener = yesListener,
                negativeTitle = negativeBtnString, negativeListener = null
            )
            permissionDialog.show()
        }
    }
}

package com.quaderio.android.core.utility;

import android.content.pm.PackageManager;

/**
 * Utils class to check runtime permissions.
 */
public abstract class PermissionUtil {

    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     *
     * @see android.app.Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if(grantResults.length < 1) return false;

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            // The first result that is not granted ends the check.
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}

package com.quaderio.android.core.network.shareData;

import android.location.Location;

/**
 * Data shared by the libraries for the whole session; subclasses add their own.
 */
public class ShareDataBase {

    /** Last known position of the user, or null. */
    public static Location MY_POSITION = null;

    public static void clearAll() {
        MY_POSITION = null;
    }
}

/*
 * Sends messages to Android's Log only while the static enabled flag is set; it is false until
 * setEnabled is called.
 */
package app.util;

import android.util.Log;

/**
 * The SDK's log, switched on by APIProvider from the test_sdk_enabled resource.
 */
public class Logger {
    private static final String TAG = "TicketingSDK";
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(String message) {
        debug(TAG, message);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String tag, String message) {
        // An empty tag falls back to TicketingSDK.
        if (enabled) Log.d(tag.isEmpty() ? TAG : tag, message);
    }

    public static void info(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public static void verbose(String message) {
        if (enabled) Log.v(TAG, message);
    }

    public static void error(String message) {
        // String.valueOf turns a null message into the text "null".
        if (enabled) Log.e(TAG, String.valueOf(message));
    }
}

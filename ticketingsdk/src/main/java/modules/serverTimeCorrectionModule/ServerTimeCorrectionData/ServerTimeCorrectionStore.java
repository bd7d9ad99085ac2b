package modules.serverTimeCorrectionModule.ServerTimeCorrectionData;

import app.AppPreferences;
import app.device.security.RequestSecurityUtils;

/**
 * The difference, in seconds, between the server's clock and this device's; it applies only while
 * the configuration asks for time correction.
 */
public class ServerTimeCorrectionStore {
    private static final String enabledKey = RequestSecurityUtils.sha1Hex("time_correction_enabled");
    private static final String secondsKey = RequestSecurityUtils.sha1Hex("time_correction_seconds");

    public static void enableCorrection(AppPreferences prefs) {
        prefs.putBoolean(enabledKey, true);
    }

    public static void disableCorrection(AppPreferences prefs) {
        prefs.putBoolean(enabledKey, false);
    }

    public static void setCorrectionSeconds(AppPreferences prefs, int seconds) {
        prefs.putInt(secondsKey, seconds);
    }

    public static int getCorrectionSeconds(AppPreferences prefs) {
        return prefs.getBoolean(enabledKey, false) ? prefs.getInt(secondsKey, 0) : 0;
    }
}

/*
 * Logs the user out at most once per calendar day, after a configured time of day.
 * checkAutomaticLogout acts only when daily logout is enabled and a user is logged in. It compares
 * the current minutes since midnight with the configured time and checks a stored yyyy-MM-dd
 * string of the last logout day.
 */
package app.account;

import app.device.security.RequestSecurityUtils;

import app.AppPreferences;
import app.ConfigSettings;
import app.TicketDatabase;
import app.util.Logger;

import android.content.Context;

import exceptions.SDKNotInitializedException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AutomaticLogout {

    /**
     * The preferences key is the SHA-1 hex of a fixed name rather than the name itself.
     */
    private static final String lastLoggedOutDayKey = RequestSecurityUtils.sha1Hex("last_logged_out_day");

    private static String currentDateString() {
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = dt.format(new Date());

        Logger.debug("Automatic Logout", "Current date string " + currentDate);

        return currentDate;
    }

    private static void saveLogoutDay(AppPreferences preferences) {
        String currentDate = currentDateString();
        preferences.putString(lastLoggedOutDayKey, currentDate);
    }

    /**
     * Returns true after logging out and recording today's date, so callers can answer with an
     * AutomaticLogoutException instead of proceeding.
     */
    public static boolean checkAutomaticLogout(Context context) throws SDKNotInitializedException {
        AppPreferences preferences = AppPreferences.getInstance(context);

        if (ConfigSettings.isDailyLogoutEnabled(context) && UserSessionStore.isLoggedIn(preferences)) {
            if (isLogoutTimeReached(context)) {
                Logger.debug("Automatic Logout", "Automatic logout required");
                UserSessionStore.logOut(preferences, TicketDatabase.getInstance(context));
                saveLogoutDay(preferences);

                return true;
            }
        }

        return false;
    }

    private static boolean isLogoutTimeReached(Context context) {
        Date now = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);

        // Minutes since local midnight; 14:30 gives 870. The comparison is strict, so with a
        // configured 870, logout starts at 14:31.
        int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        Logger.debug("Automatic Logout", "Current total minutes are " + minutes);

        return minutes > ConfigSettings.getDailyLogoutTime(context) && !alreadyLoggedOutToday(context);
    }

    private static boolean alreadyLoggedOutToday(Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context);

        String lastLoggedOutDay = preferences.getString(lastLoggedOutDayKey, null);
        Logger.debug("Automatic Logout", "Last logged out day " + lastLoggedOutDay);

        // When no day is stored, today is recorded and treated as already done, so the first run
        // skips logout and the earliest automatic logout falls on a later date.
        if (lastLoggedOutDay == null) {
            Logger.debug("Automatic Logout", "First run of the app with this device id, skipping automatic logout for current day");

            saveLogoutDay(preferences);

            return true;
        }

        String today = currentDateString();

        return today.equals(lastLoggedOutDay);
    }
}

/*
 * Named SDK settings: reseller credentials, online activation, instance validity time, and an
 * automatic daily logout with its time. Setters write through an AppPreferences object that the
 * caller supplies. Getters take a Context, fetch the shared AppPreferences and, for values not yet
 * stored, fall back to defaults from the app's resources. Service URLs come from the base_url
 * string resource.
 */
package app;

import android.content.Context;

import exceptions.SDKNotInitializedException;

import garvovia.vixtechnology.com.vixmticketingsdk.R;

import app.device.security.RequestSecurityUtils;

public class ConfigSettings {
    /**
     * The stored key strings are the outputs of RequestSecurityUtils.sha1Hex, not the plain names.
     * Changing any input string loses access to values already saved under the old key.
     */
    private static final String resellerIdKey = RequestSecurityUtils.sha1Hex("reseller_id");
    private static final String resellerKeyKey = RequestSecurityUtils.sha1Hex("reseller_key");
    private static final String onlineActivationKey = RequestSecurityUtils.sha1Hex("online_activation");
    private static final String validityTimeKey = RequestSecurityUtils.sha1Hex("instance_validity_time");
    private static final String dailyLogoutKey = RequestSecurityUtils.sha1Hex("automatic_client_daily_logout");
    private static final String dailyLogoutTimeKey = RequestSecurityUtils.sha1Hex("automatic_client_daily_logout_time");

    public static void setDailyLogoutTime(AppPreferences prefs, int time) {
        prefs.putInt(dailyLogoutTimeKey, time);
    }

    public static void setDailyLogout(AppPreferences prefs, boolean logout) {
        prefs.putBoolean(dailyLogoutKey, logout);
    }

    /**
     * Each value is committed on its own.
     */
    public static void saveCredentials(Context context, String resellerId, String resellerKey) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        prefs.putString(resellerIdKey, resellerId);
        prefs.putString(resellerKeyKey, resellerKey);
    }

    public static boolean isOfflineActivation(Context context) {
        // Returns the negation of the stored online flag. When nothing is stored, the resource
        // default decides: a default of true gives false.
        return !AppPreferences.getInstance(context).getBoolean(onlineActivationKey, context.getResources().getBoolean(R.bool.default_online_ticket_activation));
    }

    public static int getDailyLogoutTime(Context context) {
        return AppPreferences.getInstance(context).getInt(dailyLogoutTimeKey, context.getResources().getInteger(R.integer.default_automatic_client_daily_logout_time));
    }

    public static void setInstanceValidityTime(AppPreferences prefs, int time) {
        prefs.putInt(validityTimeKey, time);
    }

    public static void setOnlineActivation(AppPreferences prefs, boolean online) {
        prefs.putBoolean(onlineActivationKey, online);
    }

    public static String getServiceEndpoint(Context context) throws SDKNotInitializedException {
        // The two strings are joined with no separator, so base_url must supply any slash needed
        // before "MtsService.svc".
        return getBaseUrl(context) + "MtsService.svc";
    }

    public static String getBaseUrl(Context context) throws SDKNotInitializedException {
        // A null context throws before any resource is read.
        if (context == null) {
            throw new SDKNotInitializedException();
        }
        return context.getResources().getString(R.string.base_url);
    }

    public static String getResellerId(Context context) {
        // Null when neither preference file holds the id.
        return AppPreferences.getInstance(context).getStringOrNull(resellerIdKey);
    }

    public static String getResellerKey(Context context) {
        return AppPreferences.getInstance(context).getStringOrNull(resellerKeyKey);
    }

    /**
     * Declares the exception that getResellerKey raises undeclared, through
     * AppPreferences.getInstance, for a null context. The returned key may still be null.
     */
    public static String getResellerKeyOrThrow(Context context) throws SDKNotInitializedException {
        if (context == null) {
            throw new SDKNotInitializedException();
        }
        return getResellerKey(context);
    }

    public static int getInstanceValidityTime(Context context) {
        // A stored value equal to the resource default also sends the read on to the secondary
        // preference file.
        return AppPreferences.getInstance(context).getInt(validityTimeKey, context.getResources().getInteger(R.integer.default_instance_validity_time));
    }

    public static boolean isDailyLogoutEnabled(Context context) {
        return AppPreferences.getInstance(context).getBoolean(dailyLogoutKey, context.getResources().getBoolean(R.bool.default_automatic_client_daily_logout));
    }
}

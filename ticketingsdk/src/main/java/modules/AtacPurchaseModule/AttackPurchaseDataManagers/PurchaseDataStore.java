/*
 * Persists two strings in the app preferences: the purchase address received from configuration,
 * and a GUID for the current purchase. When nothing is stored, the getters throw
 * PurchaseProcessException instead of returning null, so a value must be saved first. A delivered
 * ticket result clears the GUID afterwards.
 */
package modules.AtacPurchaseModule.AttackPurchaseDataManagers;

import android.content.Context;

import app.AppPreferences;

import app.device.security.RequestSecurityUtils;

import java.util.UUID;

public class PurchaseDataStore {

    /**
     * Preference keys are SHA-1 hex digests of fixed labels, so every read and write must use
     * these constants to reach the same entry.
     */
    public static class StorageKeys {
        private static final String guidKey = RequestSecurityUtils.sha1Hex("stored_guid");
        private static final String purchaseUrlKey = RequestSecurityUtils.sha1Hex("stored_Purchase_URL");
    }

    public static void savePurchaseUrl(Context context, String url) {
        AppPreferences.getInstance(context).putString(StorageKeys.purchaseUrlKey, url);
    }

    public static String getPurchaseUrl(Context context) throws PurchaseProcessException {
        String url = AppPreferences.getInstance(context).getString(StorageKeys.purchaseUrlKey, null);

        if (url == null) {
            throw new PurchaseProcessException("No purchase URL Exception.");
        } else {
            return url;
        }
    }

    public static void saveGuid(Context context,String guid) {
        AppPreferences.getInstance(context).putString(StorageKeys.guidKey, guid);
    }
    /**
     * Each call makes a new random UUID and overwrites any stored GUID.
     */
    public static String createGuid(Context context) {
        String guid = UUID.randomUUID().toString();
        saveGuid(context, guid);
        return guid;
    }

    public static String getGuid(Context context) throws PurchaseProcessException {
        String guid = AppPreferences.getInstance(context).getString(StorageKeys.guidKey, null);
        if (guid == null)
            throw new PurchaseProcessException("GUID Exception");
        else
            return guid;
    }

    public static void clearGuid(Context context) {
        AppPreferences.getInstance(context).remove(StorageKeys.guidKey);
    }
}

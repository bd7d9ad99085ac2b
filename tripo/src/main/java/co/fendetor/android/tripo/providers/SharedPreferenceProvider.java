package co.fendetor.android.tripo.providers;

import android.content.SharedPreferences;

/**
 * a wrapper of different type of SharedPref: the regular one and the encrypted one
 **/
public final class SharedPreferenceProvider {
    private final SharedPreferences sharedPref;
    private final SharedPreferences encryptedSharedPref;

    /**
     * Neither argument is checked for null; the getters hand back exactly the instances passed in
     * here.
     */
    public SharedPreferenceProvider(SharedPreferences sharedPref, SharedPreferences encryptedSharedPref) {
        this.sharedPref = sharedPref;
        this.encryptedSharedPref = encryptedSharedPref;
    }

    public final SharedPreferences getEncryptedSharedPref() {
        return this.encryptedSharedPref;
    }

    public final SharedPreferences getSharedPref() {
        return this.sharedPref;
    }
}

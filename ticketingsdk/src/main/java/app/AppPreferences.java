/*
 * A key-value settings store built on two SharedPreferences files. Each getter reads the primary
 * file first. When the primary file returns the default (or null, for strings), the getter asks
 * the secondary file with the same key and default. Every put and remove goes through one editor
 * on the primary file and commits at once, so nothing here ever writes the secondary file.
 * getInstance builds one shared object from the first non-null context.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import exceptions.SDKNotInitializedException;

import app.device.security.RequestSecurityUtils;

import lombok.SneakyThrows;

public class AppPreferences {
    /**
     * Created by the first successful getInstance; the contexts passed to later calls are ignored.
     */
    private static AppPreferences instance;
    private static final String prefsName = RequestSecurityUtils.sha1Hex("TicketingSDK" + AppPreferences.class.getSimpleName());
    private static final String secondaryPrefsName = RequestSecurityUtils.sha1Hex("TicketingSDKa");
    /**
     * One editor is reused by every write, and each write commits straight away, so no change
     * waits for a later call.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences fallbackPrefs;
    private SharedPreferences prefs;

    private AppPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(prefsName, 0);
        this.fallbackPrefs = context.getSharedPreferences(secondaryPrefsName, 0);
        this.editor = this.prefs.edit();
    }

    @SneakyThrows
    public static AppPreferences getInstance(Context context) {
        if (context == null) {
            throw new SDKNotInitializedException();
        }
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public int getInt(String key, int defaultVal) {
        int savedValue = this.prefs.getInt(key, defaultVal);
        // A stored value equal to defaultVal looks the same as a missing key, so the secondary
        // file is asked. For example, if the primary holds 0, the default is 0 and the secondary
        // holds 5, the result is 5.
        if (savedValue == defaultVal) {
            return this.fallbackPrefs.getInt(key, defaultVal);
        }
        return savedValue;
    }

    /**
     * defaultVal is unboxed, so passing null throws NullPointerException.
     */
    public long getLong(String key, Long defaultVal) {
        long savedValue = this.prefs.getLong(key, defaultVal.longValue());
        if (savedValue == defaultVal.longValue()) {
            return this.fallbackPrefs.getLong(key, defaultVal.longValue());
        }
        return savedValue;
    }

    public String getString(String key, String defaultVal) {
        String savedValue = this.prefs.getString(key, defaultVal);
        // The null check comes first, so equals is never called on null. When defaultVal is null,
        // a missing key also takes this path.
        if (savedValue == null || savedValue.equals(defaultVal)) {
            return this.fallbackPrefs.getString(key, defaultVal);
        }
        return savedValue;
    }

    public void putLong(String key, long value) {
        this.editor.putLong(key, value);
        // commit writes synchronously, blocking until the file is updated.
        this.editor.commit();
    }

    public boolean contains(String key) {
        boolean exists = this.prefs.contains(key);
        if (!exists) {
            return this.fallbackPrefs.contains(key);
        }
        return exists;
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        boolean savedValue = this.prefs.getBoolean(key, defaultVal);
        if (savedValue == defaultVal) {
            return this.fallbackPrefs.getBoolean(key, defaultVal);
        }
        return savedValue;
    }

    public long getLong(String key) {
        long savedValue = this.prefs.getLong(key, 0);
        if (savedValue == 0) {
            return this.fallbackPrefs.getLong(key, 0);
        }
        return savedValue;
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public void putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    public String getStringOrNull(String key) {
        String savedValue = this.prefs.getString(key, null);
        if (savedValue == null) {
            return this.fallbackPrefs.getString(key, null);
        }
        return savedValue;
    }

    public void remove(String key) {
        // Only the primary file loses the key, so a getter may still find it in the secondary file
        // afterwards.
        this.editor.remove(key);
        this.editor.commit();
    }
}

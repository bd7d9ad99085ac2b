package app.device.security;

import app.AppPreferences;
import app.ConfigSettings;
import app.util.Logger;

import android.content.Context;
import android.provider.Settings;

import exceptions.SDKNotInitializedException;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import garvovia.vixtechnology.com.vixmticketingsdk.R;

import org.json.JSONException;
import org.json.JSONObject;

import server.ServerTime;

/**
 * Utilities to add security measures to the requests.
 * <p>
 * One of them is to add the current timestamp and to create a SHA-256 hash with the timestamp and
 * a reseller key.
 * </p>
 * <p>
 * Others provide the device id and the database pass phrase.
 * </p>
 */
public class RequestSecurityUtils {

    /**
     * Preference names are stored as the SHA-1 hex of these readable names.
     */
    public static class PrefKeys {
        public static final String DB_PASS_PHRASE_PREF = sha1Hex("db_pass_phrase");
        public static final String ENCRYPTED_DB_PASS_PHRASE_PREF = sha1Hex("encrypted_db_pass_phrase");
    }

    /**
     * Checks whether there is a stored database pass phrase and it is not yet encrypted and needs to be encrypted.
     */
    public static Boolean needsPassPhraseEncryption(AppPreferences preferences) {
        // True for a plain pass phrase from getOrCreateDeviceKey that has no encrypted counterpart
        // yet.
        return preferences.contains(PrefKeys.DB_PASS_PHRASE_PREF) && !preferences.contains(PrefKeys.ENCRYPTED_DB_PASS_PHRASE_PREF);
    }

    /**
     * To open the secure database a pass phrase is necessary, the pass phrase is generated when it
     *   is going to be used (if it's not already generated) and then stored encrypted in the
     *   preferences to be used in later operations or after an app closure. If the pass phrase
     *   cannot be decrypted the exception is thrown and the database cannot be used.
     *
     * @param preferences the preferences that store the pass phrase
     * @param context needed to encrypt and decrypt the pass phrase
     * @return the pass phrase to decrypt the database
     * @throws SDKNotInitializedException if the pass phrase cannot be decrypted
     */
    public static String getDbPassPhrase(AppPreferences preferences, Context context) throws SDKNotInitializedException {

        // The pass phrase is generated only once; later calls decrypt the stored value and throw
        // if the key store key can no longer decrypt it.
        if (!preferences.contains(PrefKeys.ENCRYPTED_DB_PASS_PHRASE_PREF)) {
            try {
                String encrypted_pass_phrase = buildPassPhrase(context);
                preferences.putString(PrefKeys.ENCRYPTED_DB_PASS_PHRASE_PREF, encrypted_pass_phrase);
            } catch (Exception e) {
                throw new SDKNotInitializedException();
            }
        }

        return decryptPassPhrase(preferences, context);
    }

    private static String buildPassPhrase(Context context) throws SDKNotInitializedException {
        // The raw pass phrase is 40 random hex digits, and only its encrypted form is
        // stored.
        String rawValue = randomHex();
        return new PassPhraseCipher().encryptString(rawValue, context);
    }

    private static String randomHex() {
        byte[] bytes = new byte[20];
        new SecureRandom().nextBytes(bytes);
        return String.format("%040X", new BigInteger(1, bytes));
    }

    /**
     * Builds a SHA1 hash for the ANDROID_ID value plus the given extra string
     *
     * @param context to access the ANDROID_ID setting
     * @param extra the extra string to add to the hash
     * @return the hexadecimal representation of the SHA1 hash of the ANDROID_ID setting
     *   concatenated with the parameter
     */
    protected static String getDeviceHash(Context context, String extra) {
        String ssaid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // String concatenation turns a null ANDROID_ID into the text "null" before hashing.
        String aid = RequestSecurityUtils.sha1Hex(ssaid + extra);
        Logger.verbose("Android id is " + aid);

        return aid;
    }


    /**
     * Creates a hex encoded SHA1 hash of a given string
     * @param value for the SHA1 hash
     * @return string hash for the secure value
     */
    public static String sha1Hex(String value) {
        MessageDigest mDigest;
        byte[] sha1hash;
        try {

            mDigest = MessageDigest.getInstance("SHA-1");
            mDigest.reset();

            sha1hash = mDigest.digest(value.getBytes("UTF-8"));

            // For SHA-1 this is %040X: 20 bytes give 40 uppercase hex digits, zero-padded because
            // BigInteger drops leading zeros.
            return String.format("%0" + (sha1hash.length*2) + "X", new BigInteger(1, sha1hash));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if the first attempt threw. This output is lowercase with no per-byte
        // padding, so byte 0x0A becomes "a" rather than "0A".
        try {
            mDigest = MessageDigest.getInstance("SHA-1");
            mDigest.update(value.getBytes());
            sha1hash = mDigest.digest();

            StringBuffer HexString = new StringBuffer();
            for (int i = 0; i < sha1hash.length; i++) {
                HexString.append(Integer.toHexString(0xff & sha1hash[i]));
            }
            return HexString.toString();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
            // The input is returned unhashed when SHA-1 is unavailable.
            return value;
        }
    }

    public static String booleanToSha1Hex(boolean value) {
        return sha1Hex(Boolean.toString(value));
    }

    /**
     * Adds the request header information to the JSON request.
     */
    public static void addRequestHeader(Context context, JSONObject request) throws SDKNotInitializedException, JSONException {

        if (context == null) {
            throw new SDKNotInitializedException();
        }

        JSONObject header = new JSONObject();
        long currentTimeStamp = ServerTime.currentTime(1);
        header.put("Timestamp", currentTimeStamp);
        header.put("ResellerIdentifier", ConfigSettings.getResellerId(context));
        // Timestamp and ConnectionKey use the same time reading, so the hash covers exactly the
        // timestamp that is sent.
        header.put("ConnectionKey", sha256Hex(String.valueOf(currentTimeStamp) + ConfigSettings.getResellerKeyOrThrow(context)));
        // Throws IncorrectDeviceIDException, unchecked through sneakyThrow, when no device id is
        // stored yet.
        header.put("DeviceNumber", DeviceIdManager.getDeviceId(context));
        header.put("RequesterVersion", (context.getResources().getString(R.string.library_version)));
        header.put("PlatformId", 1);

        request.put("Header", header);
    }

    /**
     * Returns the database pass phrase stored in the preferences. If it is not found, it
     * generates one with {@link #buildDeviceKey(Context)} and stores it.
     */
    public static String getOrCreateDeviceKey(AppPreferences preferences, Context context) throws SDKNotInitializedException {

        // The key is created once; every later call returns the stored plain value.
        if (!preferences.contains(PrefKeys.DB_PASS_PHRASE_PREF)) {
            try {
                preferences.putString(PrefKeys.DB_PASS_PHRASE_PREF, buildDeviceKey(context));
            } catch (Exception e) {
                throw new SDKNotInitializedException();
            }
        }

        return preferences.getString(PrefKeys.DB_PASS_PHRASE_PREF, null);
    }

    /**
     * The key is 40 random hex digits.
     */
    private static String buildDeviceKey(Context context) {
        return randomHex();
    }

    /**
     * Creates a hex encoded SHA256 hash of a given string
     * @param value for the SHA256 hash
     * @return string hash for the secure value
     */
    public static String sha256Hex(String value) {

        MessageDigest mDigest;
        byte[] encryptedValue;
        try {

            mDigest = MessageDigest.getInstance("SHA-256");
            mDigest.reset();

            encryptedValue = mDigest.digest(value.getBytes("UTF-8"));

            // For SHA-256 this is %064X: 32 bytes give 64 zero-padded hex digits.
            return String.format("%0" + (encryptedValue.length*2) + "X", new BigInteger(1, encryptedValue));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            mDigest = MessageDigest.getInstance("SHA-256");
            mDigest.update(value.getBytes());
            encryptedValue = mDigest.digest();

            StringBuffer HexString = new StringBuffer();
            for (int i = 0; i < encryptedValue.length; i++) {
                HexString.append(Integer.toHexString(0xff & encryptedValue[i]));
            }
            return HexString.toString();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
            return value;
        }
    }

    private static String decryptPassPhrase(AppPreferences preferences, Context context) throws SDKNotInitializedException {

        // Runs only after an encrypted value has been stored, which getDbPassPhrase ensures.
        String encryptedPassPhrase = preferences.getString(PrefKeys.ENCRYPTED_DB_PASS_PHRASE_PREF, null);
        return new PassPhraseCipher().decryptString(encryptedPassPhrase, context);
    }

}

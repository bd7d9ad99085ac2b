/*
 * Keeps a random 64-byte key per preference entry and returns it to callers, creating and storing
 * it the first time it is asked for. Each public getter reads the stored string, turns it back
 * into bytes through a HelperSecurity call or a direct charset conversion, and calls a
 * createAndSave helper when the entry is empty. The createAndSave helpers draw the bytes from
 * SecureRandom and hand them to the matching save method. getKeyJetpack stores through
 * EncryptedSharedPreferences, whose master key lives in the Android Keystore under
 * MasterKey.DEFAULT_MASTER_KEY_ALIAS. getKeyForUnicaMigration only reads and never creates a key.
 */
package com.quaderio.android.model.utility.java.config

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Log
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperJava
import com.quaderio.android.model.utility.java.HelperSecurity
import java.security.KeyStore
import java.security.SecureRandom

class KeySupportImpl {


    companion object {

        /**
         * Preference file names; getKey and getKeyAes default to the first, getKeyJetpack to the
         * second.
         */
        const val URBI_RELAM_KEY = "urbi_relam_key"
        const val URBI_RELAM_KEY_NEW = "urbi_relam_key_new"
        /**
         * Provider name passed to KeyStore.getInstance so loadKeyStore opens the Android Keystore.
         */
        const val KEYSTORE_PROVIDER = "AndroidKeyStore"

        @JvmStatic
        fun saveKey(context: Context, byteArray: ByteArray, key: String = "key", keyPreference: String = URBI_RELAM_KEY){
            val pref = context.getSharedPreferences(keyPreference, Context.MODE_PRIVATE)
            try {
                // encryptRSAToByte gets no context, so generateKey(context) runs first on every
                // save.
                HelperSecurity.generateKey(context)
                val keyStr = HelperSecurity.encryptRSAToByte(byteArray)

                val edit = pref.edit()
                edit.putString(key, keyStr)
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so a getKey right after this call reads the new value.
                edit.apply()
            } catch (e: Exception) {
                // Errors are passed on, so createAndSaveKey never returns a buffer that was not
                // stored.
                e.printStackTrace()
                throw e
            }
        }

        /**
         * Errors are only printed here, so createAndSaveKeyAes still returns its buffer when
         * storing failed.
         */
        private fun saveKeyAes(context: Context, byteArray: ByteArray, key: String = "key", keyFile: String = URBI_RELAM_KEY){
            val pref = context.getSharedPreferences(keyFile, Context.MODE_PRIVATE)
            try {
                val keyStr = HelperSecurity.encrypt_data(context, byteArray)

                val edit = pref.edit()
                edit.putString(key, keyStr)
                edit.apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun getKey(context: Context,
                   key: String = "key",
                   keyPreference: String = URBI_RELAM_KEY): ByteArray {
            return try {
                val pref = context.getSharedPreferences(keyPreference, Context.MODE_PRIVATE)

                // A missing entry and an empty string both come back as "", and both lead to a new
                // key below.
                val keyStr = pref.getString(key, "")

                val b: ByteArray
                if (TextUtils.isEmpty(keyStr)) {
                    b = createAndSaveKey(context, key, keyPreference)
                } else {
                    b = HelperSecurity.decryptRSAToByte(context, keyStr)
                }
                return b


            } catch (e: Exception) {
                Log.e("getKey", Log.getStackTraceString(e))
                Helper.getCrashReport()?.invoke("getKey", e, null);
                // A new random key is created only when no key is stored; a stored key that
                // cannot be read is kept and the error is passed on.
                val stored = context.getSharedPreferences(keyPreference, Context.MODE_PRIVATE).getString(key, "")
                if (!TextUtils.isEmpty(stored)) throw e
                createAndSaveKey(context, key, keyPreference)
            }
        }

        @JvmStatic
        fun getKeyForUnicaMigration(context: Context,
                   key: String = "key",
                   keyPreference: String = URBI_RELAM_KEY): ByteArray? {
            // Any exception, including one for an empty entry, returns null, and nothing is
            // written.
            return try {
                val pref = context.getSharedPreferences(keyPreference, Context.MODE_PRIVATE)

                val keyStr = pref.getString(key, "")

                val b: ByteArray?
                b = HelperSecurity.decryptAESCompatByte(context, keyStr)
                return b


            } catch (e: Exception) {
                Log.e("getKey", Log.getStackTraceString(e))
                Helper.getCrashReport()?.invoke("getKey", e, null);
                null
            }
        }

        /**
         * Same layout as getKey, but it reads through decrypt_dataByte and is used only as the
         * last step of getKeyJetpack.
         */
        private fun getKeyAes(context: Context,
                   key: String = "key",
                   keyFile: String = URBI_RELAM_KEY): ByteArray {
            return try {
                val pref = context.getSharedPreferences(keyFile, Context.MODE_PRIVATE)

                val keyStr = pref.getString(key, "")

                val b: ByteArray
                if (TextUtils.isEmpty(keyStr)) {
                    b = createAndSaveKeyAes(context, key, keyFile)
                } else {
                    b = HelperSecurity.decrypt_dataByte(context, keyStr)
                }
                b
            } catch (e: Exception) {
                Log.e("getKeyAes", Log.getStackTraceString(e))
                Helper.getCrashReport()?.invoke("getKeyAes", e, null);
                // Unlike getKey, any failure here creates a new random key and writes it over the
                // stored entry.
                createAndSaveKeyAes(context, key, keyFile)
            }
        }

        private fun createAndSaveKey(context: Context,
                                     key: String = "key",
                                     keyFile: String = URBI_RELAM_KEY): ByteArray {
            //Generate
            val keyBuffer = ByteArray(64)
            SecureRandom().nextBytes(keyBuffer)
            //Salvo la chiave
            saveKey(context, keyBuffer, key, keyFile)
            return keyBuffer
        }

        private fun createAndSaveKeyAes(context: Context,
                                     key: String = "key",
                                     keyFile: String = URBI_RELAM_KEY): ByteArray {
            //Generate
            val keyBuffer = ByteArray(64)
            SecureRandom().nextBytes(keyBuffer)
            //Salvo la chiave
            saveKeyAes(context, keyBuffer, key, keyFile)
            return keyBuffer
        }


        @JvmStatic
        fun getKeyJetpack(context: Context,
                   key: String = "keyNew",
                   keyPreference: String = URBI_RELAM_KEY_NEW): ByteArray? {
            HelperSecurity.traceD("getKeyNewJetpack", "getKeyNewJetpack")
            val e =
                    createEncryptedSharedPref(context, keyPreference)

            var keyStr :String? = null
            var data: ByteArray? = null;

            e?.let {
                // Reads the plain string back; EncryptedSharedPreferences decrypts it inside
                // getString.
                keyStr = it.getString(key, "")

                if(keyStr.isNullOrEmpty()){
                    data = createAndSaveKeyJetPak(context, key, keyPreference)
                }else{
                    // Reverses the ISO_8859_1 conversion used in saveKeyJetPak, giving back the
                    // original 64 bytes.
                    data =  keyStr?.toByteArray(Charsets.ISO_8859_1)
                }
            }
            return data ?: getKeyAes(context, key, keyPreference)
        }

        /**
         * Get the master key for android:
         */

        private fun getMasterKey(context: Context, spec: KeyGenParameterSpec): MasterKey {
            // MasterKey.Builder uses the spec's alias and creates the Keystore key if that alias
            // has no entry yet.
            var build = MasterKey.Builder(context)
            build.setKeyGenParameterSpec(spec)
            return build.build()
        }

        /**
         * Load the android key store
         */

        @Throws(Exception::class)
        private fun loadKeyStore(): KeyStore? {
            val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER)

            // An AndroidKeyStore instance has to be loaded before use; this provider takes no
            // stream or password, hence null.
            keyStore.load(null)

            return keyStore;
        }

        /**
         * Get the KeyGenParameterSpec
         */

        private fun getKeyGenParameterSpec(): KeyGenParameterSpec {
            // The alias is the same one that createEncryptedSharedPref deletes when creation
            // fails.
            var spec = KeyGenParameterSpec.Builder(
                MasterKey.DEFAULT_MASTER_KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)


            // AES-256 with GCM and no padding are the settings MasterKey.Builder accepts for a
            // custom spec.
            spec.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            spec.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            spec.setKeySize(256)

            return spec.build() ;

        }

        /**
         * Create and save a key on jetpack
         */

        private fun createAndSaveKeyJetPak(context: Context,
                                     key: String = "keyNew",
                                     keyFile: String = URBI_RELAM_KEY_NEW): ByteArray {
            //Generate
            val keyBuffer = ByteArray(64)
            SecureRandom().nextBytes(keyBuffer)
            //Salvo la chiave
            saveKeyJetPak(context, keyBuffer, key, keyFile)
            return keyBuffer
        }

        /**
         * Save a key on jetpack
         */

        private fun saveKeyJetPak(context: Context, byteArray: ByteArray, key: String = "keyNew", keyPreference: String = URBI_RELAM_KEY_NEW) {

            var e =
                    createEncryptedSharedPref(context, keyPreference)
            // ISO_8859_1 maps each byte 0–255 to exactly one char and back, so the bytes survive
            // being stored as a String; 0xE9 becomes U+00E9 and reads back as 0xE9.
            e?.edit()?.putString(key, byteArray.toString(Charsets.ISO_8859_1))?.apply()

        }


        @JvmStatic
        fun createEncryptedSharedPref(context: Context, keyPreference: String) : SharedPreferences {
            // When HelperJava.hasMarshmellow() returns false, the default preferences are returned
            // without EncryptedSharedPreferences.
            if(HelperJava.hasMarshmellow()) {
                try {
                    return EncryptedSharedPreferences.create(
                        context,
                        keyPreference,
                        getMasterKey(context, getKeyGenParameterSpec()),
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                }catch (ex: Exception) {

                    // Removing the master key entry means the next call to getMasterKey builds a
                    // new key under the same alias.
                    loadKeyStore()?.let { it.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS) }
                    Log.e("createEncryptedShared", Log.getStackTraceString(ex))
                    Helper.getCrashReport()?.invoke("createEncryptedSharedPref", ex, null);

                    // This is the app's default preference file, not the one named by
                    // keyPreference, so the callers then read and write `key` in that default
                    // file.
                    return PreferenceManager.getDefaultSharedPreferences(context)
                }
            }
            return PreferenceManager.getDefaultSharedPreferences(context)

        }



    }
}

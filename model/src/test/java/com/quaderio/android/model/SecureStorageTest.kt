/*
 * Checks local encryption. HelperSecurity encrypts a string so the output differs from the input
 * and from a second encryption of the same input, yet decrypts back to it. KeySupportImpl creates
 * a 64-byte app key once and returns the same bytes on later calls, and the migration read path
 * returns them too. The Jetpack key is kept in androidx EncryptedSharedPreferences. An Android
 * keystore provider is installed before each test, since a plain JVM under Robolectric has none.
 */
package com.quaderio.android.model

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.quaderio.android.model.utility.java.HelperSecurity
import com.quaderio.android.model.utility.java.config.KeySupportImpl
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecureStorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun installKeyStore() = AndroidKeyStoreProvider.install()

    @Test
    fun storedValuesAreEncryptedAndReadBack() {
        val encrypted = HelperSecurity.encrypt_data(context, "{\"userId\":\"42\"}")
        assertNotEquals("{\"userId\":\"42\"}", encrypted)
        // Encrypting the same text twice gives different output, so stored values cannot be
        // matched by comparing ciphertexts.
        assertNotEquals(encrypted, HelperSecurity.encrypt_data(context, "{\"userId\":\"42\"}"))
        assertEquals("{\"userId\":\"42\"}", HelperSecurity.decrypt_data(context, encrypted))
    }

    @Test
    fun appKeyIsCreatedOnceThenReadBackFromItsWrappedForm() {
        val first = KeySupportImpl.getKey(context)
        assertEquals(64, first.size)
        // A second call must read back the stored key instead of generating a new one, or anything
        // encrypted earlier would become unreadable.
        assertArrayEquals(first, KeySupportImpl.getKey(context))
        // the RSA-wrapped key is also readable through the migration path
        assertArrayEquals(first, KeySupportImpl.getKeyForUnicaMigration(context))
    }

    @Test
    fun jetpackKeyLivesInEncryptedPreferences() {
        val key = KeySupportImpl.getKeyJetpack(context)!!
        assertEquals(64, key.size)
        // The Jetpack key is also 64 bytes and also stable across calls.
        assertArrayEquals(key, KeySupportImpl.getKeyJetpack(context))
        val prefs = KeySupportImpl.createEncryptedSharedPref(context, KeySupportImpl.URBI_RELAM_KEY_NEW)
        // The class is checked by name, so the preferences returned for URBI_RELAM_KEY_NEW must be
        // the encrypted implementation, not plain SharedPreferences.
        assertEquals("androidx.security.crypto.EncryptedSharedPreferences", prefs.javaClass.name)
    }
}

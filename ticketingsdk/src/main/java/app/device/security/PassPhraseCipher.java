package app.device.security;

import app.AppPreferences;
import app.util.Logger;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import exceptions.SDKNotInitializedException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Encrypts and decrypts strings with a key kept in the Android key store.
 */
public class PassPhraseCipher {

    /**
     * Holds both the AES key used on API 23+ and the RSA key pair used on older versions.
     */
    private KeyStore keyStore;

    /**
     * Package-private and built anew by each RequestSecurityUtils call; any key store failure is
     * reported as SDKNotInitializedException.
     */
    PassPhraseCipher() throws SDKNotInitializedException {

        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");

            // The AndroidKeyStore has to be loaded before it can be queried; it takes no stream or
            // password.
            keyStore.load(null);
        } catch (Exception e) {
            throw new SDKNotInitializedException();
        }
    }

    private void createAesKey() throws SDKNotInitializedException {

        try {
            // The key is created only once and then reused, so values encrypted earlier stay
            // decryptable.
            if (!keyStore.containsAlias("DBPassPhraseKeyAES")) {

                // If api level is >= 23 -> create aes key on keystore
                // otherwise use RSA key to encrypt aes key
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    KeyGenerator kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                    // Randomized encryption is turned off because encryptString supplies its own
                    // GCMParameterSpec, which the key store would otherwise reject.
                    kg.init(new KeyGenParameterSpec.Builder("DBPassPhraseKeyAES",
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setRandomizedEncryptionRequired(false)
                            .build());
                    kg.generateKey();
                }
            }
        } catch (Exception e){
            throw new SDKNotInitializedException();
        }
    }

    private void createRsaKey(Context context) throws SDKNotInitializedException {

        try {
            if (!keyStore.containsAlias("DBPassPhraseKeyRSA")) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The self-signed certificate of the key pair is valid for 30 years from creation.
                end.add(Calendar.YEAR, 30);

                // Below API 18 no RSA key is created, so later rsaEncrypt and rsaDecrypt calls end
                // in SDKNotInitializedException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                            .setAlias("DBPassPhraseKeyRSA")
                            .setSubject(new X500Principal("CN=DBPassPhraseKeyRSA"))
                            .setSerialNumber(BigInteger.TEN)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();

                    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    gen.initialize(spec);
                    gen.generateKeyPair();
                }
            }
        } catch (Exception e) {
            throw new SDKNotInitializedException();
        }
    }

    /**
     * Decrypts the given bytes using the private key stored in the RSA keyStore.
     *
     * @param input encrypted array of bytes.
     * @return the decrypted bytes.
     * @throws SDKNotInitializedException
     */
    private byte[] rsaDecrypt(byte[] input) throws SDKNotInitializedException {

        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry("DBPassPhraseKeyRSA", null);
            Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(input), output);

            byte [] values;
            ArrayList<Byte> value_list = new ArrayList<Byte>();

            int next_byte;
            // read returns -1 once the encrypted input is used up and the final block has been
            // processed.
            while ((next_byte = cipherInputStream.read()) != -1) {
                value_list.add((byte)next_byte);
            }
            values = new byte[value_list.size()];
            for(int i = 0; i < values.length; i++) {
                values[i] = value_list.get(i);
            }

            return values;
        } catch (Exception e) {
            throw new SDKNotInitializedException();
        }
    }

    /**
     * Ensures that the AES key is present in the app preferences in order to encrypt/decrypt values.
     *
     * @param context needed to access the app preferences.
     * @throws SDKNotInitializedException
     */
    private void ensureEncryptedAesKey(Context context) throws SDKNotInitializedException {

        try {
            String encryptedAesKey = AppPreferences.getInstance(context).getStringOrNull("encrypted_aes_key");
            // A key is generated only when none is stored, so an existing key is never replaced;
            // replacing it would leave earlier ciphertexts undecryptable.
            if (encryptedAesKey == null) {
                // 16 random bytes give a 128-bit AES key.
                byte[] validKey = new byte[16];
                SecureRandom random = new SecureRandom();
                random.nextBytes(validKey);
                // Only the RSA-wrapped form of the key is kept, Base64-encoded, in the
                // preferences.
                byte[] buffer = rsaEncrypt(validKey);

                String key = Base64.encodeToString(buffer, Base64.DEFAULT);
                AppPreferences.getInstance(context).putString("encrypted_aes_key", key);
            }
        } catch (Exception e) {
            throw new SDKNotInitializedException();
        }
    }

    /**
     * Encrypts the given bytes using the public key stored in the RSA keyStore.
     *
     * @param input the array of bytes to encrypt.
     * @return the encrypted bytes.
     * @throws SDKNotInitializedException
     */
    private byte[] rsaEncrypt(byte[] input) throws SDKNotInitializedException {

        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry("DBPassPhraseKeyRSA", null);
            Cipher input_cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // The public key comes from the certificate of the private key entry.
            input_cipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(
                    outputStream, input_cipher);
            cipherOutputStream.write(input);
            // Closing flushes the cipher's final block; reading outputStream before this would
            // give incomplete data.
            cipherOutputStream.close();

            return outputStream.toByteArray();
        } catch (Exception e){
            throw new SDKNotInitializedException();
        }
    }

    /**
     * Returns the loaded AES key from the app preferences and decrypting it using RSA.
     * Note this method should only be called if api level is < 23.
     */
    private Key loadAesKey(Context context) throws SDKNotInitializedException {

        // This throws until ensureEncryptedAesKey has stored a key, so on these API levels
        // encryptString has to run before any decryption.
        String aesKey = AppPreferences.getInstance(context).getStringOrNull("encrypted_aes_key");
        if (aesKey == null) {
            throw new SDKNotInitializedException();
        }
        byte[] valuesBytes = rsaDecrypt(Base64.decode(aesKey, Base64.DEFAULT));
        // The unwrapped 16 bytes become a 128-bit AES key.
        return new SecretKeySpec(valuesBytes, "AES");
    }

    /**
     * Returns the AES key from keystore. This method should only be called if api level is >= 23.
     */
    private Key getAesKeyFromKeystore(Context context) throws SDKNotInitializedException{

        try {
            return keyStore.getKey("DBPassPhraseKeyAES", null);
        } catch (Exception e){
            Logger.debug("Pass phrase: Get secret key: " + e.getMessage());
            throw new SDKNotInitializedException();
        }
    }

    /**
     * Decrypts the given string using the AES key used by {@link #encryptString}.
     *
     * @param input the string to be decrypted.
     * @return the decrypted version of the input.
     * @throws SDKNotInitializedException if the key cannot be recovered, or the string cannot be
     *  properly decrypted.
     */
    public String decryptString(String input, Context context) throws SDKNotInitializedException {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                Cipher output = Cipher.getInstance("AES/GCM/NoPadding");
                // Must use the same 128-bit tag length and nonce bytes as encryptString, or
                // decryption fails the GCM tag check.
                output.init(Cipher.DECRYPT_MODE, getAesKeyFromKeystore(context), new GCMParameterSpec(128, "!_encrpt_KeY".getBytes()));
                byte [] valuesBytes = output.doFinal(Base64.decode(input, Base64.DEFAULT));
                // new String uses the platform default charset, which matches input.getBytes() in
                // encryptString.
                return new String(valuesBytes);
            } else {
                // Needs the BC provider; the key is the RSA-unwrapped one read from the
                // preferences.
                Cipher output = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
                output.init(Cipher.DECRYPT_MODE, loadAesKey(context));
                byte [] valuesBytes = output.doFinal(Base64.decode(input, Base64.DEFAULT));
                return new String(valuesBytes);
            }
        } catch (Exception e) {
            Logger.debug("Pass phrase: Decrypt string exception " + e.getMessage());
            throw new SDKNotInitializedException();
        }
    }

    /**
     * Encrypts the given string with the AES key, creating the key first if it doesn't exist.
     * It uses a RSA key to encrypt the AES key in case api level < 23.
     *
     * @param input the string to be encrypted.
     * @return the encrypted version of the input.
     * @throws SDKNotInitializedException if the key cannot be encrypted, or any problem occurring
     *   while using the key generator.
     */
    public String encryptString(String input, Context context) throws SDKNotInitializedException {

        // The branch here must match the one in decryptString, because ciphertext from one path
        // cannot be decrypted by the other.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            try {
                // Create aes key in KeyStore
                createAesKey();

                Cipher input_cipher = Cipher.getInstance("AES/GCM/NoPadding");
                input_cipher.init(Cipher.ENCRYPT_MODE, getAesKeyFromKeystore(context), new GCMParameterSpec(128, "!_encrpt_KeY".getBytes()));
                byte[] result = input_cipher.doFinal(input.getBytes());

                return Base64.encodeToString(result, Base64.DEFAULT);
            }  catch (Exception e) {
                throw new SDKNotInitializedException();
            }
        } else {
            // Order matters: the RSA key must exist before ensureEncryptedAesKey wraps a new AES
            // key with it, and the wrapped key must be stored before loadAesKey reads it.
            try {
                // Create a private/public key RSA
                createRsaKey(context);

                // Generate AES key
                ensureEncryptedAesKey(context);

                // Encrypt string with AES key
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
                cipher.init(Cipher.ENCRYPT_MODE, loadAesKey(context));
                byte[] result = cipher.doFinal(input.getBytes());

                return Base64.encodeToString(result, Base64.DEFAULT);

            } catch (Exception e) {
                throw new SDKNotInitializedException();
            }
        }
    }
}

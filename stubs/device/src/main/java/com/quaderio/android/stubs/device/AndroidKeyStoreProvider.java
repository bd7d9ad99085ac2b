// Stand-in for the device's key store: a JCA provider named "AndroidKeyStore" (which Robolectric
// and the plain JVM lack). Keys are made with the JVM's own providers and kept in memory for the
// process; KeyStore, RSA KeyPairGenerator and AES KeyGenerator take KeyGenParameterSpec aliases.
package com.quaderio.android.stubs.device;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";
    /**
     * Entries live only in this map for the life of the process, while the device's key store
     * keeps them across restarts.
     */
    static final Map<String, Object> ENTRIES = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Key store stand-in");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Registers the provider once (the start and the tests call this). */
    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) Security.addProvider(new AndroidKeyStoreProvider());
    }

    static String alias(AlgorithmParameterSpec spec) throws InvalidAlgorithmParameterException {
        if (!(spec instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
        return ((KeyGenParameterSpec) spec).getKeystoreAlias();
    }

    static int size(AlgorithmParameterSpec spec, int byDefault) {
        int size = ((KeyGenParameterSpec) spec).getKeySize();
        return size > 0 ? size : byDefault;
    }

    /** A certificate that only carries the public key of a generated pair. */
    static final class KeyCertificate extends Certificate {
        private final PublicKey key;
        KeyCertificate(PublicKey key) { super("X.509"); this.key = key; }
        /**
         * Gives the public key's encoding rather than a certificate, and verify accepts any key,
         * whereas the device gives a self-signed X.509 certificate whose signature verify checks.
         */
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey k) { }
        @Override public void verify(PublicKey k, String p) { }
        @Override public String toString() { return "KeyCertificate " + key.getAlgorithm(); }
        @Override public PublicKey getPublicKey() { return key; }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            Object e = ENTRIES.get(alias);
            return e instanceof KeyPair ? ((KeyPair) e).getPrivate() : (Key) e;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = engineGetCertificate(alias);
            return c == null ? null : new Certificate[]{c};
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Object e = ENTRIES.get(alias);
            return e instanceof KeyPair ? new KeyCertificate(((KeyPair) e).getPublic()) : null;
        }
        /**
         * Gives the time of the call, not the time the entry was made as the device does.
         */
        @Override public Date engineGetCreationDate(String alias) { return ENTRIES.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            ENTRIES.put(alias, chain != null && key instanceof PrivateKey ? new KeyPair(chain[0].getPublicKey(), (PrivateKey) key) : key);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not supported");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("certificate entries are not supported");
        }
        @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(new ArrayList<>(ENTRIES.keySet())); }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return ENTRIES.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private String alias;
        private int size = 2048;

        @Override public void initialize(int keysize, SecureRandom random) { size = keysize; }
        @Override public void initialize(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = alias(spec);
            size = size(spec, 2048);
        }
        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                g.initialize(size);
                // A plain JVM key pair whose private key can be encoded, with the spec's purposes
                // ignored; on the device the private key's encoding is null and its use is
                // restricted.
                KeyPair pair = g.generateKeyPair();
                if (alias != null) ENTRIES.put(alias, pair);
                return pair;
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int size = 256;
        private SecureRandom random = new SecureRandom();

        @Override protected void engineInit(SecureRandom r) { if (r != null) random = r; }
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom r) throws InvalidAlgorithmParameterException {
            alias = alias(spec);
            size = size(spec, 256);
            engineInit(r);
        }
        @Override protected void engineInit(int keysize, SecureRandom r) { size = keysize; engineInit(r); }
        @Override protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[size / 8];
            random.nextBytes(bytes);
            // The raw key bytes stay readable here, while the device's key gives null for its
            // encoding.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            if (alias != null) ENTRIES.put(alias, key);
            return key;
        }
    }
}

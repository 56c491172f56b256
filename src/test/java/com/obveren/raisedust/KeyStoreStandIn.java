/*
 * Registers as a JCA provider named AndroidKeyStore with two services, an AES KeyGenerator and a
 * KeyStore of type AndroidKeyStore, both backed by the one keys map of the provider instance. A
 * generator stores each key it makes under the alias from its KeyGenParameterSpec, and any Store
 * from the same instance sees it, so AppTools finds the key again on its next call. Installing a
 * new instance starts from an empty map.
 */
package com.obveren.raisedust;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** Stands in for the device's AndroidKeyStore, which Robolectric lacks: AES keys kept in memory. */
class KeyStoreStandIn extends Provider {
    /**
     * Shared by every Generator and Store this instance creates; AppTest installs a new instance
     * per test, so each test starts with no keys.
     */
    private final Map<String, Key> keys = new HashMap<>();

    KeyStoreStandIn() {
        // The name must be AndroidKeyStore so getInstance calls that name this provider resolve
        // here.
        super("AndroidKeyStore", "1", "in-memory AndroidKeyStore");
        // The class name is empty because newInstance is overridden, so the framework never loads
        // a class by name.
        putService(new Service(this, "KeyGenerator", "AES", "", null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
        putService(new Service(this, "KeyStore", "AndroidKeyStore", "", null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
    }

    private class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the alias is taken from the spec; purposes, block mode and padding are ignored,
            // and the cast fails for any other spec type.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        /**
         * These two inits keep the previous alias, null if none, so a key made after only them is
         * stored under null.
         */
        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // 32 random bytes give an AES-256 key.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Stored before returning so a later containsAlias and getKey find it; a second key
            // under the same alias replaces the first.
            keys.put(alias, key);
            return key;
        }
    }

    private class Store extends KeyStoreSpi {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
        @Override public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
        @Override public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(keys.keySet()); }
        @Override public int engineSize() { return keys.size(); }
        @Override public void engineDeleteEntry(String alias) { keys.remove(alias); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { keys.put(alias, key); }
        /**
         * Only key objects are held; raw key bytes and certificates are refused.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        /**
         * No certificates are ever kept, so these lookups answer false or null.
         */
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Load and store do nothing since there is no file, only the shared map;
         * KeyStore.load(null) then just marks the store ready for use.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public void engineStore(OutputStream stream, char[] password) { }
    }
}

/*
 * Opens a KeyStore and wraps it in a KeyStoreOps implementation chosen by API level. loadKeyStore
 * initializes the store without a stream, and any of its checked failures become a TalsecException
 * with ERROR_CODE_7772 that carries the cause. Every createCipher variant builds the same
 * SecretKeyConfig through buildSpec and differs only in the wrapper class:
 * KeyStoreSecurityLevelChecker from S up, KeyEntryValidator from P, and KeyStoreSecretKey below
 * that.
 */
package com.zallador.talsec.security;

import android.os.Build;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class KeyStoreFactory {

    public static final String keyAlias = StringDecoder.decode("");

    public static final String cipherName = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    /**
     * Passed as the size argument of every SecretKeyConfig this factory builds.
     */
    public static final int keySize = 16;

    public static KeyStore loadKeyStore() throws TalsecException {
        try {
            KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(""));
            // A KeyStore must be loaded before use, otherwise its methods throw KeyStoreException;
            // loading with null initializes a store that has no stream to read.
            keyStore.load(null);
            return keyStore;
        } catch (
            KeyStoreException |
            IOException |
            CertificateException |
            NoSuchAlgorithmException e
        ) {
            throw new TalsecException(
                TalsecException.ERROR_CODE_7772,
                StringDecoder.decode(""),
                e
            );
        }
    }

    /**
     * The purpose is fixed to encrypt and the other strings are decoded constants, so only the key
     * alias varies between calls.
     */
    public static KeyStoreSecretKey.SecretKeyConfig buildSpec(String key) {
        return new
            KeyStoreSecretKey.SecretKeyConfig(
                key,
                keySize,
                StringDecoder.decode(""),
                KeyProperties.PURPOSE_ENCRYPT,
                StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            );
    }

    public static KeyStoreOps createCipherLegacy(String key, KeyStore keyStore) {
        KeyStoreSecretKey.SecretKeyConfig spec = buildSpec(key);
        return new KeyStoreSecretKey(
            spec,
            keyStore
        );
    }

    public static KeyStoreOps createCipherV28(
        String key,
        KeyStore keyStore
    ) {
        KeyStoreSecretKey.SecretKeyConfig spec = buildSpec(key);
        return new KeyEntryValidator(
            spec,
            keyStore
        );
    }

    public static KeyStoreOps createCipherV31(
        String key,
        KeyStore keyStore
    ) {
        KeyStoreSecretKey.SecretKeyConfig spec = buildSpec(key);
        return new KeyStoreSecurityLevelChecker(
            spec,
            keyStore
        );
    }

    /**
     * Creates {@link KeyStoreOps} for generating and retrieving keys
     * from Android KeyStore, picking the implementation by API level.
     *
     * @return {@link KeyStoreOps}
     * @throws TalsecException initialization of {@link KeyStore} implementation
     *                         failed
     */
    public static KeyStoreOps createCipher() throws TalsecException {
        KeyStore keyStore = loadKeyStore();
        int sdkInt = Build.VERSION.SDK_INT;
        // Levels are tested from newest to oldest. For example, SDK 30 fails the S test and passes
        // the P test, which gives KeyEntryValidator.
        if (sdkInt >= Build.VERSION_CODES.S) {
            return createCipherV31(StringDecoder.decode(""), keyStore);
        }
        if (sdkInt >= Build.VERSION_CODES.P) {
            return createCipherV28(StringDecoder.decode(""), keyStore);
        }
        return createCipherLegacy(StringDecoder.decode(""), keyStore);
    }
}

/*
 * Persists a public key in HashedStorage as Base64 text without line wraps, and reads it back
 * either as the raw string or as a PublicKey rebuilt from its X.509 encoding. Presence is tested
 * with contains before each read, and a missing key or one the KeyFactory rejects yields null.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class PublicKeyStore {

    public static final String ALIAS_KEY = StringDecoder.decode("");
    public static final String PUBLIC_KEY_NAME = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public final HashedStorage storage;

    public PublicKeyStore(final Context context) {
        storage = new HashedStorage(context);
    }

    public boolean hasKey() {
        return storage.contains(StringDecoder.decode(""));
    }

    public String getStoredValue() {
        if (!storage.contains(StringDecoder.decode("")))
            return null;

        return storage.getString(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
    }

    public PublicKey getPublicKey() {
        if (!storage.contains(StringDecoder.decode("")))
            return null;

        final String encodedKey = storage.getString(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        // Decoding runs outside the try, so malformed Base64 throws IllegalArgumentException to
        // the caller instead of giving null.
        final byte[] byteKey = Base64.decode(encodedKey, Base64.NO_WRAP);

        try {
            return KeyFactory.getInstance(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))
                    .generatePublic(new X509EncodedKeySpec(byteKey));
        } catch (Exception e) {
            // Any failure here, from an unknown algorithm to an invalid key spec, becomes null.
            return null;
        }
    }

    public void storeValue(String key) {
        // The string is written as given, while storePublicKey encodes to Base64 first; both go
        // through putString.
        storage.putString(StringDecoder.decode(""), key);
    }

    public void storePublicKey(final PublicKey publicKey) {
        // For standard public keys getEncoded gives the X.509 SubjectPublicKeyInfo form that
        // X509EncodedKeySpec reads back in getPublicKey.
        final byte[] publicKeyBytes = publicKey.getEncoded();
        final String publicKeyValue = Base64.encodeToString(publicKeyBytes, Base64.NO_WRAP);

        storage.putString(StringDecoder.decode(""), publicKeyValue);
    }

}

/*
 * Combines two checks into one CheckResult that SecurityCheck.apply reports and dispatches at the
 * network level. The first compares the app ID from AppIdentity with the value PublicKeyStore kept
 * the first time it saw one. The second verifies that the public key saved in PublicKeyStore still
 * pairs with the private key under a KeyStore alias, using an encrypt and decrypt round trip on a
 * random UUID. When the stored public key, the alias or the private entry is missing, the key pair
 * is regenerated.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.UUID;

import javax.crypto.Cipher;

public class KeyStoreCheck extends SecurityCheck {

    public final PublicKeyStore keyHolder;
    public final AppIdentity keyProvider;

    public KeyStoreCheck(SecurityReporter reporter, StateNotifier notifier, Context context, AppIdentity idProvider) {

        super(reporter, notifier);

        this.keyHolder = new PublicKeyStore(context);
        this.keyProvider = idProvider;
    }

    public final static String NAME_PRIMARY = StringDecoder.decode("");
    public final static String NAME_SECONDARY = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public final static String NAME_TERTIARY = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    @Override
    public void run(Context context) {

        evaluate(context);
    }

    public void evaluate(Context context) {

        apply(compute(() -> {

            // Both checks run on every evaluation, the ID comparison first. hasKeyMismatch may
            // store the ID on its first call.
            boolean isValid = !hasKeyMismatch();
            KeyResult key = checkKeyStore(context);

            // KeyResult.keyValid is true only when the round trip failed, so the second argument
            // is false in exactly that case. The third argument is false only when the alias
            // vanished and the key was regenerated.
            return new CheckResult(
                    isValid,
                    !KeyResult.isKeyValid(key),
                    !KeyResult.isKeyRegenerated(key)
            );
        }));
    }

    public final boolean hasKeyMismatch() {

        String key = keyProvider.getAppId();
        boolean mismatch = false;

        // A null ID counts as no mismatch, and nothing is stored.
        if (key == null) {
            return mismatch;
        }

        // The first non-null ID seen is stored. Every later call compares the current ID with it,
        // and a mismatch is reported with both values.
        if (keyHolder.hasKey()) {

            String value = keyHolder.getStoredValue();

            if (!key.equals(value)) {

                mismatch = true;
                reportDetection(StringDecoder.decode(""),
                        StringDecoder.xorDecode(StringDecoder.hexToBytes("")) + value + StringDecoder.xorDecode(StringDecoder.hexToBytes("")) + key);
            }
        } else {

            keyHolder.storeValue(key);
        }

        return mismatch;
    }

    public final KeyResult checkKeyStore(Context context) {

        try {

            KeyStore keyStore = KeyStore.getInstance(
                    StringDecoder.decode("")
            );

            // load(null) initialises the keystore without an input stream; alias lookups below
            // need this step first.
            keyStore.load(null);

            PublicKey key = keyHolder.getPublicKey();

            // With no stored public key, control falls through to the regeneration at the end of
            // the method.
            if (key != null) {

                // A stored public key with no matching alias is reported. The pair is then rebuilt
                // and the method returns (false, true).
                if (!keyStore.containsAlias(
                        StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
                )) {

                    reportDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                            StringDecoder.xorDecode(StringDecoder.hexToBytes("")));

                    regenerateKey(keyStore, context);

                    return new KeyResult(false, true);
                }

                // A null entry, either absent or not a private-key entry, also falls through to
                // regeneration.
                KeyStore.PrivateKeyEntry privateEntry = getPrivateKeyEntry(keyStore);

                if (privateEntry != null) {

                    // A fresh random UUID is the plaintext, so each check encrypts different data.
                    boolean keyPairValid = verifyKeyPair(
                            key,
                            privateEntry,
                            UUID.randomUUID().toString()
                    );

                    if (!keyPairValid) {

                        reportDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                                StringDecoder.xorDecode(StringDecoder.hexToBytes("")));

                        return new KeyResult(true, false);
                    }

                    // A successful round trip yields (false, false).
                    return new KeyResult(false, false);
                }
            }

            regenerateKey(keyStore, context);

            return new KeyResult(false, false);
        } catch (Exception ignored) {

            // Any keystore failure yields (false, false), the same values as a passing check.
            return new KeyResult(false, false);
        }
    }

    public final KeyStore.PrivateKeyEntry getPrivateKeyEntry(KeyStore keyStore) {

        KeyStore.PrivateKeyEntry privateEntry = null;

        try {

            // A null protection parameter reads the entry without a password.
            KeyStore.Entry entry = keyStore.getEntry(
                    StringDecoder.decode(""),
                    null
            );

            if (entry instanceof KeyStore.PrivateKeyEntry) {

                privateEntry = (KeyStore.PrivateKeyEntry) entry;
            }
        } catch (Exception ignore) {
        }

        return privateEntry;
    }

    /**
     * Deletes any existing entry under the alias, then generates a 2048-bit key pair for
     * encryption and decryption with no user authentication. The public half is saved only if the
     * alias exists afterwards. Exceptions are swallowed, so a failure leaves whatever state was
     * reached.
     */
    public final void regenerateKey(KeyStore keyStore, Context context) {

        try {

            if (keyStore.containsAlias(StringDecoder.decode(""))) {

                keyStore.deleteEntry(
                        StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
                );
            }

            KeyPairGenerator generator = KeyPairGenerator.getInstance(
                    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                    StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            );

            generator.initialize(
                    new KeyGenParameterSpec.Builder(
                            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                    )
                            .setKeySize(2048)
                            .setEncryptionPaddings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))
                            .setUserAuthenticationRequired(false)
                            .build()
            );

            KeyPair pair = generator.generateKeyPair();
            PublicKey publicKey = pair.getPublic();

            // Saving the public key only once the keystore holds the alias keeps the stored public
            // key paired with a live private key.
            if (keyStore.containsAlias(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {

                keyHolder.storePublicKey(publicKey);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Encrypts the UTF-8 bytes of salt with the public key and decrypts them with the private key.
     * The pair is valid only if the same string comes back; any exception gives false.
     */
    public final boolean verifyKeyPair(PublicKey publicKey, KeyStore.PrivateKeyEntry privateEntry, String salt) {

        boolean isValid;

        try {

            Cipher encryptor = Cipher.getInstance(StringDecoder.decode(""));
            encryptor.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] encrypted = encryptor.doFinal(salt.getBytes(StandardCharsets.UTF_8));

            Cipher decryptor = Cipher.getInstance(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
            decryptor.init(Cipher.DECRYPT_MODE, privateEntry.getPrivateKey());

            byte[] decrypted = decryptor.doFinal(encrypted);

            isValid = salt.equals(new String(decrypted, StandardCharsets.UTF_8));
        } catch (Exception ignore) {

            isValid = false;
        }

        return isValid;
    }

    /**
     * Result of checkKeyStore. keyValid is set only when the round trip failed, and keyRegenerated
     * only when a missing alias forced regeneration.
     */
    public static class KeyResult {

        public final boolean keyValid;
        public final boolean keyRegenerated;

        public KeyResult(boolean keyValid, boolean keyRegenerated) {

            this.keyValid = keyValid;
            this.keyRegenerated = keyRegenerated;
        }

        public static boolean isKeyValid(KeyResult result) {
            return result.keyValid;
        }

        public static boolean isKeyRegenerated(KeyResult result) {
            return result.keyRegenerated;
        }
    }

    /**
     * Both isSupported and isActive return false for this check.
     */
    @Override
    public boolean isSupported() {

        return false;
    }

    @Override
    public boolean isActive() {

        return false;
    }
}

/*
 * Specialises KeyStoreKey for symmetric keys in the Android keystore. SecretKeyConfig holds the
 * key size in bytes, the purposes bitmask, and one block mode and one padding. createEntry and
 * createProtection turn the config into a keystore entry and its import parameters. isKeyPresent
 * goes through getKeyInfo, which loads the stored key, reads its KeyInfo from the keystore's
 * SecretKeyFactory and checks it against the config before returning it. The config's getKeyName()
 * value is used as the key algorithm, both when building the entry and when comparing it against
 * the stored key.
 */
package com.zallador.talsec.security;

import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProtection;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

public class KeyStoreSecretKey extends KeyStoreKey {
    public final SecretKeyConfig config;

    public static class SecretKeyConfig extends KeyStoreKey.KeyConfig {
        public final int keySize;
        public final int purposes;
        public final String blockMode;
        public final String encryptionPadding;

        public SecretKeyConfig(String keyName, int keySize, String algorithm, int purpose, String blockMode, String padding) {
            super(keyName, algorithm);
            // A zero or negative size is rejected here, before the value can reach array
            // allocation in createEntry.
            if (keySize <= 0) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.keySize = keySize;
            this.purposes = purpose;
            this.blockMode = blockMode;
            this.encryptionPadding = padding;
        }

        public int getKeySize() {
            return this.keySize;
        }

        public int getPurposes() {
            return this.purposes;
        }

        public String getBlockMode() {
            return this.blockMode;
        }

        public String getEncryptionPadding() {
            return this.encryptionPadding;
        }
    }

    public KeyStoreSecretKey(SecretKeyConfig config, KeyStore androidKS) {
        super(config, androidKS);
        this.config = config;
    }

    @Override
    public boolean isKeyPresent() throws TalsecException {
        // This returns true only for a key that matches the config and sits in secure hardware. A
        // matching key held in software returns false, and a mismatch throws from verifyKey
        // instead.
        return getKeyInfo().isInsideSecureHardware();
    }

    @Override
    public Class<? extends KeyStore.Entry> getEntryClass() {
        return KeyStore.SecretKeyEntry.class;
    }

    @Override
    public KeyStore.Entry createEntry(Date endDate) {
        // The key material is a fresh array of keySize bytes. For example, a keySize of 32 gives
        // 32 bytes, which KeyInfo later reports as 256 bits.
        SecretKeySpec spec = new SecretKeySpec(new byte[this.config.getKeySize()], this.config.getKeyName());
        return new KeyStore.SecretKeyEntry(spec);
    }

    @Override
    public void initCipherKey(Key key) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException {
        // The transformation is fixed by the decoded name, not taken from the config. init throws
        // if the key cannot be used for encryption with it.
        Cipher.getInstance(StringDecoder.decode("")).init(Cipher.ENCRYPT_MODE, key);
    }

    @Override
    public KeyStore.ProtectionParameter createProtection(Date cipherKeyCreationDate) {
        // User authentication is switched off, so the Integer.MAX_VALUE validity duration does not
        // gate use of the key. Only a single block mode and a single padding from the config are
        // allowed.
        return new KeyProtection.Builder(this.config.getPurposes()).setBlockModes(this.config.getBlockMode()).setEncryptionPaddings(this.config.getEncryptionPadding()).setUserAuthenticationRequired(false)
                .setUserAuthenticationValidityDurationSeconds(Integer.MAX_VALUE)
                .build();
    }

    /**
     * The steps run in a fixed order: fetch the key, read its KeyInfo, verify it against the
     * config, then return the KeyInfo.
     */
    public KeyInfo getKeyInfo() throws TalsecException {
        Key key = getKey();
        // The cast relies on extractKey returning the SecretKey taken from a SecretKeyEntry.
        KeyInfo keyInfo = readKeyInfo((SecretKey) key);
        verifyKey(key, keyInfo);
        return keyInfo;
    }

    @Override
    public Key extractKey(KeyStore.Entry entry) {
        return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
    }

    public final void verifyKey(Key key, KeyInfo info) throws TalsecException {
        int purposes = info.getPurposes();
        // KeyInfo reports the size in bits, the config holds it in bytes
        int size = info.getKeySize() / 8;
        String algorithm = key.getAlgorithm();
        // Purposes must match as an exact bitmask, not as a subset. For example, a stored 256-bit
        // key gives a size of 32, so a config keySize of 16 throws ERROR_CODE_7779.
        if (purposes != this.config.getPurposes() || size != this.config.getKeySize() || !this.config.getKeyName().equals(algorithm)) {
            throw new TalsecException(TalsecException.ERROR_CODE_7779, null);
        }
    }

    public final KeyInfo readKeyInfo(SecretKey key) throws TalsecException {
        try {
            // Both the factory algorithm and the provider must resolve. Spec failures are wrapped
            // as a general error, and a missing algorithm or provider as a crypto error.
            SecretKeyFactory factory = SecretKeyFactory.getInstance(key.getAlgorithm(), StringDecoder.decode(""));
            return (KeyInfo) factory.getKeySpec(key, KeyInfo.class);
        } catch (InvalidKeySpecException e) {
            throw super.generalError(e);
        } catch (NoSuchAlgorithmException e) {
            throw super.cryptoError(e);
        } catch (NoSuchProviderException e) {
            throw super.cryptoError(e);
        }
    }
}

/*
 * Abstract base for a key kept in a KeyStore under the alias from KeyConfig; subclasses supply how
 * an entry and its protection are built, which entry class counts as a match, how a Key is taken
 * from an entry and how a cipher is set up with it. create builds entry and protection from one
 * shared timestamp and stores them. getKey checks presence, loads the entry, extracts the key and
 * trial-initialises a cipher before returning it. Checked KeyStore and crypto exceptions are
 * wrapped in TalsecException with distinct error codes, so callers such as KeyguardKeyCheck can
 * branch on the code.
 */
package com.zallador.talsec.security;

import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.util.Date;

import javax.crypto.NoSuchPaddingException;

public abstract class KeyStoreKey implements KeyStoreOps {

    public static final String PROVIDER_NAME = StringDecoder.decode("");

    public final KeyStore keyStore;
    public final KeyConfig keyConfig;

    /**
     * The provider check runs before keyStore is assigned, so a store whose provider name does not
     * match fails construction with IllegalArgumentException.
     */
    public KeyStoreKey(KeyConfig keyConfig, KeyStore keyStore) {
        this.keyConfig = keyConfig;
        if (isAndroidKeyStore(keyStore)) {
            this.keyStore = keyStore;
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    public final boolean isAndroidKeyStore(final KeyStore keyStore) {
        return StringDecoder.decode("").equals(keyStore.getProvider().getName());
    }

    @Override
    public void delete() throws TalsecException {
        try {
            deleteEntry();
        } catch (KeyStoreException e) {
            throw keyStoreError(StringDecoder.decode(""), e);
        }
    }

    @Override
    public void create() throws TalsecException {
        // One Date is shared so the entry and its protection are built from the same instant.
        final Date baseDate = new Date();
        final KeyStore.Entry entry = createEntry(baseDate);
        final KeyStore.ProtectionParameter protection = createProtection(baseDate);
        storeEntry(entry, protection);
    }

    @Override
    public boolean isUsable() throws TalsecException {
        // Usable here only means an alias holding the expected entry class exists; a key that
        // fails later still counts as usable until getKey tries it.
        return hasKey();
    }

    @Override
    public Key getKey() throws TalsecException {
        if (!hasKey()) {
            // A missing key is reported with the general error code, not the key store code.
            throw generalError(null);
        } else {
            KeyStore.Entry entry = getEntry();
            Key key = extractKey(entry);
            // The cipher is set up only to test the key; how that fails decides which exception,
            // if any, escapes.
            initCipher(key);
            return key;
        }
    }


    public final boolean hasKey() throws TalsecException {
        try {
            return isKeyStored();
        } catch (KeyStoreException e) {
            throw keyStoreError(StringDecoder.decode(""), e);
        }
    }

    public boolean isKeyStored() throws KeyStoreException {
        boolean containsKey = keyStore.containsAlias(keyConfig.getKeyAlias());
        // entryInstanceOf makes an alias holding an entry of another kind count as no key.
        boolean entryMatch = keyStore.entryInstanceOf(keyConfig.getKeyAlias(), getEntryClass());
        return containsKey && entryMatch;
    }

    public TalsecException authRequiredError() {
        // ERROR_CODE_7779 is the code KeyguardKeyCheck treats as needing re-authentication and key
        // recreation.
        return new TalsecException(TalsecException.ERROR_CODE_7779, null);
    }

    public KeyStore.Entry getEntry() throws TalsecException {
        try {
            return loadEntry();
        } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException e) {
            throw keyStoreError(StringDecoder.decode(""), e);
        }
    }

    public KeyStore.Entry loadEntry() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, TalsecException {
        KeyStore.Entry entry = keyStore.getEntry(keyConfig.getKeyAlias(), null);
        // A null entry becomes the general error instead of reaching extractKey.
        if (entry == null) {
            throw generalError(null);
        }
        return entry;
    }

    public final void deleteEntry() throws KeyStoreException {
        keyStore.deleteEntry(keyConfig.getKeyAlias());
    }

    public final void initCipher(Key k) throws TalsecException {
        try {
            initCipherKey(k);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw cryptoError(e);
        } catch (InvalidKeyException e) {
            // UserNotAuthenticatedException is swallowed, so getKey still returns the key when
            // only user authentication is outstanding.
            if (e instanceof UserNotAuthenticatedException) {
                // Nothing to be done
            } else if (e instanceof KeyPermanentlyInvalidatedException) {
                // A permanently invalidated key maps to authRequiredError and its code 7779.
                throw authRequiredError();
            } else {
                throw keyStoreError(StringDecoder.decode(""), e);
            }
        }
    }

    public TalsecException cryptoError(final Exception e) {
        return new TalsecException(TalsecException.ERROR_CODE_7773,
                StringDecoder.decode(""),
                e);
    }

    public final void storeEntry(KeyStore.Entry entry, KeyStore.ProtectionParameter protection) throws TalsecException {
        try {
            // KeyStore.setEntry replaces any entry already stored under the same alias.
            keyStore.setEntry(keyConfig.getKeyAlias(), entry, protection);
        } catch (KeyStoreException e) {
            throw keyStoreError(StringDecoder.decode(""), e);
        }
    }

    /**
     * Holder of the alias used for every KeyStore lookup and a separate name.
     */
    public static class KeyConfig {
        public final String keyAlias;
        public final String keyName;

        public KeyConfig(String keyAlias, String keyName) {
            this.keyAlias = keyAlias;
            this.keyName = keyName;
        }

        public String getKeyName() {
            return keyName;
        }

        public String getKeyAlias() {
            return keyAlias;
        }
    }

    /**
     * Shared wrapper for every KeyStoreException path, all with ERROR_CODE_7772 and a
     * per-operation message.
     */
    public final TalsecException keyStoreError(final String operationError, final Exception e) {
        return new TalsecException(TalsecException.ERROR_CODE_7772, operationError, e);
    }

    public abstract KeyStore.Entry createEntry(Date baseDate) throws TalsecException;

    public abstract KeyStore.ProtectionParameter createProtection(Date baseDate);

    public abstract Class<? extends KeyStore.Entry> getEntryClass();

    public abstract Key extractKey(KeyStore.Entry entry);

    public abstract void initCipherKey(Key k) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException;

    public TalsecException generalError(final Exception e) {
        return new TalsecException(TalsecException.ERROR_CODE_7778,
                StringDecoder.decode(""),
                e);
    }
}

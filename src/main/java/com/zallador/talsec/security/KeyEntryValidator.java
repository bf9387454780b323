/*
 * Reports whether the configured alias holds a key store entry of exactly the expected class, and
 * rethrows lookup failures as KeyStoreException.
 */
package com.zallador.talsec.security;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;

public class KeyEntryValidator extends KeyStoreSecretKey {

  public KeyEntryValidator(SecretKeyConfig keyConfig, KeyStore keyStore) {
    super(keyConfig, keyStore);
  }

  @Override
  public boolean isKeyStored() throws KeyStoreException {
    if (!keyStore.containsAlias(keyConfig.getKeyAlias())) {
      return false;
    }
    try {
      // Classes are compared with ==, so an entry whose class is a subclass of the expected type
      // counts as not stored.
      return keyStore.getEntry(keyConfig.getKeyAlias(), null).getClass() == getEntryClass();

    } catch (NoSuchAlgorithmException | UnrecoverableEntryException e) {
      throw new KeyStoreException(StringDecoder.decode(""));
    }
  }
}

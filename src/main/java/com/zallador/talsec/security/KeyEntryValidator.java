package com.zallador.talsec.security;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;

public class KeyEntryValidator extends KeyStoreSecretKey {
  public final KeyConfig alias;
  public final KeyStore keyStore2;

  public KeyEntryValidator(SecretKeyConfig alias, KeyStore keyStore) {
    super(alias, keyStore);
    this.alias = alias;
    this.keyStore2 = keyStore;
  }

  @Override
  public boolean isKeyStored() throws KeyStoreException {
    if (!keyStore2.containsAlias(alias.getKeyAlias())) {
      return false;
    }
    try {
      return keyStore2.getEntry(alias.getKeyAlias(), null).getClass() == getEntryClass();

    } catch (NoSuchAlgorithmException | UnrecoverableEntryException e) {
      throw new KeyStoreException(StringDecoder.decode(""));
    }
  }
}

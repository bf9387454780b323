/*
 * Treats a stored key as present only when its key info reports a secure hardware security level:
 * unknown-secure, trusted environment or StrongBox. Whether the key is usable is decided by hasKey
 * from the base validator.
 */
package com.zallador.talsec.security;

import android.security.keystore.KeyProperties;

import java.security.KeyStore;

public class KeyStoreSecurityLevelChecker extends KeyEntryValidator {

	public KeyStoreSecurityLevelChecker(
			KeyStoreSecretKey.SecretKeyConfig keyConfig, KeyStore keyStore
	) {
		super(keyConfig, keyStore);
	}

	@Override
	public boolean isKeyPresent() throws TalsecException {
		int securityLevel = super.getKeyInfo().getSecurityLevel();
		// Software-backed or any other security level gives false, even when the key entry itself
		// exists.
		return securityLevel == KeyProperties.SECURITY_LEVEL_UNKNOWN_SECURE
				|| securityLevel == KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT
				|| securityLevel == KeyProperties.SECURITY_LEVEL_STRONGBOX;
	}

	@Override
	public boolean isUsable() throws TalsecException {
		return hasKey();
	}
}

/*
 * Tracks whether the lock screen is secured and whether a stored key needs re-authentication,
 * recording both through ToggleCheck's enable and disable bits. run only checks the keyguard: a
 * secured device sets the disable bit, and an unsecured one clears it and dispatches. handleKey
 * probes the key and, when the probe reports ERROR_CODE_7779, deletes and recreates it before
 * setting the enable bit; with no secure keyguard the bit is cleared without probing.
 */
package com.zallador.talsec.security;

import android.content.Context;

public final class KeyguardKeyCheck extends ToggleCheck {

    public final KeyguardChecker keyguard;

    public KeyguardKeyCheck(
            final KeyguardChecker keyguard,
            final StateBitmap flags,
            final StateNotifier notifier) {
        super(flags, notifier);
        this.keyguard = keyguard;
    }

    @Override
    public void run(Context context) {
        checkKeyguard();
    }

    public final boolean isAuthRequired(KeyStoreOps secureKey) throws TalsecException {
        try {
            // The key is fetched only as a probe; code 7779 means authentication is required and
            // any other failure propagates.
            secureKey.getKey();
            return false;
        } catch (TalsecException e) {
            if (e.getErrorCode() == TalsecException.ERROR_CODE_7779) {
                return true; // expected result
            } else {
                throw e;
            }
        }
    }

    public void checkKeyguard() {
        disable(keyguard.isSecure());
    }

    public final void deleteAndRecreate(KeyStoreOps secureKey) throws TalsecException {
        if (secureKey.isUsable()) {
            secureKey.delete();
        }
        // After deletion isUsable is false, so a fresh key is created here; if the key was already
        // unusable it is created without a delete.
        createKeyIfMissing(secureKey);
    }

    public void createKeyIfMissing(KeyStoreOps secureKey) {
        // Failures in the check or the creation are swallowed, so this method never throws and the
        // key may stay missing.
        try {
            if (!secureKey.isUsable()) {
                secureKey.create();
            }
        } catch (TalsecException e) {
        }
    }

    public void handleKey(KeyStoreOps secureKey) {
        if (!keyguard.isSecure()) {
            enable(false);
        } else {
            boolean needsAuth = false;
            try {
                needsAuth = isAuthRequired(secureKey);
                if (needsAuth) {
                    deleteAndRecreate(secureKey);
                }
            } catch (TalsecException e) {
            }
            // needsAuth keeps the probe's answer even if recreation failed, and stays false if the
            // probe itself threw.
            enable(needsAuth);
        }
    }

    public final boolean isValid(KeyStoreOps secureKey) throws TalsecException {
        return secureKey.isUsable();
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

}

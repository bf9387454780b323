/*
 * Thin wrapper over KeyguardManager whose isSecure uses isDeviceSecure, which tells whether the
 * device is secured with a PIN, pattern or password.
 */
package com.zallador.talsec.security;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardChecker {

    public final KeyguardManager keyguardManager;

    public KeyguardChecker(KeyguardManager keyguardManager) {
        this.keyguardManager = keyguardManager;
    }

    public final boolean isKeyguardSecure() {
        return keyguardManager.isKeyguardSecure();
    }

    public final boolean isDeviceSecure() {
        return keyguardManager.isDeviceSecure();
    }

    public boolean isSecure() {
        return isDeviceSecure();
    }

    public static KeyguardChecker create(Context context) {
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        // create returns null when the service is unavailable, so callers must handle a null
        // result.
        return keyguardManager != null ? new KeyguardChecker(keyguardManager) : null;
    }

}

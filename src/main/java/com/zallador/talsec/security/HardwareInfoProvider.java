/*
 * Probes the keystore key. A key that is not usable is created first, then a present key gives
 * TRUSTED and an absent one gives CLEAN. getHardwareInfo makes the same call.
 */
package com.zallador.talsec.security;

import android.content.Context;

/**
 * Tells whether the keystore keeps its key in secure hardware
 */
public class HardwareInfoProvider {

    public enum DetectionStatus {
        CLEAN,
        TRUSTED,
        TAMPERED,
        MODIFIED,
        UNAVAILABLE
    }

    public HardwareInfoProvider(Context context) {
    }

    public DetectionStatus getStatus() {
        try {
            KeyStoreOps key = KeyStoreFactory.createCipher();
            if (!key.isUsable()) {
                key.create();
            }
            return key.isKeyPresent() ? DetectionStatus.TRUSTED : DetectionStatus.CLEAN;
        } catch (TalsecException e) {
            // Only this error code gives TAMPERED; any other TalsecException gives UNAVAILABLE,
            // and other exception types propagate to the caller.
            if (e.getErrorCode() == TalsecException.ERROR_CODE_7779) {
                return DetectionStatus.TAMPERED;
            }
            return DetectionStatus.UNAVAILABLE;
        }
    }

    public DetectionStatus getHardwareInfo() {
        return getStatus();
    }
}

package com.zallador.talsec_security.security.api;

import java.security.SecureRandom;

public final class MemoryRewrite {

    /**
     * Overwrites the data in place, so that no secret stays in memory
     */
    public static void rewriteWithRandomness(byte[] data) {
        // The array keeps its length; only its contents change.
        new SecureRandom().nextBytes(data);
    }
}

/*
 * Lazily creates one random UUID string and returns it on later calls, using double-checked
 * locking on a volatile field so concurrent first calls agree on a single value.
 */
package com.zallador.talsec.security;

import java.util.UUID;

public class UuidProvider {

    public static volatile String uuid;

    public static String getUuid() {
        if (uuid == null) {
            synchronized (UuidProvider.class) {
                if (uuid == null) {
                    uuid = UUID.randomUUID().toString();
                }
            }
        }
        return uuid;
    }
}

/*
 * Stand-in for the product's native engine, which cannot be had here: its three checks
 * (c, j, l) find nothing on this host.
 */
package com.zallador.talsec_security.security;

public final class Natives {

    public static boolean c() {
        return false;
    }

    public static boolean j() {
        return false;
    }

    public static boolean l() {
        return false;
    }
}

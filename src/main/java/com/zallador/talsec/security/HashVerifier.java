/*
 * Decodes a hex string through StringDecoder and compares it with an expected value.
 */
package com.zallador.talsec.security;

public final class HashVerifier {

    public static boolean checkDecoded(String encoded, String expected) {
        // A null expected value throws NullPointerException.
        return expected.equals(StringDecoder.xorDecode(StringDecoder.hexToBytes(encoded)));
    }
}

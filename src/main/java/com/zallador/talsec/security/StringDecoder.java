/*
 * Turns hex text into bytes and XORs each byte with the static key, repeating the key cyclically,
 * then builds a String with the platform default charset.
 */
package com.zallador.talsec.security;

public class StringDecoder {

    public static byte[] key = {};

    public static String xorDecode(byte[] encoded) {

        byte[] decoded = new byte[encoded.length];

        for (int i = 0; i < encoded.length; i++) {

            // Byte i is XORed with key[i % key.length], so the key repeats over longer input.
            decoded[i] = (byte) (encoded[i] ^ key[i % key.length]);
        }

        return new String(decoded);
    }

    public static byte[] hexToBytes(String word) {

        int n = word.length();
        // Expects an even-length string; an odd length makes charAt(i + 1) throw on the last pair.
        byte[] info = new byte[n / 2];

        for (int i = 0, k = 0; i < n; i += 2, k++) {

            // For "4F", the high digit gives 4 << 4 = 0x40 and adding 0xF gives 0x4F. For "FF",
            // the byte arithmetic wraps to -1, which is 0xFF.
            info[k] = (byte) (Character.digit(word.charAt(i), 16) << 4);

            info[k] += (byte) (Character.digit(word.charAt(i + 1), 16));
        }

        return info;
    }

    public static String decode(String hex) {
        return xorDecode(hexToBytes(hex));
    }

    public static String decode(byte[] encoded) {
        return xorDecode(encoded);
    }

    /**
     * Treats its argument as hex, the same path as decode(String).
     */
    public static String xorDecode(String hex) {
        return decode(hex);
    }
}

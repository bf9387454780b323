/*
 * Stand-in for the product's native report and hash bridge, which cannot be had here:
 * a(...) gives the SHA-256 digest of the file that the first argument names, or of the
 * argument's own text where it names no file.
 */
package com.zallador.talsec.security;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class i1 {

    public static byte[] a(String data, String appId, String publicKey, String token) {
        try {
            File file = new File(data);
            byte[] content = file.isFile() ? Files.readAllBytes(file.toPath()) : data.getBytes(StandardCharsets.UTF_8);
            return MessageDigest.getInstance("SHA-256").digest(content);
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Key-value store built on PreferenceFileStore that saves each entry under a Base64 digest of its
 * key instead of the key itself. Reads try the digested key first and fall back to the plain key,
 * so entries stored under plain keys are still found. Writes always use the digested key. Each
 * construction also deletes a legacy storage file and removes one fixed entry.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

public class HashedStorage extends PreferenceFileStore {

    public static final String STORAGE_FILE_NAME = StringDecoder.decode("");
    public static final String STORAGE_FILE_PREFIX = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String[] SUFFIXES = {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
    };


    /**
     * Creates default hashed storage
     *
     * @param context context to get FilesDir in and storage
     */
    public HashedStorage(Context context) {
        // deleteLegacyFile reads subDirectory, which comes from the parent class, so the cleanup
        // has to follow the super call.
        super(context, StringDecoder.decode(""), SUFFIXES);
        deleteLegacyFile(context);

        // The key is passed through hashString so the removal targets the digested form that
        // putString writes. A copy stored under the plain key is not touched.
        final String keyToRemove = StringDecoder.decode("");
        remove(hashString(keyToRemove));
    }

    /**
     * Digests the key's UTF-8 bytes and Base64-encodes them without line breaks, giving a
     * single-line key of 4*ceil(n/3) characters for an n-byte digest (20 bytes give 28). If the
     * algorithm is unavailable or anything throws, the plain key comes back, and a null key lands
     * in the catch and returns null.
     */
    public static String hashString(String toHash) {
        try {
            byte[] hashBytes = MessageDigest.getInstance(StringDecoder.decode("")).digest(toHash.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hashBytes, Base64.NO_WRAP);
        } catch (Exception ignored) {
            return toHash;
        }
    }

    /**
     * Deletes storage file from internal storage
     *
     * @param context context to get FilesDir in
     */
    public final void deleteLegacyFile(Context context) {
        try {
            // The path is joined by plain string concatenation from the app data directory (the
            // parent of filesDir), subDirectory and two decoded parts, so any separators must
            // already be part of those pieces.
            File toDelete = new File(context.getFilesDir().getParent() + subDirectory + StringDecoder.decode("") + StringDecoder.decode(""));
            if (toDelete.exists()) {
                Files.delete(toDelete.toPath());
            }
        } catch (Exception e) {
            // The exception is created but not thrown, so a failed delete does not interrupt
            // construction.
            new TalsecException(TalsecException.ERROR_CODE_7774, StringDecoder.decode(""), e);
        }
    }

    @Override
    public String getString(String key) {
        String hashedKey = hashString(key);
        String value = null;

        // The check is on the digested key's presence, not its value, so a hashed entry wins even
        // when a plain-key entry also exists.
        if (prefs.contains(hashedKey)) {
            value = super.getString(hashedKey);
        } else {
            // fall back to the unhashed key
            value = super.getString(key);
        }

        return value;
    }

    @Override
    public void putString(String key, String value) {
        String hashedKey = hashString(key);
        super.putString(hashedKey, value);
    }

    /**
     * Defined through getString, so it is true for either the digested or the plain key, matching
     * what reads return. An entry whose value reads as null counts as absent.
     */
    @Override
    public boolean contains(String key) {
        return getString(key) != null;
    }
}

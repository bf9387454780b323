/*
 * Copies a bundled asset into the app's files directory while digesting it, and returns the copy's
 * absolute path only when the Base64 digest equals a built-in expected value. The constructor runs
 * extractAndHash once and keeps the result in hash, so any failure leaves hash null instead of
 * throwing. hashStream does the copy and the digest in a single pass over the stream.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AssetHasher {
    public final String hash;

    public static final String ASSET_NAME = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String DIGEST_ALGORITHM = StringDecoder.decode("");
    public static final String EXPECTED_HASH = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    /**
     * Any exception from extraction is swallowed, so callers must read a null hash as "not
     * extracted or not matching".
     */
    public AssetHasher(Context context) {
        String result = null;
        try {
            result = extractAndHash(context);
        } catch (Exception e) {
            // intentionally empty
        }

        hash = result;
    }

    public String getHash() {
        return hash;
    }

    public final String extractAndHash(Context context) {
        File targetFile = new File(context.getFilesDir(), StringDecoder.decode(""));
        // An existing file is deleted first so its old content can't be reported. If deletion
        // fails, the method returns null instead of writing over the file.
        if (targetFile.exists()) {
            boolean deleted = targetFile.delete();

            if (!deleted) {
                return null;
            }
        }

        try (InputStream is = context.getAssets().open(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
             FileOutputStream fos = new FileOutputStream(targetFile)) {
            // hashStream writes each chunk to fos and feeds the same bytes to the digest, so the
            // file and the hash cover identical content.
            String hashedAsset = Base64.encodeToString(hashStream(is, fos), Base64.NO_WRAP);
            // Only a digest equal to the decoded expected value yields the path. Any mismatch,
            // like any exception below, gives null.
            if (StringDecoder.xorDecode(StringDecoder.hexToBytes("")).equals(hashedAsset)) {
                fos.flush();
                return targetFile.getAbsolutePath();
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    // copies the stream to the output while computing its digest
    public final byte[] hashStream(InputStream is, OutputStream os) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
        byte[] data = new byte[8192];
        int bytesRead;
        // Reading stops when read returns 0 or less (-1 at end of stream). Each chunk is written
        // before it is digested; for example, a 20000-byte asset goes through in chunks of 8192,
        // 8192 and 3616.
        while ((bytesRead = is.read(data)) > 0) {
            os.write(data, 0, bytesRead);
            md.update(data, 0, bytesRead);
        }

        return md.digest();
    }
}

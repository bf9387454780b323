package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Pair;

import java.util.Arrays;

public final class InstallerUtils {

    /**
     * Returns the installer of the host app when it is not one of {@code allowed}, else null
     */
    public static String findInstallerSource(Context context, String[] allowed) {
        // A null installer comes back as null either way.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return Arrays.asList(allowed).contains(installer) ? null : installer;
    }

    /**
     * Returns the installer of the host app and the hash of its signing certificate
     * when that hash is not one of {@code allowedHashes}, else null
     */
    public static Pair<String, String> findInstallerPackage(Context context, String[] allowedHashes) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // With no recorded installer there is nothing to check.
        if (installer == null) {
            return null;
        }
        String hash;
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(installer, PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed. Any failure, an empty signature array included,
            // leaves the hash null.
            hash = Base64.encodeToString(PackageSignatureCheck.digest(signatures[0].toByteArray()), Base64.NO_WRAP);
        } catch (Exception e) {
            hash = null;
        }
        for (String allowed : allowedHashes) {
            // Hashes compare ignoring case. A null hash matches no entry, so the pair is then
            // returned with a null hash.
            if (allowed.equalsIgnoreCase(hash)) {
                return null;
            }
        }
        return new Pair<>(installer, hash);
    }
}

/*
 * Holds static file and shell probes. scanSourceDirs stops at the first path that exists and
 * returns false for an empty array.
 */
package com.zallador.talsec.security;

import java.io.File;

public final class PackageScanner {

    public static String[] getPackageNames() {
        return SecurityStrings.ROOT_PACKAGES;
    }

    /**
     * Returns true when one of the given APK files exists
     */
    public static boolean scanSourceDirs(String[] sourceDirs) {
        for (String sourceDir : sourceDirs) {
            if (new File(sourceDir).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasRootIndicator() {
        String value = ShellCommand.execSafe(SecurityStrings.VALUE_A);
        // A null output from execSafe counts as no indicator; otherwise the output must equal
        // VALUE_B exactly.
        return value != null && value.equals(SecurityStrings.VALUE_B);
    }
}

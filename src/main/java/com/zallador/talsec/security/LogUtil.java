/*
 * Logging entry points whose bodies are empty, so calls to them produce no output. Only
 * logException acts: it prints the exception's stack trace when BuildConfig.ENABLED is true.
 */
package com.zallador.talsec.security;

public class LogUtil {

    public static void logInfo(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }

    public static void logVerbose(String tag, String message) {
    }

    public static void logException(Exception exception) {
        if (BuildConfig.ENABLED) {
            StringDecoder.decode("");
            exception.printStackTrace();
        }
    }
}

package com.zallador.talsec.security;

/**
 * Exception for errors of the app integrity checks
 * <p>
 * Error codes used in the exceptions from the 8000 range
 */
public class AppSecurityException extends CodedException {

    /**
     * Code, message and cause go unchanged to CodedException.
     */
    public AppSecurityException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}

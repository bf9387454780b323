package com.zallador.talsec.security;

/**
 * Exception containing error code
 */
public class CodedException extends Exception {

    public final static int ERROR_CODE_4441 = -4441;
    public final static int ERROR_CODE_4443 = -4443;

    public final int errorCode;

    /**
     * Creates coded exception with specified code and message
     *
     * @param errorCode    code of error
     * @param errorMessage message of error
     */
    public CodedException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    /**
     * Get current error code
     *
     * @return error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Creates coded exception with specified code, message and cause exception
     *
     * @param errorCode    code of error
     * @param errorMessage message of error
     * @param cause        original exception
     */
    public CodedException(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
    }
}

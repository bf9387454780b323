package com.zallador.talsec.security;

/**
 * Wrapper exception for errors related to Talsec
 * <p>
 * Error codes used in the exceptions from the 7000 range
 */
public class TalsecException extends CodedException {

    public final static int ERROR_CODE_7775 = -7775;
    public final static int ERROR_CODE_7776 = -7776;
    public final static int ERROR_CODE_7777 = -7777;
    public final static int ERROR_CODE_7778 = -7778;
    public final static int ERROR_CODE_7779 = -7779;
    public final static int ERROR_CODE_7780 = -7780;
    public final static int ERROR_CODE_7781 = -7781;
    public final static int ERROR_CODE_7772 = -7772;
    public final static int ERROR_CODE_7773 = -7773;
    public final static int ERROR_CODE_7774 = -7774;

    /**
     * Creates Talsec exception with specified code and message
     *
     * @param code    code of error
     * @param message message of error
     */
    public TalsecException(int code, String message) {
        super(code, message);
    }

    /**
     * Creates Talsec exception with specified code, message and cause
     *
     * @param code    code of error
     * @param message message of error
     * @param cause   original exception
     */
    public TalsecException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}

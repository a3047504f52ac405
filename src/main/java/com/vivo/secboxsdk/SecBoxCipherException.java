/*
 * Checked exception that carries a numeric error code beside its message, with an optional cause.
 * The code is fixed at construction.
 */
package com.vivo.secboxsdk;

/** A SecBox cipher failure with its error code. */
public class SecBoxCipherException extends Exception {

    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SecBoxCipherException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}

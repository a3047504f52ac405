package com.vivo.mobilead.util;

/**
 * How an ad load ended: which ad network served it, whether it succeeded, and the error code and message.
 */
public class AdErrorInfo {
    private int sdkType;
    private boolean success;
    private int code;
    private String message;

    public AdErrorInfo setSdkType(int sdkType) {
        this.sdkType = sdkType;
        return this;
    }

    public AdErrorInfo setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdErrorInfo setCode(int code) {
        this.code = code;
        return this;
    }

    public AdErrorInfo setMessage(String message) {
        this.message = message;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

package com.vivo.mobilead.util;

/**
 * How opening an ad's deep link went: handled, or the error code and reason.
 */
public class ClickResult {
    public final boolean handled;
    public final int code;
    public final String reason;

    public ClickResult(boolean handled, int code, String reason) {
        this.handled = handled;
        this.code = code;
        this.reason = reason;
    }
}

package com.vivo.mobilead.cache;

/**
 * Argument checks.
 */
public final class Validator {

    /** Throws a NullPointerException when any of the values is null. */
    public static void checkNotNull(Object... values) {
        if (values == null) {
            throw new NullPointerException();
        }
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException();
            }
        }
    }
}

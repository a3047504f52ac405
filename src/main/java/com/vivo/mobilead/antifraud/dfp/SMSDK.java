package com.vivo.mobilead.antifraud.dfp;

/**
 * Reads back a stored device id. The stored values stay hidden: the text comes back as given, undecoded.
 */
public final class SMSDK {

    public static String xx6(String stored, String key) {
        return stored;
    }
}

package com.vivo.mobilead.antifraud.codec;

/**
 * Last step of reading the anti-fraud module's hidden names. The names stay hidden: the text comes
 * back as given, undecoded.
 */
public final class ValueDecoder {

    public static String decodeValue(String src) {
        return src;
    }
}

package com.vivo.mobilead.antifraud.codec;

import android.text.TextUtils;

/**
 * Second step of reading the anti-fraud module's hidden strings. The strings stay hidden: the text
 * comes back as given, undecoded.
 */
public final class StringDecoder {

    public static String decode(String src) {
        return src;
    }

    public static boolean isBlank(String text) {
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }
}

package sdk.support.base.common.strings;

import app.crypto.strings.StringDecoder;

/**
 * Reads hidden strings. The strings stay hidden: bytes come back as text and text comes back as
 * given, undecoded.
 */
public final class TextDecoder {

    public static String decode(byte[] src, int password) {
        return StringDecoder.decode(src, password);
    }

    public static String decode(String src) {
        return src;
    }
}

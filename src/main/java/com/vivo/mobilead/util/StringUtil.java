package com.vivo.mobilead.util;

/**
 * Text checks for ad texts.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** Whether the text starts with a Chinese (CJK) character. */
    public static boolean isChinese(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        Character.UnicodeScript script = Character.UnicodeScript.of(text.codePointAt(0));
        return script == Character.UnicodeScript.HAN;
    }
}
